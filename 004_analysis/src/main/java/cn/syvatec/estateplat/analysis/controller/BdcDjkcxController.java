/*
 * Spring MVC controller for registration-card queries. One endpoint pages through the query
 * applications created by the current user. Another fills the list page model from request
 * parameters. A third runs the paged card query, but first logs the search against the application
 * record that matches proid. The remaining two report whether a unit has any seizure or mortgage
 * rows, and save the query conditions and then update the stored query results through the
 * service. The endpoints share only the injected DAOs, mapper, repository and services.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.model.BdcZfcxxx;
import cn.syvatec.estateplat.analysis.model.BdcZlcxsqs;
import cn.syvatec.estateplat.analysis.service.BdcDjkcxService;
import cn.syvatec.estateplat.analysis.service.BdcLogService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcDjkcx")
public class BdcDjkcxController extends BaseController {
    private Logger logger = Logger.getLogger(getClass());
    @Autowired
    private Repo repository;
    @Autowired
    BdcLogService bdcLogService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcCfDao bdcCfDao;
    @Autowired
    BdcDyaqDao bdcDyaqDao;
    @Autowired
    BdcDjkcxService bdcDjkcxService;

    /**
     * Returns the paged application list; the query id "queryBdcDjkcxsqsByPage" reads a map
     * holding an optional dcxc filter and the creator name.
     */
    @ResponseBody
    @RequestMapping(value = "/queryDjkcxSqsList")
    public Object queryCfdjList(Pageable pageable, String dcxc) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(dcxc)) {
            try {
                // dcxc is URL-decoded twice and then has all whitespace removed, so a doubly
                // encoded value arrives as plain text, e.g. "%2520" becomes "%20", then " ", then
                // "". If decoding fails, dcxc is left out and only the cjr filter applies.
                map.put("dcxc", StringUtils.deleteWhitespace(URLDecoder.decode(URLDecoder.decode(dcxc, "UTF-8"), "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.error("msg", e);
            }
        }
        // cjr is always set, which limits results to rows created by the logged-in user.
        map.put("cjr", getUserName());
        return repository.selectPaging("queryBdcDjkcxsqsByPage", map, pageable);
    }

    /**
     * Fills the model for the list page and returns a view path built from the area code; each
     * parameter is added only when it is not blank.
     */
    @RequestMapping(value = "djkcx", method = RequestMethod.GET)
    public String zfcx(String proid, String qlrmc,String dh, Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        if (StringUtils.isNoneBlank(proid)) {
            model.addAttribute("proid", proid);
        }
        if (StringUtils.isNoneBlank(qlrmc)) {
            try {
                // qlrmc is decoded once, unlike dcxc above; on failure the attribute is simply not
                // added.
                model.addAttribute("qlrmc", URLDecoder.decode(qlrmc, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
               logger.info(e);
                logger.error("msg", e);
            }
        }
        if (StringUtils.isNotBlank(dh)) {
            model.addAttribute("dh", StringUtils.deleteWhitespace(dh));
        }
        // With an area code of "320000", the view resolves to "query/320000/bdcTddjkcxList".
        return "query/" + Constants.PROPERTIES_AREAR_CODE + "/bdcTddjkcxList";
    }

    /**
     * Runs the paged card query; dh and qlr may each carry several values separated by commas.
     */
    @ResponseBody
    @RequestMapping(value = "/queryDjkcxList")
    public Object queryZfcxList(Pageable pageable, String qlr, String dh, String zl,String tdzh,String proid) {
        List<String> dhList = new ArrayList<String>();
        if (StringUtils.isNoneBlank(dh)) {
            // The split does not trim, so "A1,A2" gives ["A1","A2"] but "A1, A2" keeps a leading
            // space on the second value.
            String[] dhs = dh.split(",");
            Collections.addAll(dhList, dhs);
        }
        List<String> qlrList = new ArrayList<String>();
        if (StringUtils.isNoneBlank(qlr)) {
            String[] qlrs = qlr.split(",");
            Collections.addAll(qlrList, qlrs);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (CollectionUtils.isNotEmpty(dhList)) {
            map.put("dhList", dhList);
        }
        if (StringUtils.isNotBlank(zl)) {
            map.put("zl",zl);
        }
        if (StringUtils.isNotBlank(tdzh)) {
            map.put("tdzh",tdzh);
        }
        if (CollectionUtils.isNotEmpty(qlrList)) {
            map.put("qlrList", qlrList);
        }
        // Looks up application records by proid; only the first match is passed to the log, and
        // nothing is logged when there is no match.
        Example example = new Example(BdcZlcxsqs.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcZlcxsqs> bdcZlcxsqsList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bdcZlcxsqsList)){
            // The log text joins the raw parameters, so an absent parameter appears as the text
            // "null".
            bdcLogService.saveLog("登记卡查询申请书日志", "登记卡查询申请书", null, bdcZlcxsqsList.get(0), "权利人：" + qlr + "地号："+dh + "坐落：" + zl+"土地证号："+tdzh);
        }
        Page<HashMap> dataPaging = null;
        try {
            dataPaging = repository.selectPaging("queryDjkcxByPage", map, pageable);
        } catch (Exception e) {
            logger.error(e);
            // Any failure in the paged query is rethrown unchecked after logging, so the caller
            // gets an error instead of an empty page.
            throw new RuntimeException(e);
        }
        return dataPaging;
    }

    /**
     * Reports availability for one unit: CF is true only when no seizure rows exist, and DYAQ is
     * true only when no mortgage rows exist.
     */
    @ResponseBody
    @RequestMapping(value = "/getXzzt")
    public Object queryZfcxList(String bdcdyid, String qlid) {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String,Object> result = new HashMap<String,Object>();
        List<String> bdcdyidList = new ArrayList<String>();
        // Both DAO queries expect the id wrapped in a list under the key "bdcdyid".
        bdcdyidList.add(bdcdyid);
        map.put("bdcdyid", bdcdyidList);
        List<Map<String, Object>> cfList = bdcCfDao.getCfInfoByBdcdyId(map);
        List<Map<String, Object>> dyaqList = bdcDyaqDao.getDyaqInfoByBdcdyId(map);
        if (CollectionUtils.isNotEmpty(cfList)) {
            result.put("CF",false);
        }else {
            result.put("CF",true);
        }
        if (CollectionUtils.isNotEmpty(dyaqList)){
            result.put("DYAQ",false);
        }else {
            result.put("DYAQ",true);
        }
        return result;
    }

    /**
     * 保存查询信息
     * @param qlr
     * @param dh
     * @param zl
     * @param tdzh
     * @return
     */
    @ResponseBody
    @RequestMapping("/saveCxxx")
    public Object saveCxxx(String qlr, String dh, String zl, String tdzh, String proid) {
        // The result stays "error" unless proid is not blank; without proid nothing is saved.
        String msg = "error";
        Map<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(zl)) {
            map.put("zl", zl);
        }
        if (StringUtils.isNotBlank(tdzh)) {
            map.put("tdzh",tdzh);
        }
        List<String> qlrList = new ArrayList<String>();
        if (StringUtils.isNoneBlank(qlr)) {
            String[] qlrs = qlr.split(",");
            Collections.addAll(qlrList, qlrs);
        }
        if (CollectionUtils.isNotEmpty(qlrList)) {
            map.put("qlrList",qlrList);
        }
        List<String> dhList = new ArrayList<String>();
        if (StringUtils.isNoneBlank(dh)) {
            String[] dhs = dh.split(",");
            Collections.addAll(dhList, dhs);
        }
        if (CollectionUtils.isNotEmpty(dhList)) {
            map.put("dhList",dhList);
        }
        // Text describing the query conditions, stored with the saved query info; absent values
        // appear as "null".
        String cxdx = "权利人：" + qlr + ",地号：" + dh + ",坐落：" + zl+ ",土地证号：" + tdzh;
        //保存查询信息
        if (StringUtils.isNotBlank(proid)) {
            // Update runs after save because it takes the list that save returns.
            List<BdcZfcxxx> bdcZfcxxxList = bdcDjkcxService.saveCxxx(map, proid, cxdx);
             //更新登记卡查询结果
            bdcDjkcxService.updateDjkcxjg(bdcZfcxxxList, proid);
            msg = "ok";
        }
        return msg;
    }
}
