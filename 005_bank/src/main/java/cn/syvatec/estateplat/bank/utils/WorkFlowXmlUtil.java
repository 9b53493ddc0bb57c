/*
 * Builds a WorkFlowXml for a workflow instance. It queries the activity definitions of the
 * instance's workflow definition through the NamedParameterJdbcTemplate bean from Container, and
 * adds one ActivityModel per row in activity_order order. Only static use is possible, since the
 * constructor is private.
 */
package cn.syvatec.estateplat.bank.utils;

import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.plat.wf.model.ActivityModel;
import com.alnerex.spring.Container;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * 工作流定义: 实例所属定义的各环节，读自平台的环节定义表 pf_activity_definition
 */
public class WorkFlowXmlUtil {

    private WorkFlowXmlUtil() {
    }

    public static WorkFlowXml getInstanceModel(PfWorkFlowInstanceVo instance) {
        WorkFlowXml workFlowXml = new WorkFlowXml();
        List<Map<String, Object>> rows = Container.getBean(NamedParameterJdbcTemplate.class).queryForList(
                "select activity_definition_id, activity_name from pf_activity_definition"
                        + " where workflow_definition_id = :id order by activity_order",
                java.util.Collections.singletonMap("id", instance.getWorkflowDefinitionId()));
        for (Map<String, Object> row : rows) {
            // String.valueOf turns a null ID into the text "null", while activity_name is cast and
            // may stay null.
            workFlowXml.getActivities().add(new ActivityModel(String.valueOf(row.get("activity_definition_id")),
                    (String) row.get("activity_name")));
        }
        return workFlowXml;
    }
}
