/*
 * Serves FcjyXjspfJsydsyq pages and the JSON endpoints that link or unlink one to an ljzid, an
 * xmid, or every FcjyXjspfLjz under an xkid. index picks the view and sets model flags.
 * getTdzByPage searches by the given filters and, when none are set, switches to records already
 * linked to ljzid or xmid. checkZt reports whether a jsydsyqid is the one already linked, and
 * glTdz and qxglTdz hand link changes to TdzWebService. The dwdm value "210882" changes checkZt's
 * rule and adds validation data to the edit form.
 */
package cn.syvatec.estateplat.chpc.client.web.query;

import cn.syvatec.estateplat.chpc.client.log.SpfLog;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.ListWrapMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydsyq;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.TdzWebService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydsyqService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/queryTdz")
public class QueryTdzController extends BaseController {

    @Autowired
    private RepositoryByPageService repositoryByPageService;

    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;

    @Autowired
    private TdzWebService tdzWebService;

    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;

    @Autowired
    private DictionaryCacheService dictionaryCacheService;

    @Autowired
    private FcjyXjspfJsydsyqService fcjyXjspfJsydsyqService;

    @RequestMapping("")
    public String index(Model model, String ljzid, String type, String xmid, String xkid) {
        // ljzid wins over xmid: when both are given, only ljzid and relation="true" are set and
        // the xmid lookup is skipped.
        if (StringUtils.isNotBlank(ljzid)) {
            model.addAttribute("ljzid", ljzid);
            model.addAttribute("relation", "true");
        } else if (StringUtils.isNotBlank(xmid)) {
            FcjyXjspfKfxm fcjyXjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(xmid);
            // sfcg="false" is set only when the FcjyXjspfKfxm exists and has a non-blank shzt
            // other than "101"; a missing record or a blank shzt leaves sfcg unset.
            if (fcjyXjspfKfxm != null && StringUtils.isNotBlank(fcjyXjspfKfxm.getShzt()) && !StringUtils.equals(fcjyXjspfKfxm.getShzt(), "101")) {
                model.addAttribute("sfcg", "false");
            }
            model.addAttribute("xmid", xmid);
        }
        // xkid is added whichever of the branches above ran.
        if (StringUtils.isNotBlank(xkid)) {
            model.addAttribute("xkid", xkid);
        }

        // type "all" selects the queryTdzPl view and forces relation="true" even when no ljzid was
        // given; any other type renders queryTdz.
        if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "all")) {
            model.addAttribute("relation", "true");
            return super.getPath("query/dwdm/queryTdzPl");
        }
        return super.getPath("query/dwdm/queryTdz");
    }

    /**
     * @description 获取土地证
     */
    @ResponseBody
    @RequestMapping("/getTdzByPage")
    public Object getTdzByPage(int page, int rows, String bdcqzh, String qlr, String djh, String tdzl, String ljzid, String xmid) {
        Map<String, Object> paramMap = Maps.newHashMap();
        if (StringUtils.isNotBlank(bdcqzh)) {
            paramMap.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotBlank(qlr)) {
            paramMap.put("qlr", qlr);
        }
        if (StringUtils.isNotBlank(djh)) {
            paramMap.put("djh", djh);
        }
        if (StringUtils.isNotBlank(tdzl)) {
            paramMap.put("tdzl", tdzl);
        }
        // dwdm is always added, so the map holds exactly one entry when none of the four filters
        // was set.
        paramMap.put("dwdm", dwdm);

        // With no search filter set, the query falls back to the records linked to ljzid and/or
        // xmid, flagged by yglTdz and yglTdzXm. When any filter is set, ljzid and xmid are
        // ignored: with only qlr given the size is 2, so this branch is skipped.
        if (paramMap.size() <= 1) {
            if (StringUtils.isNotBlank(ljzid)) {
                paramMap.put("yglTdz", "1");
                paramMap.put("ljzid", ljzid);
            }
            if (StringUtils.isNotBlank(xmid)) {
                paramMap.put("yglTdzXm", "1");
                paramMap.put("xmid", xmid);
            }

        }

        // intermediarySelectPaging runs "getGxTdzByPage" with the page shifted down by one, so
        // page 1 is passed as 0.
        return ListWrapMapper.ok(repositoryByPageService.intermediarySelectPaging("getGxTdzByPage", paramMap, page - 1, rows));
    }

    /**
     * @param jsydsyqid
     * @return
     * @description 校验楼栋此前是否关联土地证
     */
    @ResponseBody
    @RequestMapping("/checkZt")
    public Map checkZt(String ljzid, String jsydsyqid, String xmid) {
        Map map = Maps.newHashMap();
        String returnvalue = null;
        try {

            // For dwdm "210882" the answer is "true" whenever any FcjyXjspfLjz already references
            // jsydsyqid, no matter what ljzid and xmid were sent.
            if (dwdm.equals("210882")) {
                List<FcjyXjspfLjz> fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByJsydsyqid(jsydsyqid);
                if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList)) {
                    returnvalue = "true";
                } else {
                    returnvalue = "false";
                }
            } else {
                // Otherwise "true" means the record found for ljzid already carries exactly this
                // jsydsyqid; a missing record or an empty jsydsyqid gives "false".
                if (StringUtils.isNotBlank(ljzid)) {
                    FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
                    if (fcjyXjspfLjz != null && StringUtils.isNotBlank(fcjyXjspfLjz.getJsydsyqid())) {
                        if (StringUtils.equals(fcjyXjspfLjz.getJsydsyqid(), jsydsyqid)) {
                            returnvalue = "true";
                        } else {
                            returnvalue = "false";
                        }
                    } else {
                        returnvalue = "false";
                    }
                }
                // When both ljzid and xmid are given, the xmid result overwrites the ljzid result;
                // when neither is given, msg stays null.
                if (StringUtils.isNotBlank(xmid)) {

                    FcjyXjspfKfxm fcjyXjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(xmid);
                    if (fcjyXjspfKfxm != null && StringUtils.isNotBlank(fcjyXjspfKfxm.getJsydsyqid())) {
                        if (StringUtils.equals(fcjyXjspfKfxm.getJsydsyqid(), jsydsyqid)) {
                            returnvalue = "true";
                        } else {
                            returnvalue = "false";
                        }
                    } else {
                        returnvalue = "false";
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/glTdz")
    @SpfLog(name = "gltdz", description = "关联土地证信息")
    public Map glTdz(String jsydsyqid, String ljzid, String xmid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // The service supplies the status string itself; on an exception the response keeps
            // "fail".
            returnvalue = tdzWebService.glTdz(jsydsyqid, ljzid, xmid);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/qxglTdz")
    @SpfLog(name = "qxglTdz", description = "取消关联土地证信息")
    public Map qxglTdz(String jsydsyqid, String ljzid, String xmid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // Unlinking follows the same pattern: the service's string is the answer, and "fail"
            // is kept on an exception.
            returnvalue = tdzWebService.qxglTdz(jsydsyqid, ljzid, xmid);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/glTdzByXk")
    @SpfLog(name = "glTdzByXk", description = "通过许可关联土地证信息")
    public Map glTdzByXk(String jsydsyqid, String xkid) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // Both ids are required; if either is blank, "fail" is returned without touching any
            // record.
            if (StringUtils.isNotBlank(jsydsyqid) && StringUtils.isNotBlank(xkid)) {
                List<FcjyXjspfLjz> fcjyXjspfLjzList = fcjyXjspfLjzService.getAllFcjyXjspfLjzByHByXkid(xkid);
                // A null or empty list returns at once with a fixed message string in msg, which
                // is neither "fail" nor "success".
                if(!CollectionUtils.isNotEmpty(fcjyXjspfLjzList)){
                    returnvalue = "预售许可未绑定逻辑幢";
                    map.put("msg", returnvalue);
                    return map;
                }
                // Every FcjyXjspfLjz found for xkid gets the same jsydsyqid, replacing any earlier
                // value, and the whole list is saved in one call.
                for(FcjyXjspfLjz ljz:fcjyXjspfLjzList){
                    ljz.setJsydsyqid(jsydsyqid);
                }
                fcjyXjspfLjzService.saveFcjyXjspfLjzList(fcjyXjspfLjzList);
                returnvalue = "success";
            }
        }  catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }


    @RequestMapping("/getTdz")
    public String getTdz(Model model, String qlid) {
        FcjyXjspfJsydsyq fcjyXjspfJsydsyq = new FcjyXjspfJsydsyq();
        String sfgl = "false";
        // A blank qlid opens a new record with a fresh id from UUIDGenerator.generate18, and sfgl
        // stays "false"; nothing is saved here.
        if (StringUtils.isNotBlank(qlid)) {
            fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getFcjyXjspfJsydsyqByQlid(qlid);
            // For an existing qlid, sfgl becomes "true" when any FcjyXjspfLjz references it as its
            // jsydsyqid.
            List<FcjyXjspfLjz> fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByJsydsyqid(qlid);
            if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList)) {
                sfgl = "true";
            }
        } else {
            fcjyXjspfJsydsyq.setQlid(UUIDGenerator.generate18());
        }
        model.addAttribute("sfgl", sfgl);
        model.addAttribute("fcjyXjspfJsydsyq", fcjyXjspfJsydsyq);
        // Each dictionary map is read through DictionaryCacheService by its code and handed to the
        // view under its own attribute name.
        model.addAttribute("qsxzList", dictionaryCacheService.getDicMap("FCJY_ZD_QSXZ"));
        model.addAttribute("tddjList", dictionaryCacheService.getDicMap("FCJY_ZD_TDDJ"));
        model.addAttribute("tdsyqlxList", dictionaryCacheService.getDicMap("FCJY_ZD_TDSYQLX"));
        model.addAttribute("tdytList", dictionaryCacheService.getDicMap("FCJY_ZD_TDYT"));
        // Only for dwdm "210882", testReflect builds yzMap from the record and
        // "fcjy_xjspf_jsydsyq"; if it throws, form and yzMap are left out of the model and the
        // page still renders.
        if (dwdm.equals("210882")) {
            Map yzMap;
            try {
                yzMap = testReflect(fcjyXjspfJsydsyq, "fcjy_xjspf_jsydsyq");
                model.addAttribute("form", "tdzForm");
                model.addAttribute("yzMap", yzMap);
            } catch (Exception e) {
                logger.info("获取验证项异常");
            }
        }
        return super.getPath("query/dwdm/tdz");
    }

    @ResponseBody
    @RequestMapping("saveTdz")
    public Map saveTdz(FcjyXjspfJsydsyq fcjyXjspfJsydsyq) {
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        try {
            // The record is bound from the request parameters; the answer is "success" only if
            // saveFcjyXjspfJsydsyq returns without throwing.
            fcjyXjspfJsydsyqService.saveFcjyXjspfJsydsyq(fcjyXjspfJsydsyq);
            returnvalue = "success";
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    @ResponseBody
    @RequestMapping("/deleteTdzs")
    public Map deleteTdzs(String qlids) {
        Map map = Maps.newHashMap();
        // qlids goes to the service as received, and its returned string becomes msg; exceptions
        // are not caught here.
        String returnvalue = fcjyXjspfJsydsyqService.deleteJsydsyqs(qlids);
        map.put("msg", returnvalue);
        return map;
    }

}
