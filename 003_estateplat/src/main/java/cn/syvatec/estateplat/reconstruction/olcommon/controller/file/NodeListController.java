/*
 * Builds the JSON listing for an attachment browser from one comma-separated "nid" parameter. The
 * parameter carries sqid, a sqlx code and optional djyy and dm codes; these codes form the filter
 * for ZdService's attachment dictionary lookup, and each dictionary entry is matched to stored
 * attachments through FjService. Without a dm code, the response lists one folder per dictionary
 * entry under a root node named after sqid. With one, the matching folder becomes the node and its
 * files become the items. isImage and isDocument classify files by extension to flag that folder.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.file;

import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.JsonUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "NodeListController", description = "附件查看模块")
public class NodeListController {
    @Autowired
    ZdService zdService;
    @Autowired
    FjService fjService;

    @RequestMapping("/node/list")
    @ResponseBody
    public void list(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String nodeId = request.getParameter("nid");

        // Parts 0 and 1 are required and parts 2 and 3 are optional. For "S1,101,,F2", djyydm is
        // "" and fjdm is "F2". String.split drops trailing empty parts, so "S1,101," yields only
        // two elements.
        String[] nodeIdArray = nodeId.split(",");
        String sqid = nodeIdArray[0];
        String sqlxdm = nodeIdArray[1];
        String djyydm = "";
        if (nodeIdArray.length >= 3) {
            djyydm = nodeIdArray[2];
        }
        String fjdm = "";
        if (nodeIdArray.length >= 4) {
            fjdm = nodeIdArray[3];
        }
        // Only non-blank codes enter the filter map, so an empty djyy or dm position does not
        // narrow the dictionary query.
        HashMap hashMapDj = new HashMap();
        hashMapDj.put("sqlx", sqlxdm);
        if (StringUtils.isNotBlank(djyydm)) {
            hashMapDj.put("djyy", djyydm);
        }
        if (StringUtils.isNotBlank(fjdm)) {
            hashMapDj.put("dm", fjdm);
        }
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

        List<DictFj> fjDictList = zdService.getFjZdBySqlx(hashMapDj);
        // Default root node, used when no dm code is given; its id, name, parentId and path all
        // equal sqid.
        Map<String, Object> node = new HashMap<>();
        node.put("icon", "folder.gif");
        node.put("id", sqid);
        node.put("name", sqid);
        node.put("parentId", sqid);
        node.put("path", sqid);
        node.put("scope", 0);
        node.put("type", 0);

        // Here childCount is the number of dictionary entries, which is the number of folders
        // listed in items when no dm code is given.
        node.put("childCount", fjDictList.size());

        if (CollectionUtils.isNotEmpty(fjDictList)) {
            for (DictFj dictFj : fjDictList) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", dictFj.getDm());
                map.put("parentId", sqid);
                map.put("name", dictFj.getMc());
                map.put("icon", "folder.gif");
                map.put("type", 0);
                map.put("scope", 0);
                map.put("description", dictFj.getFjSm());

                // Each entry's attachments are fetched by sqid and the entry's dm code; their
                // count becomes the folder's childCount in both modes.
                List<Fjxx> fjxxes = fjService.getFjxxBySqidAndFjlx(sqid, dictFj.getDm());
                map.put("childCount", fjxxes.size());
                // With a dm code, this folder map replaces the response node and its files, not
                // folders, fill items; without one, the folder map itself is added as an item.
                if (StringUtils.isNotBlank(fjdm)) {
                    node = map;
                    if (CollectionUtils.isNotEmpty(fjxxes)) {
                        for (Fjxx fjxx : fjxxes) {
                            // Flags go on the folder map, not on the file entry. For one file the
                            // image test wins, but a folder holding both an image and a document
                            // ends up with both isImage and isDoc.
                            if (isImage(fjxx.getFjmc())) {
                                map.put("isImage", true);
                            } else if (isDocument(fjxx.getFjmc())) {
                                map.put("isDoc", true);
                            }
                            Map<String, Object> fjxxmap = new HashMap<>();
                            fjxxmap.put("icon", "png.gif");
                            fjxxmap.put("id", fjxx.getFjid());
                            fjxxmap.put("name", fjxx.getFjmc());
                            fjxxmap.put("parentId", dictFj.getDm());
                            fjxxmap.put("scope", 0);
                            // type 1 marks a file entry, against type 0 for the root and folders;
                            // parentId links the file to its folder's dm code.
                            fjxxmap.put("type", 1);

                            items.add(fjxxmap);
                        }
                    }
                } else {
                    items.add(map);
                }


            }
        }

        // total equals items.size(): the folder count in listing mode, the file count in dm mode.
        Map<String, Object> map = new HashMap<>(4);
        map.put("items", items);
        map.put("total", items.size());
        map.put("node", node);
        // The method returns void, so the JSON reaches the client only through JsonUtils.out.
        JsonUtils.out(map);

    }

    public final static String[] IMAGE_POSTFIX = new String[]{"gif", "bmp",
            "jpg", "jpeg", "png"};
    public final static String[] DOCUMENT_POSTFIX = new String[]{"doc",
            "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "ceb"};

    /**
     * Takes the text after the last dot, lower-cased, and compares it with IMAGE_POSTFIX.
     * "scan.JPG" gives "jpg" and matches; a name with no dot gives "" and never matches.
     */
    public boolean isImage(String fjmc) {
        int index = fjmc.lastIndexOf('.');
        String postfix = index > -1 ? fjmc.substring(index + 1).toLowerCase() : "";
        for (String s : IMAGE_POSTFIX) {
            if (s.equals(postfix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same extension rule as isImage, checked against DOCUMENT_POSTFIX; "deed.tar.PDF" gives "pdf"
     * and matches.
     */
    public boolean isDocument(String fjmc) {
        int index = fjmc.lastIndexOf('.');
        String postfix = index > -1 ? fjmc.substring(index + 1).toLowerCase() : "";
        for (String s : DOCUMENT_POSTFIX) {
            if (s.equals(postfix)) {
                return true;
            }
        }
        return false;
    }
}
