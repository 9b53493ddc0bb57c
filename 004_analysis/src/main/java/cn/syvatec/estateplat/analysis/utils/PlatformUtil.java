package cn.syvatec.estateplat.analysis.utils;

import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.ex.NodeNotFoundException;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.spring.Container;
import com.alnerex.web.SessionUtil;

import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.util.PropertyPlaceholderHelper;

/**
 * What 004_analysis asks of the platform: the signed-in user, the steps of a workflow definition, the
 * settings in a configured address, and a project's folder of materials in the file centre (the space
 * WORK_FLOW_STUFF, a folder named by the project; archived extracts are kept in the same store).
 */
@Component
public class PlatformUtil {

    private static final String PROJECT_SPACE = "WORK_FLOW_STUFF";

    public static PfUserVo getCurrentUserInfo() {
        return ((SysUserService) Container.getBean("sysUserService")).getUserVo(SessionUtil.getCurrentUserId());
    }

    /** The names of the steps of a workflow definition, in their order. */
    public static List<String> getWorkFlowActivityListBywdid(String wdid) {
        return Container.getBean(NamedParameterJdbcTemplate.class).queryForList(
                "select activity_name from pf_activity_definition where workflow_definition_id = :wdid order by activity_order",
                Collections.singletonMap("wdid", wdid), String.class);
    }

    /** The address with its ${...} settings filled in. */
    public String initOptProperties(String url) {
        if (url == null) {
            return null;
        }
        Properties properties = new Properties();
        properties.putAll(AppConfig.getProperties());
        return new PropertyPlaceholderHelper("${", "}").replacePlaceholders(url, properties);
    }

    /** The id of the project's folder, made if missing. */
    public Integer getProjectFileId(String proid) {
        NodeService nodeService = nodeService();
        Space space = nodeService.getWorkSpace(PROJECT_SPACE, true);
        return nodeService.getNode(space.getId(), proid, true).getId();
    }

    /** Whether the project's folder stands in the file centre. */
    public Boolean isExistArchivesByParentId(String proid) {
        NodeService nodeService = nodeService();
        try {
            nodeService.getNode(nodeService.getWorkSpace(PROJECT_SPACE).getId(), proid);
            return true;
        } catch (NodeNotFoundException e) {
            return false;
        }
    }

    /** The id of the folder of the project's archived extract, made if missing. */
    public Integer getArchivesExtractProjectFileId(String proid) {
        return getProjectFileId(proid);
    }

    private static NodeService nodeService() {
        return (NodeService) Container.getBean("FileCenterNodeServiceImpl");
    }
}
