/*
 * Lists processing-status rows for one acceptance number. Every BdcXm found for slbh is matched to
 * its workflow instance by proid. Each activity of that instance becomes one BdcDoState, built
 * from the project, the instance and the activity. Projects without a workflow instance add no
 * rows, and no matching project gives an empty list.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDoState;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.service.pub.wechat.SysBdcDoStateService;

import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 查询办理状态
 */
public class SysBdcDoStateServiceImpl implements SysBdcDoStateService {
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    SysTaskService sysTaskService;
    @Autowired
    private EntityMapper entityMapper;

    /**
     * 根据申请编号获取当前办理状态
     *
     * @param slbh
     * @return
     */
    @Override
    public List<BdcDoState> queryBdcDoStateList(String slbh) {
        List<BdcDoState> bdcDoStateVoList = new ArrayList<BdcDoState>();
        /*根据申请编号查找业务记录*/
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmBySlbhAndSpxtywh(slbh);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            for (BdcXm bdcXm : bdcXmList) {
                /*根据proid获取工作流记录*/
                PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(bdcXm.getProid());
                if (pfWorkFlowInstanceVo != null) {
                    /*根据流程实例id获取流程实例节点*/
                    List<PfActivityVo> pfActivityVoList = sysTaskService.getWorkFlowInstanceActivityList(pfWorkFlowInstanceVo.getWorkflowIntanceId());
                    // Every activity returned for the instance adds a row, not only the current
                    // one. A project whose instance has three activities adds three rows.
                    for (PfActivityVo pfActivityVo : pfActivityVoList) {
                        //返回信息
                        BdcDoState bdcDoStateVo = getBdcDoStateVo(bdcXm, pfWorkFlowInstanceVo, pfActivityVo);
                        bdcDoStateVoList.add(bdcDoStateVo);
                    }
                }
            }
        }
        return bdcDoStateVoList;

    }

    private BdcDoState getBdcDoStateVo(BdcXm bdcXm, PfWorkFlowInstanceVo pfWorkFlowInstanceVo, PfActivityVo pfActivityVo) {
        BdcDoState bdcDoStateVo = new BdcDoState();
        // The registration-type dictionary is queried once per row. The name of the first entry
        // whose dm equals the project's djlx is used, and no match leaves djlx unset.
        Example example = new Example(BdcZdDjlx.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("dm", bdcXm.getDjlx());
        List<BdcZdDjlx> bdcZdDjlxList = entityMapper.selectByExample(BdcZdDjlx.class, example);
        if (CollectionUtils.isNotEmpty(bdcZdDjlxList)) {
            bdcDoStateVo.setDjlx(bdcZdDjlxList.get(0).getMc());
        }
        //登记原因djyy
        bdcDoStateVo.setDjyy(bdcXm.getDjyy());
        //当前流程节点名称
        bdcDoStateVo.setApplyActivity(pfActivityVo.getActivityName());
        //申请状态
        if (StringUtils.equals(pfActivityVo.getActivityName(), "发证")) {
            bdcDoStateVo.setApplyStatus("已办结");
        } else {
            bdcDoStateVo.setApplyStatus("未办结");
        }
        //承诺期限
        bdcDoStateVo.setPromise(pfWorkFlowInstanceVo.getTimeLimit());
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Only
        // the date part of the creation time is kept.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //申请时间
        bdcDoStateVo.setApplyDate(sdf.format(pfWorkFlowInstanceVo.getCreateTime()));
        return bdcDoStateVo;
    }
}
