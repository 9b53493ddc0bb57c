/*
 * For one slbh value, collects every project through BdcXmService, looks up each project's
 * workflow instance, and produces one BdcDoState row per activity of that instance. Each row
 * combines the project's registration type and reason, the activity's name and state text, and the
 * instance's time limit and creation date. The whole read runs in a read-only transaction.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcDoState;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.SysDoStateService;

import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Deprecated
public class SysDoStateServiceImpl implements SysDoStateService {
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    SysTaskService sysTaskService;

    @Override
    @Transactional(readOnly = true)
    public List<BdcDoState> queryBdcDoStateList(String slbh) {
        List<BdcDoState> bdcDoStateVoList = new ArrayList<BdcDoState>();
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmBySlbh(slbh);
        for (BdcXm bdcXm : bdcXmList) {
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(bdcXm.getProid());
            // A project with no workflow instance adds no rows, and an slbh with no projects
            // yields an empty list.
            if (pfWorkFlowInstanceVo != null) {
                List<PfActivityVo> pfActivityVoList = sysTaskService.getWorkFlowInstanceActivityList(pfWorkFlowInstanceVo.getWorkflowIntanceId());
                for (PfActivityVo pfActivityVo : pfActivityVoList) {
                    BdcDoState bdcDoStateVo = getBdcDoStateVo(bdcXm, pfWorkFlowInstanceVo, pfActivityVo);
                    bdcDoStateVoList.add(bdcDoStateVo);
                }
            }
        }
        return bdcDoStateVoList;
    }

    private BdcDoState getBdcDoStateVo(BdcXm bdcXm, PfWorkFlowInstanceVo pfWorkFlowInstanceVo, PfActivityVo pfActivityVo) {
        BdcDoState bdcDoStateVo = new BdcDoState();
        bdcDoStateVo.setDjlx(bdcXm.getDjlx());
        bdcDoStateVo.setDjyy(bdcXm.getDjyy());
        bdcDoStateVo.setApplyActivity(pfActivityVo.getActivityName());
        // States 1, 2 and 3 map to the labels for unfinished, finished and suspended; any other
        // value gives an empty status.
        switch (pfActivityVo.getActivityState()) {
            case 1:
                bdcDoStateVo.setApplyStatus("未办结");
                break;
            case 2:
                bdcDoStateVo.setApplyStatus("已办结");
                break;
            case 3:
                bdcDoStateVo.setApplyStatus("挂起");
                break;
            default:
                bdcDoStateVo.setApplyStatus("");
                break;
        }
        // promise and applyDate come from the instance, so every row of one project shares them;
        // the creation time is shown as yyyy-MM-dd.
        bdcDoStateVo.setPromise(pfWorkFlowInstanceVo.getTimeLimit());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        bdcDoStateVo.setApplyDate(sdf.format(pfWorkFlowInstanceVo.getCreateTime()));
        return bdcDoStateVo;
    }

}
