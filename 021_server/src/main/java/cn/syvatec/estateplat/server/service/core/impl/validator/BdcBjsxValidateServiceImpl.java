/*
 * Validation rule 912 checks whether a handler still has unfinished work from before the current
 * task. It reads the Project from paramMap["project"] and looks up the workflow activity for the
 * project's task. It takes the activity's begin date minus one day as a yyyy-MM-dd string. It then
 * asks the workflow service for the count of tasks for the project's user with that FINISH_TIME
 * and STATE "1". A positive count puts info=1 into the result. An empty map means the check passed
 * or no project was supplied.
 */
package cn.syvatec.estateplat.server.service.core.impl.validator;

import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.server.service.core.ProjectValidateService;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;

import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfActivityVo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcBjsxValidateServiceImpl implements ProjectValidateService {
    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;
    @Autowired
    private PlatformUtil platformUtil;

    @Override
    public Map<String, Object> validate(HashMap paramMap) {
        Project project = (Project) paramMap.get("project");
        Map<String, Object>  map = new HashMap();
        if(project!=null){
            System.out.print("#####"+project.getTaskid());
            PfActivityVo activityVo = platformUtil.getPfActivityByTaskId(project.getTaskid());
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//定义日期格式
            Calendar calendar = Calendar.getInstance();//定义日期实例
            // Calendar.add rolls across month and year boundaries, so a begin time on the 1st of a
            // month yields the last day of the previous month.
            calendar.setTime(activityVo.getBeginTime());
            calendar.add(Calendar.DATE, -1);//天数-1
            HashMap  tempmap = new HashMap();
            tempmap.put("userId",project.getUserId());
            tempmap.put("FINISH_TIME",df.format(calendar.getTime()));
            tempmap.put("STATE","1");
            String taskCount = sysWorkFlowInstanceService.getTaskCount(tempmap);
            // taskCount must be a numeric string, because Integer.parseInt throws
            // NumberFormatException otherwise.
            if(Integer.parseInt(taskCount)>0){
                map.put("info","1");
            }
        }
        return map;
    }

    @Override
    public String getCode() {
        return "912";
    }

    @Override
    public String getDescription() {
        return "验证某办理人员当前节点是否有前一天未办结的项目";
    }
}
