package com.alnerex.plat.service;

import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's workflow instance service (com.alnerex.plat.service.SysWorkFlowInstanceService):
 * the workflow instances of projects, from the platform's table pf_workflow_instance; instances are made by
 * {@link WorkFlowCoreService}.
 */
public class SysWorkFlowInstanceService {

    private static final String INSTANCE = "select workflow_instance_id workflowIntanceId, workflow_definition_id,"
            + " workflow_instance_name workflowIntanceName, pro_id, create_user, create_time, time_limit, remark, priority,"
            + " region_code from pf_workflow_instance";

    private final NamedParameterJdbcTemplate jdbc;

    public SysWorkFlowInstanceService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    public PfWorkFlowInstanceVo getWorkflowInstance(String workflowInstanceId) {
        return first(INSTANCE + " where workflow_instance_id = :id", new MapSqlParameterSource("id", workflowInstanceId));
    }

    public PfWorkFlowInstanceVo getWorkflowInstanceByProId(String proId) {
        return first(INSTANCE + " where pro_id = :id order by create_time", new MapSqlParameterSource("id", proId));
    }

    public void updateWorkFlowInstanceRemark(PfWorkFlowInstanceVo instance) {
        jdbc.update("update pf_workflow_instance set remark = :remark where workflow_instance_id = :id",
                new MapSqlParameterSource("remark", instance.getRemark()).addValue("id", instance.getWorkflowIntanceId()));
    }

    public void updateWorkFlowIntanceName(PfWorkFlowInstanceVo instance) {
        jdbc.update("update pf_workflow_instance set workflow_instance_name = :name where workflow_instance_id = :id",
                new MapSqlParameterSource("name", instance.getWorkflowIntanceName()).addValue("id", instance.getWorkflowIntanceId()));
    }

    /**
     * The number of a user's tasks in a state (STATE) whose time limit ends on or before a day (FINISH_TIME,
     * yyyy-MM-dd); keys: userId, STATE, FINISH_TIME.
     */
    public String getTaskCount(Map<?, ?> params) {
        Timestamp dayAfter = Timestamp.valueOf(LocalDate.parse(String.valueOf(params.get("FINISH_TIME"))).plusDays(1).atStartOfDay());
        Integer count = jdbc.queryForObject("select count(*) from pf_assignment where user_id = :user and task_state = :state"
                        + " and over_time < :dayAfter",
                new MapSqlParameterSource("user", params.get("userId")).addValue("state", params.get("STATE"))
                        .addValue("dayAfter", dayAfter), Integer.class);
        return String.valueOf(count);
    }

    private PfWorkFlowInstanceVo first(String sql, MapSqlParameterSource params) {
        return jdbc.query(sql, params, BeanPropertyRowMapper.newInstance(PfWorkFlowInstanceVo.class))
                .stream().findFirst().orElse(null);
    }
}
