/*
 * Handles attachment materials in two ways: it creates document-center folders for the material
 * records of one application, and it backs the configuration screen where material names are
 * listed, added and removed per application type. createAllFileFolder first makes sure material
 * records exist for the proid plus sqlx key. It then creates a folder for each named material
 * under the project file and writes newly obtained folder ids back to the records. Paged listing
 * goes through the common query service, and the application-type options come from the dictionary
 * cache. The JSON actions report their outcome under "msg".
 */
package cn.syvatec.estateplat.employment.subject.web.intermediary;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.employment.subject.core.cache.DictionaryCache;
import cn.syvatec.estateplat.employment.subject.core.support.mybatis.CommonQueryService;
import cn.syvatec.estateplat.employment.subject.service.CyztClService;
import cn.syvatec.estateplat.employment.subject.util.PlatformUtil;
import cn.syvatec.estateplat.employment.subject.web.common.BaseController;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztSjcl;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("createCyztCl")
public class CreateCyztClController extends BaseController {
    private static final Log log = LogFactory.getLog(CreateCyztClController.class);

    @Autowired
    private CyztClService cyztClService;

    @Autowired
    PlatformUtil platformUtil;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    CommonQueryService commonQueryService;

    @Autowired
    private DictionaryCache dictionaryCache;


    @RequestMapping("createAllFileFolder")
    public String createAllFileFolder(Model model, String proid, String sqlx) {
        String fileCenterUrl = "fcm";
        Integer projectfileId = null;
        // The key is plain concatenation, e.g. proid "P1" and sqlx "02" give "P102". A null part
        // becomes the text "null", so the key is blank only when both parts are empty strings.
        String cjxxid = proid + sqlx;
        //文件夹id
        Integer nodeId = null;
        // Material records are initialized only the first time a key is seen. Later calls reuse
        // the existing records along with their stored folder ids.
        Boolean ishas = cyztClService.ishasproid(cjxxid);
        if (!ishas) {
            cyztClService.initSjcl(cjxxid);
        }
        // Builds the URL from the inherited fileCenterUrl field by replacing its first four
        // characters with "fcm", e.g. "abcd/x" becomes "fcm/x". A field of four characters or
        // fewer leaves just "fcm".
        if (this.fileCenterUrl != null && this.fileCenterUrl.length() > 4) {
            fileCenterUrl = fileCenterUrl + this.fileCenterUrl.substring(4);
        }
        try {
            if (StringUtils.isNotBlank(cjxxid)) {
                projectfileId = platformUtil.getProjectFileId(cjxxid);
                //获取所有顶级文件夹并创建
                List<FcjyCyztSjcl> FcjySjclList = cyztClService.getSjclListByProidandClsqlx(proid, sqlx);
                if (FcjySjclList != null && FcjySjclList.size() > 0) {
                    for (FcjyCyztSjcl FcjySjcl : FcjySjclList) {
                        // Reset for each record so that a material with a blank name does not
                        // inherit the previous record's folder id.
                        nodeId = null;
                        //创建资料上传文件夹
                        if (StringUtils.isNotBlank(FcjySjcl.getClmc())) {
                            // The record's existing wjzxid is passed along with the project file
                            // id and material name.
                            nodeId = platformUtil.createFileFolderByclmcAndnodeid(projectfileId, FcjySjcl.getClmc(), FcjySjcl.getWjzxid());
                        }
                        // Only records without a stored folder id are written back. For such a
                        // record with a blank name, null is stored.
                        if (FcjySjcl.getWjzxid() == null || "".equals(FcjySjcl.getWjzxid())) {
                            FcjySjcl.setWjzxid(nodeId);
                            entityMapper.updateByPrimaryKeySelective(FcjySjcl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("Exception", e);
            // Rethrown unchecked, so the request fails instead of rendering the page.
            throw new RuntimeException(e);
        }


        model.addAttribute("fileCenterUrl", fileCenterUrl);
        // The page receives the project file id under "nodeId", not a per-material folder id. It
        // stays null when the key is blank.
        model.addAttribute("nodeId", projectfileId);
        return super.getPath("query/common/sjd");
    }

    /**
     * 附件材料配置页面
     * @param model
     * @return
     */
    @RequestMapping("fjclpzxx")
    public String fjclpzxx(Model model) {
        cyztClService.initFjclPzxxModel(model);
        return super.getPath("query/dwdm/fjclpzxx");
    }

    /**
     * 分页查询附件材料配置
     * @param page
     * @param rows
     * @param sqlx
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping("/getFjclPzByPage")
    public Object getFjclPzByPage(int page, int rows, String sqlx) throws Exception {
        HashMap<String, String> map = new HashMap<String, String>();
        // Without sqlx the map stays empty, so no sqlx entry reaches the named query.
        if (StringUtils.isNoneBlank(sqlx)) {
            map.put("sqlx", sqlx);
        }
        // Client pages start at 1, and subtracting one sends page 1 as 0.
        return commonQueryService.queryDataByPage("getFjclPzByPage", map, page - 1, rows);
    }

    @ResponseBody
    @RequestMapping("/addFjclmc")
    public Map addFjclmc(String sqlxlc, String clmclc) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            cyztClService.addFjclmc(sqlxlc, clmclc);
            returnvalue = "success";
        } catch (Exception e) {
            log.error("Exception", e);
            // The client sees the exception message instead of "fail". An exception without a
            // message puts null under "msg".
            returnvalue = e.getMessage();
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 业务类型
     * @return
     */
    @ResponseBody
    @RequestMapping("getSqlxSelectList")
    public Map getSqlxSelectList() {
        Map map = new HashMap();
        // The options are the cached FCJY_ZD_SQLX dictionary entries, wrapped under "list" for the
        // select box.
        List<HashMap> list = dictionaryCache.getDicMap("FCJY_ZD_SQLX");
        map.put("list", list);
        return map;
    }

    @ResponseBody
    @RequestMapping("/delFjclmc")
    public Map delFjclmc(String sjclid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            cyztClService.delFjclmc(sjclid);
            returnvalue = "success";
        } catch (Exception e) {
            log.error("Exception", e);
            // The same reporting as adding a name: "success", or the exception message in place of
            // "fail".
            returnvalue = e.getMessage();
        }
        map.put("msg", returnvalue);
        return map;
    }

}
