package com.alnerex.plat.service;

import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfBusinessVo;
import com.alnerex.plat.vo.PfWorkFlowDefineVo;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Stand-in for the maker's workflow definition service (com.alnerex.plat.service.SysWorkFlowDefineService):
 * the workflow definitions, their steps and their businesses, from the platform's tables pf_workflow_definition,
 * pf_activity_definition and pf_business.
 */
public class SysWorkFlowDefineService {

    private static final String DEFINE = "select workflow_definition_id, workflow_name, business_id, time_limit"
            + " from pf_workflow_definition";

    private final NamedParameterJdbcTemplate jdbc;

    public SysWorkFlowDefineService(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    public PfWorkFlowDefineVo getWorkFlowDefine(String workflowDefinitionId) {
        return jdbc.query(DEFINE + " where workflow_definition_id = :id", new MapSqlParameterSource("id", workflowDefinitionId),
                BeanPropertyRowMapper.newInstance(PfWorkFlowDefineVo.class)).stream().findFirst().orElse(null);
    }

    public List<PfWorkFlowDefineVo> getWorkFlowDefineList() {
        return jdbc.query(DEFINE + " order by workflow_name", BeanPropertyRowMapper.newInstance(PfWorkFlowDefineVo.class));
    }

    public List<PfBusinessVo> getBusinessList() {
        return jdbc.query("select business_id, business_name from pf_business order by business_name",
                BeanPropertyRowMapper.newInstance(PfBusinessVo.class));
    }

    /** The steps (pf_activity_definition) of a workflow definition, in their order. */
    public List<PfActivityVo> getActivityDefineList(String workflowDefinitionId) {
        return jdbc.query("select activity_definition_id, activity_name from pf_activity_definition where workflow_definition_id = :id"
                + " order by activity_order", new MapSqlParameterSource("id", workflowDefinitionId),
                BeanPropertyRowMapper.newInstance(PfActivityVo.class));
    }
}
