package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.service.hlw.TurnWorkFlowService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.Project;

import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.WorkFlowCoreService;
import com.alnerex.plat.vo.PfTaskVo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The workflow of an online application's project once made, on the platform's workflow tables: its open tasks handed
 * to the users chosen for it, or the workflow moved on to the step chosen on the page.
 */
@Service
public class TurnWorkFlowServiceImpl implements TurnWorkFlowService {
    @Autowired
    private SysTaskService sysTaskService;
    @Autowired
    private WorkFlowCoreService workFlowCoreService;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /** The open tasks of the project's workflow go to the first of the users chosen (none: they stay as they are). */
    @Override
    public void turnWorkFlow(BdcXm bdcXm, GxWwSqxm gxWwSqxm, List<String> createUserListt) {
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getWiid()) || createUserListt == null || createUserListt.isEmpty()
                || StringUtils.isBlank(createUserListt.get(0))) {
            return;
        }
        for (PfTaskVo task : sysTaskService.getTaskListByInstance(bdcXm.getWiid())) {
            jdbc.update("update pf_assignment set user_id = :user where task_id = :id",
                    new MapSqlParameterSource("user", createUserListt.get(0)).addValue("id", task.getTaskId()));
        }
    }

    /** No caller in the checkout tells what a business's tag (业务打标签) is, nor where it is kept. */
    @Override
    public void turnProjectEventSign(String proid, String jdid, String innercode, String bllx) {
        throw new UnsupportedOperationException("业务打标签: not known in this program");
    }

    /**
     * The workflow goes on to the step named on the page (jdmc, a step of its definition): its open task is finished
     * and that step opened for the one who worked it last in the workflow, else for the user chosen (jdyh), else for
     * the project's maker.
     */
    @Override
    public void turnWorkFlowForSelectJd(Project project, String jdmc, String jdyh) {
        if (project == null || StringUtils.isBlank(project.getWiid()) || StringUtils.isBlank(jdmc)) {
            return;
        }
        List<String> steps = jdbc.queryForList("select d.activity_definition_id from pf_activity_definition d"
                        + " join pf_workflow_instance w on w.workflow_definition_id = d.workflow_definition_id"
                        + " where w.workflow_instance_id = :wiid and d.activity_name = :name",
                new MapSqlParameterSource("wiid", project.getWiid()).addValue("name", jdmc), String.class);
        List<PfTaskVo> tasks = sysTaskService.getTaskListByInstance(project.getWiid());
        if (steps.isEmpty() || tasks.isEmpty()) {
            return;
        }
        String user = StringUtils.isNotBlank(jdyh) ? jdyh : project.getUserId();
        workFlowCoreService.postBackWorkFlow(user, tasks.get(0).getTaskId(), new String[]{steps.get(0)}, jdmc);
    }
}
