/*
 * Spring MVC controller for BdcXtQy records, served to a list page that also receives two
 * dictionary lists. The paged query runs the Repo statement getbdcXtQyListByPage with an optional
 * search text. checkBdcZtBaXx only reports whether a submission may be saved, and addBdcZtBaXx
 * saves without repeating that check. getZtBaxx and delBdcZtBaXx work by qyid. createAllFileFolder
 * resolves a file-center folder node for a qyid and an optional material name, then opens the
 * upload view.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXtQy;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.server.core.model.BdcZdQlrxz;
import cn.syvatec.estateplat.server.core.service.BdcXtQyService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcZtBaXx")
public class BdcZtBaXxController extends BaseController {

    @Autowired
    Repo repository;
    @Autowired
    BdcXtQyService bdcXtQyService;
    @Autowired
    PlatformUtil platformUtil;

    @RequestMapping("/list")
    public String index(Model model) {

        List<BdcZdZjlx> bdcZdZjlxList = bdcZdGlService.getBdcZdZjlx();
        List<BdcZdQlrxz> bdcZdQlrxzList = bdcZdGlService.getBdcZdQlrxz();
        model.addAttribute("bdcZdZjlx", bdcZdZjlxList);
        model.addAttribute("bdcZdQlrxz", bdcZdQlrxzList);

        return "query/bdcZtBaXxList";
    }

    /**
     * 分页查询不动产系统权益
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/getbdcZtBaXxListByPage")
    public Object getbdcXtQyListByPage(int page, int rows, String dcxc, HttpServletRequest request) {
        HashMap<String, Object> map = new HashMap<>();

        if (StringUtils.isNotBlank(dcxc)) {
            // trim is followed by deleteWhitespace, which strips every whitespace character, so "
            // a b " is stored under hhSearch as "ab".
            map.put("hhSearch", StringUtils.deleteWhitespace(dcxc.trim()));
        }


        // The client sends 1-based page numbers and the Repo here takes an index, so page 1
        // becomes 0.
        return repository.selectPaging("getbdcXtQyListByPage", map, page - 1, rows);
    }

    @ResponseBody
    @RequestMapping(value = "/checkBdcZtBaXx", method = RequestMethod.POST)
    public Map checkBdcZtBaXx(BdcXtQy bdcXtQy) {
        Map map = new HashMap();
        String returnvalue = "fail";
        // A blank qyid is a new record and goes straight to the duplicate check.
        if (null != bdcXtQy) {
            //根据qyId获取不动产权益更新
            BdcXtQy bdcXtQyTemp = StringUtils.isNotBlank(bdcXtQy.getQyid())
                    ? bdcXtQyService.getBdcXtQyByPrimaryKey(bdcXtQy.getQyid()) : null;
            // An existing qyid marks an edit of that record, and it passes without the duplicate
            // search.
            if (null != bdcXtQyTemp) {
                returnvalue = "success";
            } else {
                // A new record passes only when selectXyglListByObj, matching on the submitted
                // object, returns no rows; a single match keeps the answer "fail".
                List<BdcXtQy> bdcXtQyList = bdcXtQyService.selectXyglListByObj(bdcXtQy);
                if (CollectionUtils.isEmpty(bdcXtQyList)) {
                    returnvalue = "success";
                }
            }
        }
        // A null submission also ends here with "fail".
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/getZtBaxx", method = RequestMethod.GET)
    public JSONObject getZtBaxx(BdcXtQy bdcXtQy) {
        JSONObject jsonObject = new JSONObject();
        // When qyid is blank or no record is found, the response is an empty JSON object.
        if (null != bdcXtQy && StringUtils.isNotBlank(bdcXtQy.getQyid())) {
            //根据qyId获取不动产权益更新
            BdcXtQy bdcXtQyTemp = bdcXtQyService.getBdcXtQyByPrimaryKey(bdcXtQy.getQyid());
            if (null != bdcXtQyTemp) {
                jsonObject.put("bdcXtQy", bdcXtQyTemp);
            }
        }
        return jsonObject;
    }


    @ResponseBody
    @RequestMapping(value = "/addBdcZtBaXx", method = RequestMethod.POST)
    public Map addBdcZtBaXx(BdcXtQy bdcXtQy) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        if (null != bdcXtQy) {
            if (StringUtils.isBlank(bdcXtQy.getQyid())) {
                // A new record receives its key here, so saveOrUpdateBdcXtQy always gets a qyid.
                bdcXtQy.setQyid(UUIDGenerator.generate18());
            }
            bdcXtQyService.saveOrUpdateBdcXtQy(bdcXtQy);
            returnvalue = "success";
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/delBdcZtBaXx", method = RequestMethod.POST)
    public Map delBdcZtBaXx(String qyid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        if (StringUtils.isNotBlank(qyid)) {
            // The answer is "success" whenever qyid is non-blank; the result of the delete is not
            // examined.
            bdcXtQyService.deleteBdcXtQyByPrimaryKey(qyid);
            returnvalue = "success";
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 创建项目文件夹节点并跳转到上传页面--针对主体备案信息
     *
     * @param model
     * @param qyid 权益id
     * @param clmc 材料名称
     * @return
     */
    @RequestMapping(value = "/createZtXxFileFolder", method = RequestMethod.GET)
    public String createAllFileFolder(Model model,
                                      @RequestParam(value = "qyid", required = false) String qyid,
                                      @RequestParam(value = "clmc", required = false) String clmc) {
        // This local shadows the inherited field this.fileCenterUrl. It becomes "fcm" followed by
        // the field's text after its first four characters, so "xxxx:9000" gives "fcm:9000"; a
        // field of four characters or fewer leaves plain "fcm".
        String fileCenterUrl = "fcm";
        Integer fileId = null;
        if (this.fileCenterUrl != null && this.fileCenterUrl.length() > 4) {
            fileCenterUrl = fileCenterUrl + this.fileCenterUrl.substring(4);
        }

        try {
            //再去判断是否创建虚拟文件夹
            if (qyid != null && !qyid.equals("")) {
                //根据权益id获取虚拟文件夹节点
                fileId = platformUtil.getProjectFileId(qyid);
                if (StringUtils.isNoneBlank(clmc)) {
                    // clmc arrives URL-encoded and is decoded as UTF-8 before it names a folder.
                    // The child folder's id then replaces the project node, so the upload page
                    // opens on that material.
                    clmc = URLDecoder.decode(clmc, "UTF-8");
                    //创建虚拟文件夹子节点
                    fileId = platformUtil.createFileFolderByclmc(fileId, clmc);
                }

            }
        } catch (Exception e) {
            // Any failure is only printed. The view still renders, with nodeId null or the last id
            // that was obtained.
            e.printStackTrace();
        }
        model.addAttribute("fileCenterUrl", fileCenterUrl);
        model.addAttribute("nodeId", fileId);
        return "main/sjd";

    }


}
