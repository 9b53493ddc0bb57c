/*
 * Builds the audit records for one business item, which is named by the map's "ywh" entry. It
 * resolves the project and then its workflow instance, and walks every activity of that instance
 * and each activity's history tasks. For each task it asks the sign service, under each configured
 * sign key, whether the task's user signed for the project. The first signature found in an
 * activity becomes one record. Times, opinion and region code come from the activity, the
 * signature, the project and the workflow. Any failure is logged and rethrown as a
 * RuntimeException.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.DjfDjShService;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSh;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysSignService;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfSignVo;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DjfDjShServiceImpl implements DjfDjShService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    SysSignService sysSignService;

    @Autowired
    SysTaskService TaskService;

    @Autowired
    SysWorkFlowInstanceService sysWorkFlowInstanceService;

    @Autowired
    private BdcXmService bdcXmService;

    /**
     * 查询审核列表
     * @param map
     * @return
     */
    @Override
    public List<DjfDjSh> queryDjfDjShList(Map map) {
        // The "SH.SIGNKEY" property holds sign keys separated by "&". When it is blank, no
        // signature lookup runs and the method returns null.
        String signKeys = AppConfig.getProperty("SH.SIGNKEY");
        // Stays null until the first record is added. Callers therefore get null, not an empty
        // list, when nothing matches or when "ywh" is missing or blank.
        List<DjfDjSh> djfDjShs = null;
        // Split once, outside all loops, so the slot overwrites below carry across every activity
        // and task of one call.
        String[] signKeyList = StringUtils.split(signKeys, "&");
        try {
            if (map != null && map.containsKey("ywh") && StringUtils.isNotBlank(map.get("ywh").toString())) {
                String proid = map.get("ywh").toString();
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                String wiid = "";
                // The project's wiid is used only when the project exists and carries a non-blank
                // one. Otherwise the workflow is looked up by the proid itself.
                if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())){
                    wiid = bdcXm.getWiid();
                }
                PfWorkFlowInstanceVo pfWorkFlowInstanceVo = null;
                //根据wiid获取流程信息，否则根据proid获取
                if(StringUtils.isNotBlank(wiid)){
                    pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
                }else{
                    pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstanceByProId(proid);
                }

                if(pfWorkFlowInstanceVo != null){
                    List<PfActivityVo> pfActivityVoList = TaskService.getWorkFlowInstanceAllActivityList(pfWorkFlowInstanceVo.getWorkflowIntanceId());
                    for(PfActivityVo pfActivityVo : pfActivityVoList){
                        String activityName = pfActivityVo.getActivityName();
                        // When changeLCJDMC.neimeng.enable is "true", an activity named 核定 is
                        // reported under the node name 登簿. All other names pass through unchanged.
                        if(StringUtils.equals("true",AppConfig.getProperty("changeLCJDMC.neimeng.enable")) && StringUtils.equals("核定", activityName)){
                            activityName = "登簿";
                        }
                        // A null begin or finish time is replaced by the current time when the
                        // record is built.
                        Date shkssj = pfActivityVo.getBeginTime();
                        Date shjssj = pfActivityVo.getFinishTime();
                        List<PfTaskVo> pfTaskVos = TaskService.getHistoryTaskListByActivity(pfActivityVo.getActivityId());
                        for(PfTaskVo pfTaskVo : pfTaskVos){
                            // Every history task is expected to carry a user object, whose id is
                            // the key for the signature lookup.
                            String userId = pfTaskVo.getUserVo().getUserId();
                            DjfDjSh djfDjSh = null;
                            if(StringUtils.isNotBlank(signKeys)) {
                                // count follows the index of signKey within signKeyList, so the
                                // matched slot can be overwritten below.
                                int count = 0;
                                for (String signKey : signKeyList) {
                                    List<PfSignVo> pfSignVos = sysSignService.getSignListByUserId(signKey, proid, userId);
                                    if (CollectionUtils.isNotEmpty(pfSignVos)) {
                                        djfDjSh = new DjfDjSh();
                                        djfDjSh.setYwh(proid);
                                        djfDjSh.setJdmc(activityName);
                                        djfDjSh.setSxh(1);
                                        // Only the first signature returned for the key is used,
                                        // for both the signer name and the opinion.
                                        djfDjSh.setShryxm(pfSignVos.get(0).getSignName());
                                        djfDjSh.setShkssj(shkssj == null?new Date():shkssj);
                                        djfDjSh.setShjssj(shjssj == null?new Date():shjssj);
                                        // A blank opinion is recorded as 同意.
                                        if(StringUtils.isNotBlank(pfSignVos.get(0).getSignOpinion())){
                                            djfDjSh.setShyj(pfSignVos.get(0).getSignOpinion());
                                        }else{
                                            djfDjSh.setShyj("同意");
                                        }
                                        djfDjSh.setCzjg("1");
                                        // The region code is the project's dwdm, else the
                                        // workflow's region code, else "/".
                                        if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getDwdm())){
                                            djfDjSh.setQxdm(bdcXm.getDwdm());
                                        }else if(StringUtils.isNotBlank(pfWorkFlowInstanceVo.getRegionCode())){
                                            djfDjSh.setQxdm(pfWorkFlowInstanceVo.getRegionCode());
                                        }else{
                                            djfDjSh.setQxdm("/");
                                        }
                                        if(djfDjShs == null){
                                            djfDjShs = new ArrayList<DjfDjSh>();
                                        }
                                        djfDjShs.add(djfDjSh);
                                        // The matched key's slot is replaced with a fixed string.
                                        // Later tasks and activities in this call therefore no
                                        // longer query with the key that already produced a
                                        // record.
                                        signKeyList[count] = "test";
                                        break;
                                    }else{
                                        count = count + 1;
                                    }
                                }
                            }
                            // Once a task has produced a record, the remaining tasks of this
                            // activity are skipped. Each activity thus contributes at most one
                            // record, and every record carries sxh 1.
                            if(djfDjSh != null){
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("error:", e);
            // Wrapping keeps the method free of checked exceptions while preserving the cause.
            throw new RuntimeException(e);
        }
        return djfDjShs;
    }
}
