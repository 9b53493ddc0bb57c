package cn.syvatec.estateplat.employment.subject.util;

import com.alnerex.fileCenter.ex.NodeNotFoundException;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.NodeService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * 文件中心: the folders of an application's materials, under the work space WORK_FLOW_STUFF.
 */
@Component
public class PlatformUtil {

    @Autowired
    @Qualifier("FileCenterNodeServiceImpl")
    private NodeService nodeService;

    /**
     * 得到项目附件的根节点 (the folder named after the project, made when missing)
     *
     * @param projectId
     */
    public Integer getProjectFileId(String projectId) {
        Space space = nodeService.getWorkSpace("WORK_FLOW_STUFF", true);
        return nodeService.getNode(space.getId(), projectId, true).getId();
    }

    /**
     * 材料的文件夹: the folder nodeId when it still stands, else the folder named clmc under parentId (made
     * when missing)
     *
     * @param parentId 项目附件根节点
     * @param clmc     材料名称
     * @param nodeId   材料已有的文件夹
     */
    public Integer createFileFolderByclmcAndnodeid(Integer parentId, String clmc, Integer nodeId) {
        if (nodeId != null) {
            try {
                return nodeService.getNode(nodeId).getId();
            } catch (NodeNotFoundException e) {
                // the folder was removed: made again below
            }
        }
        if (parentId == null || StringUtils.isBlank(clmc)) {
            return null;
        }
        Node node = nodeService.getNode(parentId, clmc, true);
        return node.getId();
    }
}
