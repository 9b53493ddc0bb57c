package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDoState;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.wechat.SysBdcDoStateService;

import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 查询办理状态
 */
public class SysBdcDoStateServiceImpl implements SysBdcDoStateService {
    @Autowired
    SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    SysTaskService sysTaskService;
    @Autowired
    private EntityMapper entityMapper;

    /**
     * 根据申请编号获取当前办理状态: one entry per running workflow activity of each project whose number
     * (bh) or approval-system number (spxtywh) is slbh; projects without a workflow instance add nothing.
     *
     * @param slbh
     * @return
     */
    @Override
    public List<BdcDoState> queryBdcDoStateList(String slbh) {
        List<BdcDoState> bdcDoStateVoList = new ArrayList<BdcDoState>();
        /*根据申请编号查找业务记录*/
        List<BdcXm> bdcXmList = getBdcXmBySlbhAndSpxtywh(slbh);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            for (BdcXm bdcXm : bdcXmList) {
                /*根据proid获取工作流记录*/
                PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(bdcXm.getProid());
                if (pfWorkFlowInstanceVo != null) {
                    /*根据流程实例id获取流程实例节点*/
                    List<PfActivityVo> pfActivityVoList = sysTaskService.getWorkFlowInstanceActivityList(pfWorkFlowInstanceVo.getWorkflowIntanceId());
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

    /**
     * The projects whose bh or spxtywh is slbh, each once; none for a blank slbh.
     */
    private List<BdcXm> getBdcXmBySlbhAndSpxtywh(String slbh) {
        Map<String, BdcXm> bdcXmMap = new LinkedHashMap<String, BdcXm>();
        if (StringUtils.isNotBlank(slbh)) {
            for (String property : new String[]{"bh", "spxtywh"}) {
                Example example = new Example(BdcXm.class);
                example.createCriteria().andEqualTo(property, slbh);
                List<BdcXm> bdcXmList = entityMapper.selectByExample(BdcXm.class, example);
                for (BdcXm bdcXm : bdcXmList) {
                    bdcXmMap.put(bdcXm.getProid(), bdcXm);
                }
            }
        }
        return new ArrayList<BdcXm>(bdcXmMap.values());
    }

    /**
     * Status is 已办结 only when the activity name equals 发证 exactly; any other name, including null,
     * gives 未办结. djlx is the name of the project's registration type, unset when the dictionary has none.
     */
    private BdcDoState getBdcDoStateVo(BdcXm bdcXm, PfWorkFlowInstanceVo pfWorkFlowInstanceVo, PfActivityVo pfActivityVo) {
        BdcDoState bdcDoStateVo = new BdcDoState();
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
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //申请时间
        bdcDoStateVo.setApplyDate(sdf.format(pfWorkFlowInstanceVo.getCreateTime()));
        return bdcDoStateVo;
    }
}
