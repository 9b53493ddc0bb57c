/*
 * Opens the file browser view for one project. It builds the file-center address for the page and
 * looks up the project's node in the WORK_FLOW_STUFF workspace by proid. When the lookup fails or
 * finds nothing, the page still renders, with nodeId null.
 */
package cn.syvatec.estateplat.server.web.main;

import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.NodeService;
import com.alnerex.plat.service.SysTaskService;
import com.alnerex.plat.service.SysWorkFlowDefineService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/taskHandle")
public class TaskHandleController {

    @Autowired
    SysWorkFlowDefineService workFlowDefineService;

    @Autowired
    NodeService nodeService;

    @Autowired
    SysWorkFlowInstanceService workFlowIntanceService;

    @Autowired
    SysTaskService taskService;


    @RequestMapping(value = "/browseFile", method = RequestMethod.GET)
    public String createAllFileFolder(Model model, @RequestParam(value = "proid", required = false) String proid) {
        String fileCenterUrl = "fcm";
        Integer project_fileId = null;
        fileCenterUrl = fileCenterUrl + AppConfig.getFileCenterUrl().substring(4);
        try {
            if (StringUtils.isNoneBlank(proid)) {
                Space space = nodeService.getWorkSpace("WORK_FLOW_STUFF", true);
                try {
                    // The empty catch keeps project_fileId null when getNode throws, so the view
                    // gets a null nodeId instead of an error.
                    Node node = nodeService.getNode(space.getId(), proid, false);
                    if (node != null) {
                        project_fileId = node.getId();
                    }
                } catch (Exception ex1) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        model.addAttribute("fileCenterUrl", fileCenterUrl);
        model.addAttribute("nodeId", project_fileId);
        return "main/file-browse";
    }



}
