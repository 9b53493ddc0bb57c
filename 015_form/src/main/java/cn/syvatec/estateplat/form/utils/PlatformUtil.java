package cn.syvatec.estateplat.form.utils;

import com.alnerex.fileCenter.ex.NodeNotFoundException;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.spring.Container;

import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The forms' access to the platform: the project's file folders in the file centre (static, beans through
 * Container) and the workflow of a work item (its definition, its project, the step of a task).
 */
@Service("platformUtil")
public class PlatformUtil {
    private static final Logger logger = LoggerFactory.getLogger(PlatformUtil.class);

    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;

    public static NodeService getNodeService() {
        return (NodeService) Container.getBean("FileCenterNodeServiceImpl");
    }

    /**
     * 得到工程项目附件表根节点: the folder named after the project under the WORK_FLOW_STUFF workspace.
     */
    public static Integer getProjectFileId(String projectId) {
        Space space = getNodeService().getWorkSpace("WORK_FLOW_STUFF");
        return createFileFolderByclmc(space.getId(), projectId);
    }

    /**
     * 根据name得到文件夹节点id (made when missing); -1 for a blank name.
     */
    public static Integer createFileFolderByclmc(Integer parentId, String folderNodeName) {
        if (StringUtils.isBlank(folderNodeName)) {
            return -1;
        }
        Node node = null;
        try {
            node = getNodeService().getNode(parentId, folderNodeName, true);
        } catch (NodeNotFoundException e) {
            logger.error("errorMsg:", e);
        }
        return node != null ? node.getId() : null;
    }

    /**
     * Stores the stream as the file name under the folder parentId; whether it was stored.
     */
    public static boolean uploadFile(InputStream in, Integer parentId, String name) {
        try {
            Node node = ((FileService) Container.getBean("fileService")).uploadFile(in, parentId, name, null, true, false);
            return node != null && node.getId() != null;
        } catch (Exception e) {
            logger.error("errorMsg:", e);
            return false;
        }
    }

    /**
     * The name of the workflow step that the task belongs to.
     */
    public static String getPfActivityNameByTaskId(String taskId) {
        PfActivityVo activity = getActivity((SysTaskService) Container.getBean("sysTaskService"), taskId);
        return activity != null ? activity.getActivityName() : null;
    }

    /**
     * The definition id of the workflow step that the task belongs to.
     */
    public String getPfActivityIdByTaskId(String taskId) {
        PfActivityVo activity = getActivity((SysTaskService) Container.getBean("sysTaskService"), taskId);
        return activity != null ? activity.getActivityDefinitionId() : null;
    }

    /**
     * The workflow definition id of the work item wiid.
     */
    public String getWfDfidByWiid(String wiid) {
        PfWorkFlowInstanceVo instance = StringUtils.isNotBlank(wiid) ? sysWorkFlowInstanceService.getWorkflowInstance(wiid) : null;
        return instance != null ? instance.getWorkflowDefinitionId() : null;
    }

    /**
     * The project id of the work item wiid.
     */
    public String getPfProidByWiid(String wiid) {
        PfWorkFlowInstanceVo instance = StringUtils.isNotBlank(wiid) ? sysWorkFlowInstanceService.getWorkflowInstance(wiid) : null;
        return instance != null ? instance.getProId() : null;
    }

    private static PfActivityVo getActivity(SysTaskService taskService, String taskId) {
        PfTaskVo task = StringUtils.isNotBlank(taskId) ? taskService.getTask(taskId) : null;
        return task != null ? taskService.getActivity(task.getActivityId()) : null;
    }
}
