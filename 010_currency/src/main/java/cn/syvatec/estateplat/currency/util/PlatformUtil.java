package cn.syvatec.estateplat.currency.util;

import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.WorkFlowCoreService;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.spring.Container;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 010's access to the platform: a project's folders in the file centre and their files, the open task of a
 * workflow and its end.
 */
@Service
public class PlatformUtil {
    private static final Logger logger = LoggerFactory.getLogger(PlatformUtil.class);

    public static NodeService getNodeService() {
        return (NodeService) Container.getBean("FileCenterNodeServiceImpl");
    }

    /**
     * The project's folder (its id as the folder's name) in the workspace WORK_FLOW_STUFF.
     */
    public static Integer getProjectFileId(String projectId) {
        NodeService nodeService = getNodeService();
        Space space = nodeService.getWorkSpace("WORK_FLOW_STUFF");
        return nodeService.getNode(space.getId(), projectId, true).getId();
    }

    /**
     * The folder of the name under the parent (made when missing); -1 for a blank name.
     */
    public static Integer createFileFolderByclmc(Integer parentId, String folderNodeName) {
        if (StringUtils.isBlank(folderNodeName)) {
            return -1;
        }
        return getNodeService().getNode(parentId, folderNodeName, true).getId();
    }

    /**
     * Stores the file at the address (a path or a URL) in the folder, under the name.
     */
    public void uploadFileFromPath(String path, Integer parentId, String name) {
        try (InputStream in = path.contains("://") ? new URL(path).openStream() : Files.newInputStream(new File(path).toPath())) {
            ((FileService) Container.getBean("fileService")).uploadFile(in, parentId, name);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void uploadFileFromByte(byte[] bytes, Integer parentId, String name) {
        try {
            ((FileService) Container.getBean("fileService")).uploadFile(new ByteArrayInputStream(bytes), parentId, name);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The online application's folder in the file centre of the online applications (setting wwsqFileCenter.url):
     * this program's file store, as for the projects.
     */
    public static Integer getWwsqProjectFileId(String xmid) {
        return getProjectFileId(xmid);
    }

    public static Integer createWwsqFileFolderByclmc(Integer parentId, String folderNodeName) {
        return createFileFolderByclmc(parentId, folderNodeName);
    }

    public void uploadWwsqFileFromByte(byte[] bytes, Integer parentId, String name) {
        uploadFileFromByte(bytes, parentId, name);
    }

    public byte[] getFileByte(Integer id) throws IOException {
        File file = File.createTempFile("currency", ".file");
        try {
            ((FileService) Container.getBean("fileService")).downloadToFile(id, file.getPath());
            return Files.readAllBytes(file.toPath());
        } finally {
            Files.deleteIfExists(file.toPath());
        }
    }

    /**
     * The open task of the workflow: the one of the user of that name, else the first.
     */
    public String getTaskidByproid(String wiid, String userName) {
        List<PfTaskVo> taskList = ((SysTaskService) Container.getBean("sysTaskService")).getTaskListByInstance(wiid);
        for (PfTaskVo task : taskList) {
            if (StringUtils.isNotBlank(userName) && task.getUserVo() != null
                    && StringUtils.equals(userName, task.getUserVo().getUserName())) {
                return task.getTaskId();
            }
        }
        return taskList.isEmpty() ? null : taskList.get(0).getTaskId();
    }

    /**
     * Ends the workflow at the task: "办结成功", else why not.
     */
    public static String endTask(String wiid, String taskid, String flag) {
        if (StringUtils.isBlank(taskid)) {
            return "没有待办任务";
        }
        try {
            ((WorkFlowCoreService) Container.getBean("workFlowCoreService")).endWorkFlow(taskid);
            return "办结成功";
        } catch (RuntimeException e) {
            logger.error("办结 {}", wiid, e);
            return e.getMessage();
        }
    }
}
