/*
 * Sends a workflow instance back to an earlier step through the platform workflow services.
 * turnBack reads the first task of the instance and refuses when that task's activity cannot go
 * back or is the "受理" activity. Otherwise it looks up the "受理" activity definition in the same
 * instance and hands it to turnBackTask, which posts the return either to the given definition ids
 * or to the first target the platform offers.
 */
package cn.syvatec.estateplat.currency.service.impl.platform;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.service.platform.TaskActionService;

import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.service.WorkFlowCoreService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.plat.wf.WorkFlowInfo;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaskActionServiceImpl implements TaskActionService {
    @Autowired
    private WorkFlowCoreService workFlowCoreService;
    @Autowired
    private SysWorkFlowInstanceService workFlowIntanceService;
    @Autowired
    private SysTaskService sysTaskService;

    //流程退回处理
    @Override
    public void turnBack(String wiid, String remark) {
        // A blank wiid does nothing, and an instance with no tasks also returns without error;
        // only the first task in the list is acted on.
        if (StringUtils.isNotBlank(wiid)) {
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = workFlowIntanceService.getWorkflowInstance(wiid);
            List<PfTaskVo> pfTaskVoList = sysTaskService.getTaskListByInstance(pfWorkFlowInstanceVo.getWorkflowIntanceId());
            if (CollectionUtils.isNotEmpty(pfTaskVoList)) {
                PfTaskVo pfTaskVo = pfTaskVoList.get(0);
                // The return goes ahead only when the activity's isBack value is 0 and its name is
                // not "受理"; any other case throws AppException.
                PfActivityVo pfActivityVo = sysTaskService.getActivity(pfTaskVo.getActivityId());
                //"受理"不可以退回
                if ((pfActivityVo.getIsBack()==0) && !StringUtils.equals(pfActivityVo.getActivityName(), "受理")) {
                    // An empty activity list ends the call silently without posting anything.
                    List<PfActivityVo> pfActivityVoList = sysTaskService.getWorkFlowInstanceAllActivityList(wiid);
                    if(CollectionUtils.isNotEmpty(pfActivityVoList)){
                        // Stays empty when no activity named "受理" exists, which makes turnBackTask
                        // fall back to the platform's own return target.
                        String backDefineActivity = "";
                        for (PfActivityVo pfActivity : pfActivityVoList) {
                            if (StringUtils.equals(pfActivity.getActivityName(), "受理")) {
                                backDefineActivity = pfActivity.getActivityDefinitionId();
                                break;
                            }
                        }
                        turnBackTask(wiid, pfTaskVo.getTaskId(), pfTaskVo.getUserVo().getUserId(), backDefineActivity, remark);
                    }

                } else {
                    throw new AppException("当前流程不可以退回");
                }
            }
        }
    }

    /**
     * adids is a comma-separated list, so "a1,a2" becomes two target definitions. When adids is
     * blank, only the first target from getWorkFlowTurnBackInfo is used, and nothing is posted if
     * there is none. Any exception, checked or not, is rethrown wrapped in RuntimeException.
     */
    @Override
    public void turnBackTask(String wiid, String taskid, String userid, String adids, String remark) {
        try {
            if (StringUtils.isNotBlank(adids)) {
                String[] backDefineActivitys = adids.split(",");
                workFlowCoreService.postBackWorkFlow(userid, taskid, backDefineActivitys, remark);
            } else {
                WorkFlowInfo info = workFlowCoreService.getWorkFlowTurnBackInfo(userid, taskid);
                List<PfActivityVo> backActivitys = info.getTargetActivitys();
                if (backActivitys != null && backActivitys.size() > 0) {
                    String[] backDefineActivitys = {backActivitys.get(0).getActivityDefinitionId()};
                    workFlowCoreService.postBackWorkFlow(userid, taskid, backDefineActivitys, remark);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
