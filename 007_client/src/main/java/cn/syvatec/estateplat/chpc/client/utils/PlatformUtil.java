package cn.syvatec.estateplat.chpc.client.utils;

import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.spring.Container;
import com.alnerex.web.SessionUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * The platform as the client uses it: the signed-in user and the file store's folders of a contract (the folder
 * named by the contract under the WORK_FLOW_STUFF space, with a folder a kind of material).
 */
@Service("platformUtil")
public class PlatformUtil {

    public static String getCurrentUserId() {
        return SessionUtil.getCurrentUserId();
    }

    private static NodeService getNodeService() {
        return (NodeService) Container.getBean("FileCenterNodeServiceImpl");
    }

    /** The folder of the project (created when missing). */
    public Integer getProjectFileId(String projectId) {
        Space space = getNodeService().getWorkSpace("WORK_FLOW_STUFF");
        return createFileFolderByclmc(space.getId(), projectId);
    }

    /** The folder named folderNodeName under parentId (created when missing); -1 for no name. */
    public Integer createFileFolderByclmc(Integer parentId, String folderNodeName) {
        if (StringUtils.isBlank(folderNodeName)) {
            return -1;
        }
        Node node = getNodeService().getNode(parentId, folderNodeName, true);
        return node == null ? null : node.getId();
    }

    /** Puts the file at path into the folder parentId under the given name. */
    public Boolean uploadFileFromPath(String path, Integer parentId, String name) throws IOException {
        if (StringUtils.isBlank(path) || parentId == null) {
            return false;
        }
        Node node = ((FileService) Container.getBean("fileService")).uploadFile(new File(path), parentId, name, null, true, false);
        return node != null && node.getId() != null;
    }
}
