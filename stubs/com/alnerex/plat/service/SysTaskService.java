package com.alnerex.plat.service;

import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfUserVo;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's task service (com.alnerex.plat.service.SysTaskService): the steps of workflow
 * instances (table pf_activity, state 1 running, 2 finished) and the users' tasks on them (table
 * pf_assignment, state 1 open, 2 done); they are made by {@link WorkFlowCoreService}.
 */
public class SysTaskService {

    private static final String ACTIVITY = "select activity_id, workflow_instance_id, activity_definition_id, activity_name,"
            + " activity_state, begin_time, finish_time, is_back, remark from pf_activity";
    private static final String TASK = "select t.task_id, t.activity_id, t.user_id, u.login_name, u.user_name, t.begin_time,"
            + " t.finish_time from pf_assignment t left join pf_user u on u.user_id = t.user_id";
    private static final RowMapper<PfActivityVo> ACTIVITY_ROW = BeanPropertyRowMapper.newInstance(PfActivityVo.class);
    private static final RowMapper<PfTaskVo> TASK_ROW = (rs, i) -> {
        PfTaskVo task = new PfTaskVo();
        task.setTaskId(rs.getString("task_id"));
        task.setActivityId(rs.getString("activity_id"));
        task.setBeginTime(rs.getTimestamp("begin_time"));
        task.setFinishTime(rs.getTimestamp("finish_time"));
        PfUserVo user = new PfUserVo();
        user.setUserId(rs.getString("user_id"));
        user.setLoginName(rs.getString("login_name"));
        user.setUserName(rs.getString("user_name"));
        task.setUserVo(user);
        return task;
    };

    private final NamedParameterJdbcTemplate jdbc;

    public SysTaskService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    public PfActivityVo getActivity(String activityId) {
        return jdbc.query(ACTIVITY + " where activity_id = :id", new MapSqlParameterSource("id", activityId), ACTIVITY_ROW)
                .stream().findFirst().orElse(null);
    }

    /** The running steps of an instance. */
    public List<PfActivityVo> getWorkFlowInstanceActivityList(String workflowInstanceId) {
        return jdbc.query(ACTIVITY + " where workflow_instance_id = :id and activity_state = 1 order by begin_time",
                new MapSqlParameterSource("id", workflowInstanceId), ACTIVITY_ROW);
    }

    /** Every step of an instance, running or finished, in the order they began. */
    public List<PfActivityVo> getWorkFlowInstanceAllActivityList(String workflowInstanceId) {
        return jdbc.query(ACTIVITY + " where workflow_instance_id = :id order by begin_time",
                new MapSqlParameterSource("id", workflowInstanceId), ACTIVITY_ROW);
    }

    /** The open tasks of an instance. */
    public List<PfTaskVo> getTaskListByInstance(String workflowInstanceId) {
        return jdbc.query(TASK + " join pf_activity a on a.activity_id = t.activity_id"
                        + " where a.workflow_instance_id = :id and t.task_state = 1 order by t.begin_time",
                new MapSqlParameterSource("id", workflowInstanceId), TASK_ROW);
    }

    /** The done tasks of a step. */
    public List<PfTaskVo> getHistoryTaskListByActivity(String activityId) {
        return jdbc.query(TASK + " where t.activity_id = :id and t.task_state = 2 order by t.finish_time",
                new MapSqlParameterSource("id", activityId), TASK_ROW);
    }

    public PfTaskVo getTask(String taskId) {
        return jdbc.query(TASK + " where t.task_id = :id", new MapSqlParameterSource("id", taskId), TASK_ROW)
                .stream().findFirst().orElse(null);
    }
}
