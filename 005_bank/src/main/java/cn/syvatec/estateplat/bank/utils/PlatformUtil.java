/*
 * Ties the bank module to the platform's file center and its user and task services. Static
 * methods fetch beans from Container on every call, and the node-related ones work through the
 * FileCenterNodeServiceImpl node service. Instance methods that touch nodes use the injected
 * BdcdjFileCenterNodeServiceImpl bean instead, so they need a Spring-managed instance. A project's
 * attachments sit in a folder named after the project id under the WORK_FLOW_STUFF workspace:
 * getProjectFileId and getRootNodes look that folder up, getNodeId and the createFileFolder
 * methods resolve subfolders by name, and the upload and copy methods put files into them.
 */
package cn.syvatec.estateplat.bank.utils;

import com.alnerex.config.AppConfig;
import com.alnerex.config.PropertyPlaceholderHelper;
import com.alnerex.fileCenter.ex.NodeNotFoundException;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.spring.Container;
import com.alnerex.web.SessionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("platformUtil")
public class PlatformUtil {
    private static Logger logger = LoggerFactory.getLogger(PlatformUtil.class);

    @Autowired
    @Qualifier("FileCenterNodeServiceImpl")
    private NodeService nodeService;
    /**
     * Backs getRootNodes and the other instance node methods; it stays null in an object built
     * with new, so those methods only work on the container's bean.
     */
    @Autowired
    @Qualifier("BdcdjFileCenterNodeServiceImpl")
    private NodeService BdcdjFileCenterNodeServiceImpl;

    public static FileService getFileService() {
        return (FileService) Container.getBean("fileService");
    }

    public static String getCurrentUserLoginName() {
        SysUserService sysUserService = (SysUserService) Container.getBean("SysUserServiceImpl");
        // Requires a logged-in session user known to SysUserServiceImpl; it returns the login
        // name, whereas getCurrentUserName returns the display name.
        String userId = SessionUtil.getCurrentUserId();
        PfUserVo pfUserVo = sysUserService.getUserVo(userId);
        return pfUserVo.getLoginName();
    }

    /**
     * 根据name得到文件夹节点id
     * @param parentId
     * @param folderNodeName
     * @return
     */
    public static Integer createFileFolderByclmc(Integer parentId, String folderNodeName) {
        // Three outcomes: -1 when folderNodeName is blank, null when the node service throws
        // NodeNotFoundException (which is logged), otherwise the found node's id. For a non-blank
        // name parentId must not be null, since intValue() is called on it.
        Node tempNode = null;
        NodeService nodeService = getNodeService();
        if (StringUtils.isNotBlank(folderNodeName)) {
            try {
                tempNode = nodeService.getNode(parentId.intValue(), folderNodeName,true);
            } catch (NodeNotFoundException e) {
                logger.error("errorMsg:",e);
            }
            Integer id = null;
            if (tempNode != null) {
                id = tempNode.getId();
            }
            return id;
        }
        return -1;
    }

    public static NodeService getNodeService() {
        return (NodeService) Container.getBean("FileCenterNodeServiceImpl");
    }

    /**
     * 得到工程项目附件表根节点
     *
     * @param projectId
     */
    public static Integer getProjectFileId(String projectId) {
        // The workspace id is the parent and the project id is the folder name, so projectId "P1"
        // gives the id found for "P1" under WORK_FLOW_STUFF, and a blank projectId gives -1.
        NodeService nodeService = (NodeService)Container.getBean("FileCenterNodeServiceImpl");
        Space space = nodeService.getWorkSpace("WORK_FLOW_STUFF");
        Integer nodeId = createFileFolderByclmc(space.getId(), projectId);
        return nodeId;
    }
    /**
     * 配置文件初始化读取配置参数
     *
     * @return
     */
    public String initOptProperties(String url) {
        PropertyPlaceholderHelper propertyPlaceholderHelper;
        // A null url comes back unchanged; otherwise ${key} placeholders are filled from a fresh
        // copy of AppConfig's properties made on each call, e.g. with server.url=A the text
        // "${server.url}/x" becomes "A/x".
        if (url != null) {
            propertyPlaceholderHelper = new PropertyPlaceholderHelper("${", "}");
            Properties properties = new Properties();
            properties.putAll(AppConfig.getProperties());
            url = propertyPlaceholderHelper.replacePlaceholders(url, properties);
        }
        return url;
    }

    /**
     * 获取附件节点信息
     * @param proid
     * @return
     */
    public Node getRootNodes(String proid) {
        // The lookup goes through the Bdcdj node service, unlike the static getProjectFileId,
        // which uses the FileCenter one.
        Space sourspace = BdcdjFileCenterNodeServiceImpl.getWorkSpace("WORK_FLOW_STUFF");
        return BdcdjFileCenterNodeServiceImpl.getNode(sourspace.getId(), proid, true);
    }

    /**
     * 获取节点ID，没有则创建
     * @param paterntId
     * @param nodeName
     * @return
     */
    public static Integer getNodeId(Integer paterntId, String nodeName){
        Integer nodeId = null;
        boolean isAdd = true;
        List<Node> nodeList =  geNodeByParentId(paterntId);
        if(CollectionUtils.isNotEmpty(nodeList)){
            // The loop has no break, so when several children share nodeName the last one wins:
            // children [A(id 5), A(id 7)] give 7.
            for (Node node:nodeList){
                if(StringUtils.equals(node.getName(),nodeName)){
                    isAdd = false;
                    nodeId = node.getId();
                }
            }
        }
        // Runs when no child matched or the parent has no children; the result then follows
        // createFileFolderByclmc, including -1 for a blank nodeName.
        if(isAdd){
            nodeId = createFileFolderByclmc(paterntId, nodeName);
        }
        return nodeId;
    }

    /**
     * 通过父节点id获取父节点下的孩子节点
     * @param parentId
     * @return
     */
    public static List<Node> geNodeByParentId(Integer parentId) {
        NodeService nodeService = getNodeService();
        // getAllChildNodes on the FileCenter service here, whereas getChildNodeByNoid calls
        // getChildNodes on the Bdcdj service.
        List<Node> nodeList = nodeService.getAllChildNodes(parentId);
        return nodeList;
    }

    /**
     * True only when the file service returns a node with a non-null id; a blank path, a null
     * parentId or any exception during upload gives false.
     */
    public static Boolean uploadFileFromPath(String path, Integer parentId, String name) {
        Boolean bol = false;
        try {
            if (StringUtils.isNotBlank(path) && parentId != null) {
                File dir = new File(path);
                if (dir != null) {
                    Node node = getFileService().uploadFile(dir, parentId, name, null, true, false);
                    if(node != null && node.getId() != null){
                        bol = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            bol = false;
        }
        return bol;
    }

    /**
     * The workflow step (activity) of the task taskId; null for a blank or unknown task (021_server's validators).
     */
    public PfActivityVo getPfActivityByTaskId(String taskId) {
        SysTaskService sysTaskService = (SysTaskService) Container.getBean("sysTaskService");
        PfTaskVo task = StringUtils.isNotBlank(taskId) ? sysTaskService.getTask(taskId) : null;
        return task != null ? sysTaskService.getActivity(task.getActivityId()) : null;
    }

    /**
     * The folders (and files) right under the project's folder (getRootNodes): its materials (021_server's
     * BdcSjclServerImpl).
     */
    public List<Node> getParentNodeByProid(String proid) {
        Node root = StringUtils.isNotBlank(proid) ? getRootNodes(proid) : null;
        return root != null ? BdcdjFileCenterNodeServiceImpl.getChildNodes(root.getId()) : new ArrayList<Node>();
    }

    /**
     * The nodes right under the node id.
     */
    public List<Node> getChildNodeByNoid(Integer id) {
        return BdcdjFileCenterNodeServiceImpl.getChildNodes(id);
    }

    /**
     * The folder nodeId while it stands, else the folder clmc under parentId (made when missing); null without them.
     */
    public Integer createFileFolderByclmcAndnodeid(Integer parentId, String clmc, Integer nodeId) {
        if (nodeId != null) {
            try {
                return BdcdjFileCenterNodeServiceImpl.getNode(nodeId).getId();
            } catch (NodeNotFoundException e) {
                // A stale nodeId is only logged at info level; the method then falls through to
                // the lookup by parentId and clmc.
                logger.info("folder {} is gone, made again", nodeId);
            }
        }
        if (parentId == null || StringUtils.isBlank(clmc)) {
            return null;
        }
        return BdcdjFileCenterNodeServiceImpl.getNode(parentId, clmc, true).getId();
    }

    /**
     * Copies the files ids (under their names) into the folder nodeId; a folder among them is passed over.
     */
    public void copyFileImplToNode(List<Integer> ids, Integer nodeId) {
        if (CollectionUtils.isEmpty(ids) || nodeId == null) {
            return;
        }
        for (Integer id : ids) {
            Node node = BdcdjFileCenterNodeServiceImpl.getNode(id);
            if (node.getType() == null || node.getType() != 1) {
                continue;
            }
            try {
                // Each file passes through its own temporary file: downloaded by id, uploaded
                // under the source node's name, then deleted in the finally block even when the
                // upload throws. An IOException is logged and the loop goes on to the next id; any
                // other exception ends the copy.
                File temp = File.createTempFile("copy", ".tmp");
                try {
                    getFileService().downloadToFile(id, temp.getPath());
                    getFileService().uploadFile(temp, nodeId, node.getName(), null, true, false);
                } finally {
                    temp.delete();
                }
            } catch (IOException e) {
                logger.error("errorMsg:", e);
            }
        }
    }

    /**
     * The project's folder, as the user userId asks for it (021's SendMessageServiceImpl): the same folder for each
     * user, as the file store keeps no owner of a folder.
     */
    public Integer getProjectFileId(String projectId, String userId) {
        return getProjectFileId(projectId);
    }

    /**
     * The name of the user userId (021's project creation names a project's creator by it); null for an unknown user.
     */
    public String getCurrentUserName(String userId) {
        SysUserService sysUserService = (SysUserService) Container.getBean("SysUserServiceImpl");
        PfUserVo pfUserVo = sysUserService.getUserVo(userId);
        return pfUserVo == null ? null : pfUserVo.getUserName();
    }
}
