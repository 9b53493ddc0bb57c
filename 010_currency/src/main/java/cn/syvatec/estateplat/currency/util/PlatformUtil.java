package cn.syvatec.estateplat.currency.util;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;

import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.service.SysWorkFlowDefineService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.service.WorkFlowCoreService;
import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfTaskVo;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.plat.wf.WorkFlowInfo;
import com.alnerex.spring.Container;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 010's access to the platform: a project's folders in the file centre and their files, the open task of a
 * workflow and its end; the workflows made for online applications, their steps and projects; the users' names and units.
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

    public List<Node> getChildNodeByNoid(Integer id) {
        return getNodeService().getChildNodes(id);
    }

    public static SysWorkFlowInstanceService getSysWorkFlowInstanceService() {
        return (SysWorkFlowInstanceService) Container.getBean("sysWorkFlowInstanceService");
    }

    /** The project that the workflow was made for; "" when there is no such workflow. */
    public static String getProIDFromPlatform(String wiid) {
        PfWorkFlowInstanceVo instance = StringUtils.isBlank(wiid) ? null : getSysWorkFlowInstanceService().getWorkflowInstance(wiid);
        return instance == null ? "" : StringUtils.defaultString(instance.getProId());
    }

    /** The steps open in the workflow. */
    public static List<PfActivityVo> getActivityInfoListByWiid(String wiid) {
        return ((SysTaskService) Container.getBean("sysTaskService")).getWorkFlowInstanceActivityList(wiid);
    }

    /** The step open in the workflow (the first that began); null when none is open. */
    public static PfActivityVo getActivityInfoByWiid(String wiid) {
        List<PfActivityVo> activities = StringUtils.isBlank(wiid) ? null : getActivityInfoListByWiid(wiid);
        return activities == null || activities.isEmpty() ? null : activities.get(0);
    }

    /** Every step of the workflow definition given (its id, as the callers pass it), in their order. */
    public static List<PfActivityVo> getAllActivityInfoListByWiid(String wdid) {
        return ((SysWorkFlowDefineService) Container.getBean("sysWorkFlowDefineService")).getActivityDefineList(wdid);
    }

    public static String getCurrentUserName(String userid) {
        PfUserVo user = StringUtils.isBlank(userid) ? null : ((SysUserService) Container.getBean("sysUserService")).getUserVo(userid);
        return user == null ? "" : user.getUserName();
    }

    /** The name of the user's (first) organ, "" when none. */
    public static String getOrganNameByUserid(String userid) {
        List<PfOrganVo> organs = StringUtils.isBlank(userid) ? null : ((SysUserService) Container.getBean("sysUserService")).getOrganListByUser(userid);
        return organs == null || organs.isEmpty() ? "" : organs.get(0).getOrganName();
    }

    /** The id of the user's (first) organ, "" when none. */
    public static String getOrganIdByUserid(String userid) {
        List<PfOrganVo> organs = StringUtils.isBlank(userid) ? null : ((SysUserService) Container.getBean("sysUserService")).getOrganListByUser(userid);
        return organs == null || organs.isEmpty() ? "" : organs.get(0).getOrganId();
    }

    /** The region code of the user's organ (the unit, dwdm). */
    public static String getCurrentUserDwdmByUserid(String userid) {
        return StringUtils.isBlank(userid) ? null : ((SysUserService) Container.getBean("sysUserService")).getUserRegionCode(userid);
    }

    /**
     * How the user who makes an online application's project is chosen for its application type (the code of a
     * CreateUserService): pz/cjrlxConfig.json, key cjrlx, the entry of the type, else the entry "default"; "" when none.
     */
    public static String getCjrlxBySqlx(String sqlx) {
        String cjrlx = "";
        for (Map record : ReadXmlProps.getJsPzByType("pz/cjrlxConfig.json", "cjrlx")) {
            if (StringUtils.equals(String.valueOf(record.get("sqlx")), sqlx)) {
                return String.valueOf(record.get("cjrlx"));
            }
            if (StringUtils.equals(String.valueOf(record.get("sqlx")), "default")) {
                cjrlx = String.valueOf(record.get("cjrlx"));
            }
        }
        return cjrlx;
    }

    /**
     * Starts the workflow of an online application's project; its first task goes to the first of the users chosen
     * (userIdList), else to the user who makes it.
     */
    public WorkFlowInfo createWorkFlowInstance(PfWorkFlowInstanceVo instance, String userId, GxWwSqxm gxWwSqxm, List<String> userIdList) {
        String handler = userIdList != null && !userIdList.isEmpty() && StringUtils.isNotBlank(userIdList.get(0)) ? userIdList.get(0) : userId;
        return ((WorkFlowCoreService) Container.getBean("workFlowCoreService")).createWorkFlowInstance(instance, handler);
    }

    /** The address with its ${...} settings filled in (005_bank's PlatformUtil does it). */
    public static String initOptProperties(String url) {
        return new cn.syvatec.estateplat.bank.utils.PlatformUtil().initOptProperties(url);
    }

    public static FileService getFileService() {
        return (FileService) Container.getBean("fileService");
    }

    /** The project's folder in the file centre (made when missing). */
    public static Integer creatNode(String proid) {
        return getProjectFileId(proid);
    }
}
