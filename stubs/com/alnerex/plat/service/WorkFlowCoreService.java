package com.alnerex.plat.service;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.plat.wf.WorkFlowInfo;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stand-in for the maker's workflow engine (com.alnerex.plat.service.WorkFlowCoreService): starts a
 * project's workflow at the first step of its definition (table pf_activity_definition, in activity_order),
 * sends a task back to earlier steps, ends a workflow at a task, and deletes an instance. Each step opened gets one task, for the
 * user who last worked on that step in the instance, else the user who moves the workflow.
 */
public class WorkFlowCoreService {

    private static final String STEP = "select activity_definition_id, activity_name, time_limit, is_back"
            + " from pf_activity_definition";

    private final NamedParameterJdbcTemplate jdbc;
    private final SysTaskService tasks;

    public WorkFlowCoreService(NamedParameterJdbcTemplate jdbc, SysTaskService tasks) {
        this.jdbc = jdbc;
        this.tasks = tasks;
    }

    @Transactional
    public WorkFlowInfo createWorkFlowInstance(PfWorkFlowInstanceVo instance, String userId) {
        List<Map<String, Object>> steps = jdbc.queryForList(STEP + " where workflow_definition_id = :id order by activity_order",
                new MapSqlParameterSource("id", instance.getWorkflowDefinitionId()));
        if (steps.isEmpty()) {
            throw new IllegalArgumentException("workflow definition " + instance.getWorkflowDefinitionId() + " has no steps");
        }
        if (instance.getWorkflowIntanceId() == null || instance.getWorkflowIntanceId().isEmpty()) {
            instance.setWorkflowIntanceId(UUIDGenerator.generate18());
        }
        if (instance.getCreateTime() == null) {
            instance.setCreateTime(new Date());
        }
        if (instance.getCreateUser() == null) {
            instance.setCreateUser(userId);
        }
        jdbc.update("insert into pf_workflow_instance (workflow_instance_id, workflow_definition_id, workflow_instance_name,"
                        + " pro_id, create_user, create_time, time_limit, remark, priority, region_code) values (:id, :define,"
                        + " :name, :proId, :createUser, :createTime, :timeLimit, :remark, :priority, :regionCode)",
                new MapSqlParameterSource("id", instance.getWorkflowIntanceId())
                        .addValue("define", instance.getWorkflowDefinitionId())
                        .addValue("name", instance.getWorkflowIntanceName())
                        .addValue("proId", instance.getProId())
                        .addValue("createUser", instance.getCreateUser())
                        .addValue("createTime", new Timestamp(instance.getCreateTime().getTime()))
                        .addValue("timeLimit", instance.getTimeLimit())
                        .addValue("remark", instance.getRemark())
                        .addValue("priority", instance.getPriority())
                        .addValue("regionCode", instance.getRegionCode()));
        WorkFlowInfo info = new WorkFlowInfo();
        open(info, instance.getWorkflowIntanceId(), steps.get(0), userId);
        return info;
    }

    /** The steps a task may be sent back to: the finished steps of its instance other than its own. */
    public WorkFlowInfo getWorkFlowTurnBackInfo(String userId, String taskId) {
        PfActivityVo current = tasks.getActivity(task(taskId).getActivityId());
        WorkFlowInfo info = new WorkFlowInfo();
        Set<String> seen = new HashSet<>();
        seen.add(current.getActivityDefinitionId());
        for (PfActivityVo step : tasks.getWorkFlowInstanceAllActivityList(current.getWorkflowInstanceId())) {
            if (step.getActivityState() == 2 && seen.add(step.getActivityDefinitionId())) {
                info.getTargetActivitys().add(step);
            }
        }
        return info;
    }

    /** Finishes the task and its step, with the remark, and opens the named steps again. */
    @Transactional
    public void postBackWorkFlow(String userId, String taskId, String[] activityDefinitionIds, String remark) {
        PfActivityVo current = tasks.getActivity(task(taskId).getActivityId());
        Timestamp now = new Timestamp(System.currentTimeMillis());
        MapSqlParameterSource finish = new MapSqlParameterSource("now", now).addValue("remark", remark)
                .addValue("id", current.getActivityId());
        jdbc.update("update pf_assignment set task_state = 2, finish_time = :now where activity_id = :id and task_state = 1", finish);
        jdbc.update("update pf_activity set activity_state = 2, finish_time = :now, remark = :remark where activity_id = :id", finish);
        WorkFlowInfo info = new WorkFlowInfo();
        for (String definitionId : activityDefinitionIds) {
            Map<String, Object> step = jdbc.queryForList(STEP + " where activity_definition_id = :id",
                    new MapSqlParameterSource("id", definitionId)).stream().findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no step " + definitionId));
            List<String> handlers = jdbc.queryForList("select t.user_id from pf_assignment t join pf_activity a"
                            + " on a.activity_id = t.activity_id where a.workflow_instance_id = :wiid"
                            + " and a.activity_definition_id = :define order by t.begin_time desc",
                    new MapSqlParameterSource("wiid", current.getWorkflowInstanceId()).addValue("define", definitionId),
                    String.class);
            open(info, current.getWorkflowInstanceId(), step, handlers.isEmpty() ? userId : handlers.get(0));
        }
    }

    /** Ends the workflow at the task: finishes the task and its step, opens none, and marks the instance over. */
    @Transactional
    public void endWorkFlow(String taskId) {
        PfActivityVo current = tasks.getActivity(task(taskId).getActivityId());
        Timestamp now = new Timestamp(System.currentTimeMillis());
        MapSqlParameterSource finish = new MapSqlParameterSource("now", now).addValue("id", current.getActivityId())
                .addValue("wiid", current.getWorkflowInstanceId());
        jdbc.update("update pf_assignment set task_state = 2, finish_time = :now where activity_id = :id and task_state = 1", finish);
        jdbc.update("update pf_activity set activity_state = 2, finish_time = :now where activity_id = :id", finish);
        jdbc.update("update pf_workflow_instance set over_time = :now where workflow_instance_id = :wiid", finish);
    }

    @Transactional
    public boolean deleteWorkFlowInstance(String userId, String workflowInstanceId) {
        MapSqlParameterSource params = new MapSqlParameterSource("id", workflowInstanceId);
        jdbc.update("delete from pf_assignment where activity_id in"
                + " (select activity_id from pf_activity where workflow_instance_id = :id)", params);
        jdbc.update("delete from pf_activity where workflow_instance_id = :id", params);
        return jdbc.update("delete from pf_workflow_instance where workflow_instance_id = :id", params) > 0;
    }

    private PfTaskVo task(String taskId) {
        PfTaskVo task = tasks.getTask(taskId);
        if (task == null) {
            throw new IllegalArgumentException("no task " + taskId);
        }
        return task;
    }

    /**
     * Opens a step of the instance with one task for the user; its time limit, in days, sets the task's end.
     */
    private void open(WorkFlowInfo info, String workflowInstanceId, Map<String, Object> step, String userId) {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        Number timeLimit = (Number) step.get("time_limit");
        String activityId = UUIDGenerator.generate18();
        String taskId = UUIDGenerator.generate18();
        jdbc.update("insert into pf_activity (activity_id, workflow_instance_id, activity_definition_id, activity_name,"
                        + " activity_state, begin_time, time_limit, is_back) values (:id, :wiid, :define, :name, 1, :now,"
                        + " :timeLimit, :isBack)",
                new MapSqlParameterSource("id", activityId).addValue("wiid", workflowInstanceId)
                        .addValue("define", step.get("activity_definition_id")).addValue("name", step.get("activity_name"))
                        .addValue("now", now).addValue("timeLimit", timeLimit).addValue("isBack", step.get("is_back")));
        jdbc.update("insert into pf_assignment (task_id, activity_id, user_id, task_state, begin_time, over_time)"
                        + " values (:id, :activityId, :user, 1, :now, :overTime)",
                new MapSqlParameterSource("id", taskId).addValue("activityId", activityId).addValue("user", userId)
                        .addValue("now", now).addValue("overTime", timeLimit == null ? null
                                : Timestamp.valueOf(now.toLocalDateTime().plusDays(timeLimit.longValue()))));
        info.getTargetActivitys().add(tasks.getActivity(activityId));
        info.getTargetTasks().add(tasks.getTask(taskId));
    }
}
