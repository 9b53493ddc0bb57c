/*
 * Checks the platform services the program reaches through static helpers and beans fetched by
 * name from Container. These are configuration lookup, the file store, the current user of a
 * request, and the workflow engine. Each test works on the started application's beans and
 * database. Ids come from UUIDGenerator.generate18, so repeated runs don't collide; no test here
 * deletes its rows.
 */
package cn.syvatec.estateplat.stubs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.syvatec.estateplat.boot.EstateplatApplication;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.ex.NodeNotFoundException;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.model.impl.File;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.service.WorkFlowCoreService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.plat.wf.WorkFlowInfo;
import com.alnerex.spring.Container;
import com.alnerex.web.SessionUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** The maker's platform stand-ins as the program joins them (PlatformJoin). */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PlatformStandInsTest {

    @Autowired
    private Environment environment;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void appConfigReadsTheProgramsSettings() {
        // AppConfig gives the same value for the store path that Spring's Environment has.
        assertEquals(environment.getProperty("fileCenter.store.path"), AppConfig.getProperty("fileCenter.store.path"));
        // A placeholder inside a larger string is resolved in place.
        assertEquals("estateplat/x", AppConfig.getPlaceholderValue("${spring.application.name}/x"));
        // An unknown key returns the given default.
        assertEquals(7, AppConfig.getIntProperty("no.such.setting", 7));
    }

    @Test
    void fileStoreGivesAFileBackByItsNode(@TempDir Path tmp) throws Exception {
        NodeService nodes = (NodeService) Container.getBean("FileCenterNodeServiceImpl");
        FileService files = (FileService) Container.getBean("fileService");
        Space space = nodes.getWorkSpace("WORK_FLOW_STUFF");
        Node folder = nodes.getNode(space.getId(), UUIDGenerator.generate18(), true);
        Node saved = files.uploadFile(new ByteArrayInputStream("content".getBytes(StandardCharsets.UTF_8)), folder.getId(), "a.txt");

        Path copy = tmp.resolve("a.txt");
        // The saved node is downloaded to a temporary file and read back, which proves the stored
        // bytes came through unchanged.
        files.downloadToFile(saved.getId(), copy.toString());
        assertEquals("content", Files.readString(copy));
        // The node found by folder and name is a File whose extension comes from the name a.txt.
        assertEquals("txt", ((File) nodes.getNode(folder.getId(), "a.txt")).getExtension());
        // Both id -1 and an absent name raise NodeNotFoundException rather than returning null.
        assertThrows(NodeNotFoundException.class, () -> files.downloadToFile(-1, tmp.resolve("b").toString()));
        assertThrows(NodeNotFoundException.class, () -> nodes.getNode(folder.getId(), "b.txt"));
    }

    @Test
    void sessionUtilGivesTheUserOfTheRequest() {
        String id = UUIDGenerator.generate18();
        jdbc.update("insert into pf_user (user_id, login_name, user_name) values (?, ?, ?)", id, "login" + id, "name" + id);
        MockHttpServletRequest request = new MockHttpServletRequest();
        // getCurrentUser reads the request bound to the thread. The mock request is bound here and
        // reset in finally so it cannot reach later tests on this thread.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            assertNull(SessionUtil.getCurrentUser());
            // The header carries the login name, and the user comes back with its id and user
            // name.
            request.addHeader(SessionUtil.USER, "login" + id);
            UserInfo user = SessionUtil.getCurrentUser();
            assertEquals(id, user.getId());
            assertEquals("name" + id, user.getUsername());
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
    }

    @Test
    void workflowInstanceIsCreatedReadBackAndSentBack() {
        String define = UUIDGenerator.generate18();
        // The definition has two activities, 审核 with order 2 and 受理 with order 1. The first open
        // task is 受理 even though it is inserted second.
        jdbc.update("insert into pf_workflow_definition (workflow_definition_id, workflow_name, time_limit) values (?, ?, ?)",
                define, "test", "5");
        jdbc.update("insert into pf_activity_definition (activity_definition_id, workflow_definition_id, activity_name,"
                + " activity_order) values (?, ?, ?, ?), (?, ?, ?, ?)", define + "b", define, "审核", 2, define + "a", define, "受理", 1);
        PfWorkFlowInstanceVo instance = new PfWorkFlowInstanceVo();
        instance.setWorkflowDefinitionId(define);
        instance.setProId(UUIDGenerator.generate18());
        WorkFlowCoreService core = (WorkFlowCoreService) Container.getBean("workFlowCoreService");
        // Creating the instance fills in its instance id and opens one task on 受理, assigned to
        // creator u1.
        core.createWorkFlowInstance(instance, "u1");

        PfWorkFlowInstanceVo read = ((SysWorkFlowInstanceService) Container.getBean("SysWorkFlowInstanceService"))
                .getWorkflowInstanceByProId(instance.getProId());
        assertEquals(instance.getWorkflowIntanceId(), read.getWorkflowIntanceId());
        assertEquals("u1", read.getCreateUser());
        SysTaskService tasks = (SysTaskService) Container.getBean("TaskService");
        List<PfTaskVo> open = tasks.getTaskListByInstance(read.getWorkflowIntanceId());
        assertEquals(1, open.size());
        assertEquals("u1", open.get(0).getUserVo().getUserId());
        assertEquals("受理", tasks.getActivity(open.get(0).getActivityId()).getActivityName());

        // sent on to 审核 by u2, then back: the earlier step opens again for the user who worked on it
        core.postBackWorkFlow("u2", open.get(0).getTaskId(), new String[] {define + "b"}, null);
        // After the forward send, the instance's first task is the review.
        PfTaskVo review = tasks.getTaskListByInstance(read.getWorkflowIntanceId()).get(0);
        // The only return target offered is activity a.
        WorkFlowInfo back = core.getWorkFlowTurnBackInfo("u2", review.getTaskId());
        assertEquals(List.of(define + "a"), back.getTargetActivitys().stream().map(PfActivityVo::getActivityDefinitionId)
                .collect(Collectors.toList()));
        core.postBackWorkFlow("u2", review.getTaskId(), new String[] {define + "a"}, "补正");
        List<PfTaskVo> reopened = tasks.getTaskListByInstance(read.getWorkflowIntanceId());
        assertEquals("u1", reopened.get(0).getUserVo().getUserId());
        // The remark 补正 is stored on the review activity.
        assertEquals("补正", tasks.getActivity(review.getActivityId()).getRemark());
        assertEquals(1, tasks.getWorkFlowInstanceActivityList(read.getWorkflowIntanceId()).size());
        // An unknown task id raises IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> core.getWorkFlowTurnBackInfo("u2", "no-task"));
    }
}
