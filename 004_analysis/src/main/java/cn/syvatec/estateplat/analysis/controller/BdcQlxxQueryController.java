/*
 * Serves the property-rights query pages under /bdcqlxx: Spring MVC handlers turn a unit id,
 * project id or certificate number into tree nodes, identifiers, archive-viewer URLs, drawing file
 * names or view models. Most handlers put trimmed request values into a HashMap, pass it to
 * BdcQlxxService, another service or a DAO, read the first row of the returned list, and copy
 * selected keys into a String, map or ResponseEntity. Many lookups fall back through a chain of
 * sources and stop at the first non-empty result; when nothing matches they mostly answer with
 * empty strings or maps. Options come from XML config read through ReadXmlProps and PropertiesUtil
 * on each call. getProidByCqzh logs its query through saveXxCxJl before searching.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcFdcqDao;
import cn.syvatec.estateplat.analysis.dao.BdcFwhsDao;
import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcBdcdyService;
import cn.syvatec.estateplat.analysis.service.BdcGdxxService;
import cn.syvatec.estateplat.analysis.service.BdcQlxxService;
import cn.syvatec.estateplat.analysis.service.BdcXmService;
import cn.syvatec.estateplat.analysis.service.GdTdsyqService;
import cn.syvatec.estateplat.analysis.service.GdXmService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PlatformUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdFw;
import org.apache.commons.codec.digest.DigestUtils;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.web.SessionUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 权利信息查询Controller
 */

@Controller
@RequestMapping("/bdcqlxx")
public class BdcQlxxQueryController extends BaseController {
    /**
     * Used by the archive-URL builders to log the lookup key and the target address; the tree and
     * lookup handlers write nothing through it.
     */
    private Logger logger = Logger.getLogger(getClass());

    /**
     * Main query service: supplies the right lists for the tree handlers, unit and register-book
     * lookups, drawings and business history. Each call takes a key map built by the handler.
     */
    @Autowired
    private BdcQlxxService bdcqlxxService;
    @Autowired
    private BdcFwhsDao bdcFwhsDao;
    @Autowired
    private BdcFdcqDao bdcFdcqDao;
    @Autowired
    private BdcGdxxService bdcGdxxService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private GdTdsyqService gdTdsyqService;
    @Autowired
    private GdXmService gdXmService;
    /**
     * Generic mapper used for ad-hoc Example queries on BdcXm, GdFw, BdcBdcdy and BdcGdDyhRel, and
     * for saving the query log records in saveXxCxJl.
     */
    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcYgDao bdcYgDao;
    @Autowired
    private BdcCfDao bdccfDao;
    @Autowired
    private BdcBdcdyService bdcBdcdyService;

    /**
     * Only used in getTreeZjdByother to ask whether archives already exist for a project before an
     * extraction request is sent.
     */
    @Autowired
    private PlatformUtil platformUtil;


    //根据bdcdyid生成权利信息树
    @ResponseBody
    @RequestMapping(value = "/getTreeZjd", method = RequestMethod.POST)
    public String getTreeZjd(String bdcdyid, String id, String pid, String currentQlid) {
        // Query parameters for the service: isLsbLjQuery, optionally currentQlid, and bdcdyid once
        // a unit id is given. The same map feeds whichever list query pid selects.
        HashMap<String, Object> map = new HashMap<String, Object>();
        String json = "";
        String name = "";
        String title = "";
        String zid = "";
        // Stays null unless bdcdyid is non-blank and pid is one of cq, yg, ycf or sd; a null list
        // skips the node loop, so the handler answers with "[]".
        List qlxxList = null;
        String isLsbLjQuery = "";
        //根据配置文件判断是否查询历史证书信息
        List<Config> isLsbQueryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"), "isLsLjQuery");
        // The last entry named isLsLjQuery wins if the config holds several; with no matching
        // entry the flag stays an empty string and is still put into the map.
        if (CollectionUtils.isNotEmpty(isLsbQueryList)) {
            for (int i = 0; i < isLsbQueryList.size(); i++) {
                if (isLsbQueryList.get(i).getName().equals("isLsLjQuery")) {
                    isLsbLjQuery = isLsbQueryList.get(i).getValue();
                }

            }
        }
        map.put("isLsbLjQuery", isLsbLjQuery);
        if (StringUtils.isNotBlank(currentQlid)) {
            //封装默认展开的权利id
            map.put("currentQlid", currentQlid);
        }

        JSONArray jsonArray = new JSONArray();

        // deleteWhitespace removes every whitespace character, inner ones included, so an id
        // pasted with spaces still matches. The pid checks below are exclusive in practice because
        // pid can equal only one literal.
        if (StringUtils.isNotBlank(bdcdyid)) {
            map.put("bdcdyid", StringUtils.deleteWhitespace(bdcdyid));
            //开始查询权利信息
            if (StringUtils.isNotBlank(pid) && StringUtils.equals("cq", pid)) {
                qlxxList = bdcqlxxService.getQlxxList(map);
            }
            if (StringUtils.isNotBlank(pid) && StringUtils.equals("yg", pid)) {
                qlxxList = bdcqlxxService.getYgQlxxList(map);
            }
            if (StringUtils.isNotBlank(pid) && StringUtils.equals("ycf", pid)) {
                qlxxList = bdcqlxxService.getYcfQlxxList(map);
            }
            // For locks the source of the unit decides the query: lyTemp becomes 1 when BdcXm rows
            // reference the id, otherwise 3 when a GdFw row has it as fwid, otherwise 2. Note the
            // raw bdcdyid, not the whitespace-stripped value in the map, is used for these two
            // lookups.
            if (StringUtils.isNotBlank(pid) && StringUtils.equals("sd", pid)) {
                String lyTemp = "";
                Example example = new Example(BdcXm.class);
                example.createCriteria().andEqualTo("bdcdyid", bdcdyid);
                List<BdcXm> bdcXmList = entityMapper.selectByExample(BdcXm.class, example);
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    lyTemp = "1";
                } else if (CollectionUtils.isEmpty(bdcXmList)) {
                    Example example1 = new Example(GdFw.class);
                    example1.createCriteria().andEqualTo("fwid", bdcdyid);
                    List<GdFw> gdfwList = entityMapper.selectByExample(GdFw.class, example1);
                    if (CollectionUtils.isNotEmpty(gdfwList)) {
                        lyTemp = "3";
                    } else {
                        lyTemp = "2";
                    }
                }
                // The isNotBlank checks always pass because lyTemp is set to one of three values
                // above; each value selects one of the three lock queries.
                if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "1")) {
                    qlxxList = bdcqlxxService.getAllSdForBdc(map);
                } else if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "2")) {
                    qlxxList = bdcqlxxService.getAllSdForGdTd(map);
                } else if (StringUtils.isNotBlank(lyTemp) && StringUtils.equals(lyTemp, "3")) {
                    qlxxList = bdcqlxxService.getAllSdForGdFw(map);
                }
            }
        }

        // Each row becomes one tree node: id is a comma-joined key, pid is the caller's node id,
        // name is a shortened label and title the full label.
        if (CollectionUtils.isNotEmpty(qlxxList)) {
            for (int i = 0; i < qlxxList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                Map mapTemp = (Map) qlxxList.get(i);
                // zid and name are shared across iterations, so they must be reset here or the
                // previous row's values would leak into this node.
                zid = "";
                name = "";
                // Keys are appended only when present, so positions are not fixed. Example: YPROID
                // p1, ZSID z1, ly 1, qlid q1, QSZT 现势 gives "p1,z1,1,q1,现势"; without YPROID it
                // gives ",z1,1,q1,现势" with a leading comma.
                if (mapTemp.get("YPROID") != null) {
                    zid = mapTemp.get("YPROID").toString();
                }
                if (mapTemp.get("ZSID") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("ZSID").toString());
                }
                if (mapTemp.get("ly") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("ly").toString());
                }
                if (mapTemp.get("qlid") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("qlid").toString());
                }
                if (mapTemp.get("QSZT") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("QSZT").toString());
                }
                // Lock nodes use a different id: SDID replaces everything built above and BDCDYID
                // is appended, e.g. "s1,u1". If SDID is absent the earlier key is kept and BDCDYID
                // is still appended to it.
                if (StringUtils.equals(pid, "sd")) {
                    if (mapTemp.get("SDID") != null) {
                        zid = mapTemp.get("SDID").toString();
                    }
                    if (mapTemp.get("BDCDYID") != null) {
                        zid = zid.concat(",").concat(mapTemp.get("BDCDYID").toString());
                    }
                }
                jsonObject.put("id", zid);

                //开始加载父节点
                jsonObject.put("pid", id);

                //开始加载名称
                if (mapTemp.get("QSZT") != null) {
                    // The label joins present fields with single spaces in a fixed order: status,
                    // CZR, YWRMC, MC, SQLX, CFWJ, then DJSJ without a trailing space.
                    name = mapTemp.get("QSZT").toString().concat(" ");
                }
                if (mapTemp.get("CZR") != null) {
                    name = name.concat(mapTemp.get("CZR").toString()).concat(" ");
                }
                if (mapTemp.get("YWRMC") != null) {
                    name = name.concat(mapTemp.get("YWRMC").toString()).concat(" ");
                }
                if (mapTemp.get("MC") != null) {
                    name = name.concat(mapTemp.get("MC").toString()).concat(" ");
                }
                if (mapTemp.get("SQLX") != null) {
                    name = name.concat(mapTemp.get("SQLX").toString()).concat(" ");
                }
                if (mapTemp.get("CFWJ") != null) {
                    name = name.concat(mapTemp.get("CFWJ").toString()).concat(" ");
                }
                if (mapTemp.get("DJSJ") != null && !StringUtils.equals("0", mapTemp.get("DJSJ").toString())) {
                    //登记时间为0时不显示
                    name = name.concat(mapTemp.get("DJSJ").toString());
                }
                // For lock nodes a present XZZT of 1 or 0 restarts the label as 现势 or 历史 followed
                // by a space, discarding what was built above; any other XZZT leaves the earlier
                // label, to which SDR and SDSJ are then added.
                if (StringUtils.equals(pid, "sd")) {
                    if (mapTemp.get("XZZT") != null && StringUtils.equals("1", CommonUtil.ternaryOperator(mapTemp.get("XZZT")))) {
                        name = "现势".concat(" ");
                    }
                    if (mapTemp.get("XZZT") != null && StringUtils.equals("0", CommonUtil.ternaryOperator(mapTemp.get("XZZT")))) {
                        name = "历史".concat(" ");
                    }
                    if (mapTemp.get("SDR") != null) {
                        name = name.concat(mapTemp.get("SDR").toString()).concat(" ");
                    }
                    if (mapTemp.get("SDSJ") != null) {
                        name = name.concat(mapTemp.get("SDSJ").toString());
                    }
                }
                // title keeps the full label for the hover text before name is shortened.
                title = name;
                // Labels longer than 25 characters are cut to their first 15 plus "..."; e.g. a
                // 30-character label shows 18 characters. Labels of 16 to 25 characters are left
                // whole.
                if (StringUtils.isNotBlank(name) && name.length() > 25) {
                    //截取部分字符，多余的用…代替
                    name = name.substring(0, 15).concat("...");
                }
                jsonObject.put("name", name);
                jsonObject.put("title", title);
                // Nodes are leaves that can be checked; the tree client reads isParent and
                // nocheck.
                jsonObject.put("isParent", false);
                jsonObject.put("nocheck", false);
                jsonArray.put(jsonObject);
            }
        }
        json = jsonArray.toString();
        return json;
    }

    @ResponseBody
    @RequestMapping(value = "/getTreeZjdByother", method = RequestMethod.POST)
    public HashMap getTreeZjdByother(String bdcdyid, String zsid, String qlid, String ly, String proid) {
        // The reply carries a "json" entry with the node array plus a "true" flag under dy, cf, yg
        // or yy for each category that returned rows; absent flags mean that category was empty.
        HashMap result = new HashMap();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String name = "";
        String zid = "";
        String isLsLjQuery = "";
        List dyQlxxList = null;
        List cfQlxxList = null;
        List ygQlxxList = null;
        List yyQlxxList = null;
        JSONArray jsonArray = new JSONArray();
        //满足配置条件时，检查当前项目是否已归档
        if(StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")&& StringUtils.isBlank(AppConfig.getProperty("zjg.archives.url"))&& StringUtils.isBlank(AppConfig.getProperty("wz.archives.url"))&& StringUtils.isNotBlank(AppConfig.getProperty("archives.extract.url"))){
            Boolean isExistArchives = platformUtil.isExistArchivesByParentId(proid);
            //如果已归档则不调用归档,没有归档的抽取归档数据
            if(isExistArchives == false){
                // The project id is appended directly to the configured URL, so that property must
                // end where a proid can follow.
                String archivesExtractUrl = AppConfig.getProperty("archives.extract.url") + proid;
                HttpClient httpClient = new HttpClient();
                //  设置 Http 读取数据超时为3秒
                httpClient.getParams().setIntParameter("http.socket.timeout", 3000);
                //  设置 Http 连接超时为3秒
                httpClient.getParams().setIntParameter("http.connection.timeout", 3000);
                GetMethod getMethod = new GetMethod(archivesExtractUrl);
                try {
                    // Any IOException is printed and swallowed, so an unreachable archive service
                    // never fails the tree request; the finally block returns the connection to
                    // the client in all cases.
                    httpClient.executeMethod(getMethod);
                    String response = getMethod.getResponseBodyAsString();
                    System.out.print(response);
                } catch (IOException e) {
                    System.out.println(e.getMessage());
                } finally {
                    getMethod.releaseConnection();
                }
            }
        }
        //根据配置文件判断是否查询历史证书信息
        List<Config> isLsLjQueryList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"), "isLsLjQuery");
        if (CollectionUtils.isNotEmpty(isLsLjQueryList)) {
            // Unlike getTreeZjd, the first config entry is taken whatever its name.
            Config config = isLsLjQueryList.get(0);
            isLsLjQuery = config.getValue();
        }
        map.put("isLsbLjQuery", isLsLjQuery);
        // Source, certificate and right ids narrow the four queries below; blank values are simply
        // left out of the map.
        if (StringUtils.isNotBlank(ly)) {
            //封装来源
            map.put("ly", ly);
        }

        // zsid is added under the ly condition, so it reaches the queries only when ly is
        // non-blank, and then even if zsid itself is null.
        if (StringUtils.isNotBlank(ly)) {
            //封装证书id
            map.put("zsid", zsid);
        }

        if (StringUtils.isNotBlank(qlid)) {
            //封装权利id
            map.put("qlid", qlid);
        }

        // Without a unit id none of the four lists is queried, so the reply has no flags and
        // "json" is "[]".
        if (StringUtils.isNotBlank(bdcdyid)) {
            map.put("bdcdyid", StringUtils.deleteWhitespace(bdcdyid));
            //开始查询抵押
            dyQlxxList = bdcqlxxService.getAllDyQlxxList(map);
            //开始查询查封
            cfQlxxList = bdcqlxxService.getAllCfQlxxList(map);
            //开始查询预告
            ygQlxxList = bdcqlxxService.getAllYgQlxxList(map);
            //开始查询异议
            yyQlxxList = bdcqlxxService.getAllYyQlxxList(map);
        }
        // Mortgage rows hang under the fixed parent node tx; the id here is "YPROID,qlid,ly" with
        // the same skip-if-null rule as the other builders.
        if (CollectionUtils.isNotEmpty(dyQlxxList)) {
            result.put("dy", "true");
            for (int i = 0; i < dyQlxxList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                Map mapTemp = (Map) dyQlxxList.get(i);
                zid = "";
                name = "";
                if (mapTemp.get("YPROID") != null) {
                    zid = mapTemp.get("YPROID").toString();
                }
                if (mapTemp.get("qlid") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("qlid").toString());
                }
                if (mapTemp.get("ly") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("ly").toString());
                }
                jsonObject.put("id", zid);//封装id
                //开始加载父节点
                jsonObject.put("pid", "tx");
                //开始加载名称
                if (mapTemp.get("QSZT") != null) {
                    name = mapTemp.get("QSZT").toString().concat(" ");
                }
                if (mapTemp.get("YWRMC") != null) {
                    name = name.concat(mapTemp.get("YWRMC").toString()).concat(" ");
                }
                if (mapTemp.get("MC") != null) {
                    name = name.concat(mapTemp.get("MC").toString()).concat(" ");
                }
                if (mapTemp.get("DJSJ") != null && !StringUtils.equals("0", mapTemp.get("DJSJ").toString())) {
                    //登记时间为0时不显示
                    name = name.concat(mapTemp.get("DJSJ").toString());
                }
                // Labels over 15 characters are cut to 14 plus "...", e.g. a 20-character label
                // shows 17; the four category loops share this rule.
                String title = name;
                if (title.length() > 15) {
                    //截取部分字符，多余的用…代替
                    name = name.substring(0, 14).concat("...");
                }
                jsonObject.put("name", name);//封装名称
                jsonObject.put("title", title);
                jsonObject.put("isParent", false);
                // open is true so the client shows these nodes expanded.
                jsonObject.put("open", true);
                jsonObject.put("nocheck", false);
                jsonArray.put(jsonObject);
            }
        }

        // Seizure rows go under parent xz and are labelled with status, cfwh, cfjg and
        // registration time.
        if (CollectionUtils.isNotEmpty(cfQlxxList)) {
            result.put("cf", "true");
            for (int i = 0; i < cfQlxxList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                Map mapTemp = (Map) cfQlxxList.get(i);
                zid = "";
                name = "";
                if (mapTemp.get("YPROID") != null) {
                    zid = mapTemp.get("YPROID").toString();
                }
                if (mapTemp.get("qlid") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("qlid").toString());
                }
                if (mapTemp.get("ly") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("ly").toString());
                }
                jsonObject.put("id", zid);//封装id
                //开始加载父节点
                jsonObject.put("pid", "xz");
                //开始加载名称
                if (mapTemp.get("QSZT") != null) {
                    name = mapTemp.get("QSZT").toString().concat(" ");
                }
                if (mapTemp.get("cfwh") != null) {
                    name = name.concat(mapTemp.get("cfwh").toString()).concat(" ");
                }
                if (mapTemp.get("cfjg") != null) {
                    name = name.concat(mapTemp.get("cfjg").toString()).concat(" ");
                }

                if (mapTemp.get("DJSJ") != null && !StringUtils.equals("0", mapTemp.get("DJSJ").toString())) {
                    //登记时间为0时不显示
                    name = name.concat(mapTemp.get("DJSJ").toString());
                }
                String title = name;
                if (title.length() > 15) {
                    //截取部分字符，多余的用…代替
                    name = name.substring(0, 14).concat("...");
                }
                jsonObject.put("name", name);//封装名称
                jsonObject.put("title", title);
                jsonObject.put("isParent", false);
                jsonObject.put("open", true);
                jsonObject.put("nocheck", false);
                jsonArray.put(jsonObject);
            }
        }

        // Advance-notice rows go under parent yg and are labelled with status, CZR, SQLX and
        // registration time.
        if (CollectionUtils.isNotEmpty(ygQlxxList)) {
            result.put("yg", "true");
            for (int i = 0; i < ygQlxxList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                Map mapTemp = (Map) ygQlxxList.get(i);
                zid = "";
                name = "";
                if (mapTemp.get("YPROID") != null) {
                    zid = mapTemp.get("YPROID").toString();
                }
                if (mapTemp.get("qlid") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("qlid").toString());
                }
                if (mapTemp.get("ly") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("ly").toString());
                }
                jsonObject.put("id", zid);//封装id
                //开始加载父节点
                jsonObject.put("pid", "yg");
                //开始加载名称
                if (mapTemp.get("QSZT") != null) {
                    name = mapTemp.get("QSZT").toString().concat(" ");
                }
                if (mapTemp.get("CZR") != null) {
                    name = name.concat(mapTemp.get("CZR").toString()).concat(" ");
                }
                if (mapTemp.get("SQLX") != null) {
                    name = name.concat(mapTemp.get("SQLX").toString()).concat(" ");
                }
                if (mapTemp.get("DJSJ") != null && !StringUtils.equals("0", mapTemp.get("DJSJ").toString())) {
                    //登记时间为0时不显示
                    name = name.concat(mapTemp.get("DJSJ").toString());
                }
                String title = name;
                if (title.length() > 15) {
                    //截取部分字符，多余的用…代替
                    name = name.substring(0, 14).concat("...");
                }
                jsonObject.put("name", name);//封装名称
                jsonObject.put("title", title);
                jsonObject.put("isParent", false);
                jsonObject.put("open", true);
                jsonObject.put("nocheck", false);
                jsonArray.put(jsonObject);
            }
        }

        // Objection rows go under parent yy and are labelled with status, QLRMC and registration
        // time.
        if (CollectionUtils.isNotEmpty(yyQlxxList)) {
            result.put("yy", "true");
            for (int i = 0; i < yyQlxxList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                Map mapTemp = (Map) yyQlxxList.get(i);
                zid = "";
                name = "";
                if (mapTemp.get("YPROID") != null) {
                    zid = mapTemp.get("YPROID").toString();
                }
                if (mapTemp.get("qlid") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("qlid").toString());
                }
                if (mapTemp.get("ly") != null) {
                    zid = zid.concat(",").concat(mapTemp.get("ly").toString());
                }
                jsonObject.put("id", zid);//封装id
                //开始加载父节点
                jsonObject.put("pid", "yy");
                //开始加载名称
                if (mapTemp.get("QSZT") != null) {
                    name = mapTemp.get("QSZT").toString().concat(" ");
                }
                if (mapTemp.get("QLRMC") != null) {
                    name = name.concat(mapTemp.get("QLRMC").toString()).concat(" ");
                }
                if (mapTemp.get("DJSJ") != null && !StringUtils.equals("0", mapTemp.get("DJSJ").toString())) {
                    //登记时间为0时不显示
                    name = name.concat(mapTemp.get("DJSJ").toString());
                }
                String title = name;
                if (title.length() > 15) {
                    //截取部分字符，多余的用…代替
                    name = name.substring(0, 14).concat("...");
                }

                jsonObject.put("name", name);//封装名称
                jsonObject.put("title", title);
                jsonObject.put("isParent", false);
                jsonObject.put("open", true);
                jsonObject.put("nocheck", false);
                jsonArray.put(jsonObject);
            }
        }
        // Nodes of all four categories share one array, in the order dy, cf, yg, yy; the client
        // tells them apart by pid.
        String json = jsonArray.toString();
        result.put("json", json);
        return result;
    }

    @RequestMapping(value = "/getBdcdyXxList", method = RequestMethod.GET)
    public Object getBdcdy(Model model, String proid, String bdcdyid, String ly) {
        if (StringUtils.isNotBlank(proid)) {
            //封装proid
            model.addAttribute("proid", StringUtils.deleteWhitespace(proid));
        }

        if (StringUtils.isNotBlank(bdcdyid)) {
            //封装不动产单元id
            model.addAttribute("bdcdyid", StringUtils.deleteWhitespace(bdcdyid));
        }

        if (StringUtils.isNotBlank(ly)) {
            //封装不动产来源
            model.addAttribute("ly", StringUtils.deleteWhitespace(ly));
        }

        String sysVersion = AppConfig.getProperty("sysVersion");
        String isSt = "false";
        // isSt is the string "true" only when sysVersion is exactly hy; any other or missing value
        // gives "false".
        if (StringUtils.equals("hy", sysVersion)) {
            //系统版本为hy时isSt为true
            isSt = "true";
        }
        model.addAttribute("isSt", isSt);

        String analysisUrl = AppConfig.getProperty("analysis.url");
        String reportUrl = AppConfig.getProperty("report.url");
        model.addAttribute("analysisUrl", analysisUrl);
        model.addAttribute("reportUrl", reportUrl);
        return "query/000000/bdcdyxx";
    }

    @ResponseBody
    @RequestMapping(value = "/getFcfht",method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public ResponseEntity getTp( @RequestBody Map<String, Object> params,HttpServletRequest request) {
        ResponseEntity responseEntity = new ResponseEntity();
        // The real filesystem path of /static/zdt/ is created if absent, then passed to the
        // service in params under "path" so the image is written where the web app can serve it.
        String path = request.getSession().getServletContext().getRealPath("/static/zdt/");

        File targetFile = new File(path);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }

        JSONObject obj = new JSONObject();
        params.put("path",path );
        // The file name is returned as given by the service; a null or blank value reaches the
        // client unchanged.
        String fileName = bdcqlxxService.getFcfhtPic(params);
        obj.put("fileName", fileName);

        responseEntity.setRows(obj);

        return responseEntity;
    }

    @ResponseBody
    @RequestMapping(value = "/getZdt", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity getZdt(@RequestBody Map<String, Object> params, HttpServletRequest request) {
        ResponseEntity responseEntity = new ResponseEntity();
        String path = request.getSession().getServletContext().getRealPath("/static/zdt/");

        File targetFile = new File(path);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }

        JSONObject obj = new JSONObject();
        params.put("path", path);
        String fileName = bdcqlxxService.getZdtPic(params);
        //如果宗地图为空，且地区配置为nantong，则另外返回tcm和fileId
        String areaName = "";
        // The last areaVersion entry named areaName decides; if none exists areaName stays empty
        // and the fallback below never runs.
        List<Config> areaList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"), "areaVersion");
        if (CollectionUtils.isNotEmpty(areaList)) {
            for (int i = 0; i < areaList.size(); i++) {
                if (StringUtils.equals(areaList.get(i).getName(), "areaName")) {
                    areaName = areaList.get(i).getValue();
                }
            }
        }
        // The fallback runs only when the service produced no file name and areaName is exactly
        // nantong; it adds tcm and fileId arrays beside fileName.
        if (StringUtils.isBlank(fileName) && StringUtils.isNotBlank(areaName) && StringUtils.equals(areaName, "nantong")) {
            List<String> tcmTempList = new ArrayList<>();
            List<String> fileIdList = new ArrayList<>();
            String fileId="";
            String tcm="";
            List<Map<String,Object>> resultList=bdcqlxxService.getTcmForNt(params);
            if(CollectionUtils.isNotEmpty(resultList)){
                Map map=null;
                // TCM and FILEID are collected independently and blank values skipped, so the two
                // arrays can differ in length and positions need not correspond. Each row is
                // removed from the service's list after reading, leaving that list empty.
                for (Iterator iterator = resultList.iterator(); iterator.hasNext(); ) {
                        map = (Map<String, Object>) iterator.next();
                        tcm = CommonUtil.ternaryOperator(map.get("TCM"));
                        fileId = CommonUtil.ternaryOperator(map.get("FILEID"));
                     if(StringUtils.isNotBlank(tcm)){
                         tcmTempList.add(tcm);
                     }
                     if(StringUtils.isNotBlank(fileId)){
                         fileIdList.add(fileId);
                     }
                    iterator.remove();
                }
                //返回前台tcm数组，fileId数组
                net.sf.json.JSONArray  jsonArray = net.sf.json.JSONArray.fromObject(tcmTempList);
                net.sf.json.JSONArray  fileIdJsonArray = net.sf.json.JSONArray.fromObject(fileIdList);
                obj.put("tcm",jsonArray);
                obj.put("fileId",fileIdJsonArray);

            }

        }

        // fileName is always set, even when blank, so the client can test it before looking at tcm
        // and fileId.
        obj.put("fileName", fileName);
        responseEntity.setRows(obj);
        return responseEntity;
    }

    /**
     * 根据bdcdyid 得到不动产单元的zdtzm
     *
     * @param bdcdyid
     * @return zdtzm
     */
    @ResponseBody
    @RequestMapping("/getZdtzm")
    public String getZdtzm(String bdcdyid) {
        // Returns characters 12 and 13 of the unit number of the first BdcBdcdy row for this id,
        // e.g. a number whose 13th and 14th characters are "JC" gives "JC". The number must be at
        // least 14 characters or substring throws; a blank id or no row gives "".
        String zdtzm = "";
        if (StringUtils.isNotBlank(bdcdyid)) {
            Example example = new Example(BdcBdcdy.class);
            example.createCriteria().andEqualTo("bdcdyid", bdcdyid);
            List<BdcBdcdy> bdcdyList = entityMapper.selectByExample(BdcBdcdy.class, example);
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                BdcBdcdy bdcBdcdy = bdcdyList.get(0);
                if (bdcBdcdy != null && StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())) {
                    zdtzm = bdcBdcdy.getBdcdyh().substring(12, 14);
                }

            }
        }
        return zdtzm;
    }

    /**
     * @param bdcdyid 不动产单元id
     * @return
     * @description 根据不动产单元id获取幢
     */
    @ResponseBody
    @RequestMapping(value = "/getLjzIdByBdcdyid", method = RequestMethod.GET)
    public String getLjzIdByBdcdyid(String bdcdyid) {
        // Returns the ljzid of the first row from the service, or "" when the id is blank, no row
        // exists or the column is null.
        HashMap<String, Object> map = new HashMap<String, Object>();
        List ljzidList = null;
        String ljzid = "";
        if (StringUtils.isNotBlank(bdcdyid)) {
            map.put("bdcdyid", bdcdyid);
            ljzidList = bdcqlxxService.getLjzIdByBdcdyid(map);
            if (CollectionUtils.isNotEmpty(ljzidList)) {
                Map mapTemp = (Map) ljzidList.get(0);
                if (mapTemp.get("ljzid") != null) {
                    ljzid = mapTemp.get("ljzid").toString();
                }
            }
        }
        return ljzid;
    }

    /**
     * @param bdcdyh 不动产单元号
     * @return bdcdyid
     * @description 根据不动产单元号查询相关信息
     */
    @ResponseBody
    @RequestMapping(value = "/getBdcdyidByBdcdyh", method = RequestMethod.GET)
    public String getBdclxAndBdcdyid(String bdcdyh) {
        // Resolves a unit number to an id by trying sources in turn: the unit table, then
        // BdcGdDyhRel.gdid, then the house-code chain below. The first non-empty result wins and
        // "" means no source matched.
        HashMap<String, Object> map = new HashMap<String, Object>();
        List bdcdyList = null;
        String bdcdyid = "";
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
            bdcdyList = bdcqlxxService.getBdcdyList(map);
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                Map mapTemp = (Map) bdcdyList.get(0);
                if (mapTemp.get("bdcdyid") != null) {
                    bdcdyid = mapTemp.get("bdcdyid").toString();
                }
            } else {
                // A relation row ends the search even when its gdid is blank, so the house-code
                // chain is tried only when no relation row exists at all.
                Example example = new Example(BdcGdDyhRel.class);
                example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
                List<BdcGdDyhRel> bdcGdDyhRelList = entityMapper.selectByExample(BdcGdDyhRel.class, example);
                if (CollectionUtils.isNotEmpty(bdcGdDyhRelList)) {
                    BdcGdDyhRel bdcGdDyhRel = bdcGdDyhRelList.get(0);
                    if (StringUtils.isNotBlank(bdcGdDyhRel.getGdid())) {
                        bdcdyid = bdcGdDyhRel.getGdid();
                    }
                } else {
                    // The map is cleared so the lower-case bdcdyh key does not reach the house
                    // DAO, which reads the upper-case BDCDYH key; FWBM is then added beside it.
                    map.clear();
                    map.put("BDCDYH", bdcdyh);
                    List BdcFwbmList = bdcFwhsDao.getBdcFwbmList(map);
                    if (CollectionUtils.isNotEmpty(BdcFwbmList)) {
                        Map fwbmTemp = (Map) BdcFwbmList.get(0);
                        String fwbm = fwbmTemp.get("fwbm") != null ? fwbmTemp.get("fwbm").toString() : "";
                        if (StringUtils.isNotBlank(fwbm)) {
                            map.put("FWBM", fwbm);
                            //1、fdcq/fwsyq上寻找该房屋所有权是否有该登记记录
                            List<Map<String, Object>> fdcqAndFwsyqList = bdcFdcqDao.getFdcqAndFwsyq(map);
                            List<Map<String, Object>> ygList = null;
                            List<Map<String, Object>> cfList = null;
                            List<Map<String, Object>> ydyList = null;
                            if (CollectionUtils.isNotEmpty(fdcqAndFwsyqList)) {
                                Map qlTemp = fdcqAndFwsyqList.get(0);
                                bdcdyid = qlTemp.get("bdcdyid") != null ? qlTemp.get("bdcdyid").toString() : "";
                            } else {
                                //2、bdc_yg上寻找该房屋所有权是否有该登记记录
                                ygList = bdcYgDao.getYgList(map);
                                if (CollectionUtils.isNotEmpty(ygList)) {
                                    Map qlTemp = (Map) ygList.get(0);
                                    bdcdyid = qlTemp.get("bdcdyid") != null ? qlTemp.get("bdcdyid").toString() : "";
                                } else {
                                    //3、bdc_cf上寻找该房屋所有权是否有该登记记录
                                    cfList = bdccfDao.getYcfList(map);
                                    if (CollectionUtils.isNotEmpty(cfList)) {
                                        Map qlTemp = (Map) cfList.get(0);
                                        bdcdyid = qlTemp.get("bdcdyid") != null ? qlTemp.get("bdcdyid").toString() : "";
                                    } else {
                                        //4、（预）bdc_dyaq上寻找该房屋所有权是否有该登记记录
                                        ydyList = bdcYgDao.getYdyList(map);
                                        if (CollectionUtils.isNotEmpty(ydyList)) {
                                            Map qlTemp = (Map) ydyList.get(0);
                                            bdcdyid = qlTemp.get("bdcdyid") != null ? qlTemp.get("bdcdyid").toString() : "";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return bdcdyid;
    }

    @ResponseBody
    @RequestMapping(value = "/getBdcdyhByBdcdyid", method = RequestMethod.POST)
    public HashMap getBdcdyhByBdcdyid(String bdcdyid) {
        // The reply holds bdcdyh only when the first service row has a non-null value; otherwise
        // an empty map is returned.
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap result = new HashMap();
        List bdcdyList = null;
        String bdcdyh = "";
        if (StringUtils.isNotBlank(bdcdyid)) {
            map.put("bdcdyid", bdcdyid);
            bdcdyList = bdcqlxxService.getBdcdyList(map);
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                Map mapTemp = (Map) bdcdyList.get(0);
                if (mapTemp.get("bdcdyh") != null) {
                    bdcdyh = mapTemp.get("bdcdyh").toString();
                    result.put("bdcdyh", bdcdyh);
                }
            }
        }
        return result;
    }

    /**
     * @param bdcdyid
     * @return
     * @description 根据不动产单元id, 获取不动产单元号和登记簿id
     */
    @ResponseBody
    @RequestMapping(value = "/getBdcdyhAndDjbid", method = RequestMethod.POST)
    public HashMap getBdcdyhAndDjbid(String bdcdyid) {
        // Looks for the register book first; failing that, relation rows matched by gdid and then
        // by tdid supply bdcdyh, with djbid taken as its first 19 characters.
        HashMap result = new HashMap();
        HashMap<String, Object> map = new HashMap<String, Object>();
        List bdcdjbList = null;
        if (StringUtils.isNotBlank(bdcdyid)) {
            map.put("bdcdyid", bdcdyid);
            bdcdjbList = bdcqlxxService.getDjbList(map);
            if (CollectionUtils.isNotEmpty(bdcdjbList)) {
                Map mapTemp = (Map) bdcdjbList.get(0);
                // Each key is added only when its column is non-null, so the reply can hold bdcdyh
                // without djbid or the reverse.
                if (mapTemp.get("BDCDYH") != null) {
                    String bdcdyh = mapTemp.get("BDCDYH").toString();
                    result.put("bdcdyh", bdcdyh);
                }
                if (mapTemp.get("DJBID") != null) {
                    String djbid = mapTemp.get("DJBID").toString();
                    result.put("djbid", djbid);
                }
            } else {
                Example example = new Example(BdcGdDyhRel.class);
                example.createCriteria().andEqualTo("gdid", bdcdyid);
                List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(BdcGdDyhRel.class, example);
                if (CollectionUtils.isNotEmpty(gdDyhRelList)) {
                    BdcGdDyhRel gdDyhRel = gdDyhRelList.get(0);
                    if (gdDyhRel != null && StringUtils.isNotBlank(gdDyhRel.getBdcdyh())) {
                        result.put("bdcdyh", gdDyhRel.getBdcdyh());
                        // djbid is derived as the first 19 characters of the unit number, so the
                        // stored number must be at least 19 characters or substring throws.
                        result.put("djbid", gdDyhRel.getBdcdyh().substring(0, 19));
                    }
                } else {
                    // The tdid lookup is reached only when no relation row matches by gdid; a gdid
                    // row with a blank unit number does not fall through to it.
                    Example example1 = new Example(BdcGdDyhRel.class);
                    example1.createCriteria().andEqualTo("tdid", bdcdyid);
                    List<BdcGdDyhRel> gdDyhRelList1 = entityMapper.selectByExample(BdcGdDyhRel.class, example1);
                    if (CollectionUtils.isNotEmpty(gdDyhRelList1)) {
                        BdcGdDyhRel gdDyhRel = gdDyhRelList1.get(0);
                        if (gdDyhRel != null && StringUtils.isNotBlank(gdDyhRel.getBdcdyh())) {
                            result.put("bdcdyh", gdDyhRel.getBdcdyh());
                            result.put("djbid", gdDyhRel.getBdcdyh().substring(0, 19));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * @param proid
     * @return
     * @description 根据项目id, 获取档案id和模板名称
     */
    @ResponseBody
    @RequestMapping(value = "/getDaidAndModelName", method = RequestMethod.POST)
    public HashMap getDaidAndModelName(String proid, String areaCode) {
        // Finds archive data for a project, preferring bdc archive rows and falling back to gd
        // rows; daly says which source answered and is absent when neither did.
        HashMap result = new HashMap();
        HashMap<String, Object> map = new HashMap<String, Object>();
        List bdcDaXxList = null;
        List gdDaXxList = null;
        String daly = "";
        if (StringUtils.isNotBlank(proid)) {
            map.put("proid", proid);
            // For area code 340221 a different service query supplies the bdc archive rows; every
            // other value, blank included, uses the general one.
            if (StringUtils.isNotBlank(areaCode) && StringUtils.equals(areaCode, "340221")) {
                bdcDaXxList = bdcGdxxService.getBdcGdxxByMapForWh(map);
            } else {
                bdcDaXxList = bdcGdxxService.getBdcGdxxByMap(map);
            }
            // The gd rows are queried on every call with a proid, even when bdc rows will be used.
            gdDaXxList = bdcGdxxService.getGdGdxxByMap(map);
            if (CollectionUtils.isNotEmpty(bdcDaXxList)) {
                Map mapTemp = (Map) bdcDaXxList.get(0);
                if (mapTemp.get("DAID") != null) {
                    String daid = mapTemp.get("DAID").toString();
                    result.put("daid", daid);
                }
                if (mapTemp.get("ARCHIVENAME") != null) {
                    String archivename = mapTemp.get("ARCHIVENAME").toString();
                    // For area code 340221 the archive template Bdczydj is reported as Bdcscdj;
                    // other names pass through unchanged.
                    if (StringUtils.isNotBlank(areaCode) && StringUtils.equals(areaCode, "340221")) {
                        if (StringUtils.equals(archivename, "Bdczydj")) {
                            archivename = "Bdcscdj";
                        }
                    }
                    result.put("modelName", archivename);
                }
                daly = "bdc";
            } else if (CollectionUtils.isNotEmpty(gdDaXxList)) {
                Map mapTemp = (Map) gdDaXxList.get(0);
                if (mapTemp.get("DAID") != null) {
                    String daid = mapTemp.get("DAID").toString();
                    result.put("daid", daid);
                }
                daly = "gd";
            }
        }
        if (StringUtils.isNotBlank(daly)) {
            result.put("daly", daly);
        }
        return result;
    }

    /**
     * 根据项目proid查询通州档案地址
     *
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping("/getBdcDaXxForTzByProid")
    public String getBdcDaXxForTzByProid(@RequestParam(value = "proid", required = false) String proid) {
        // Builds an archive-viewer URL: the configured daUrlForTz base plus fixed username and
        // password and the unit number of the project's first unit row.
        String daUrlForTz = "";
        String mima  = "<PASSWORD>";
        List<Map<String, Object>> bdcdyList = null;

        Map<String, Object> map = new HashMap<>();
        String bdcdyh = "";
        if (StringUtils.isNotBlank(proid)) {
            map.put("proid", proid);
            bdcdyList = bdcBdcdyService.queryBdcdyByProid(map);
            if (CollectionUtils.isNotEmpty(bdcdyList)) {
                Map<String,Object>map1 = new HashMap<>();
                map1 = bdcdyList.get(0);
                // With a blank proid or no unit row, bdcdyh stays "" and the URL still ends with
                // "&bdcdyh=".
                bdcdyh = CommonUtil.ternaryOperator(map1.get("bdcdyh"));
            }
        }
        List<Config> areaList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "daUrlForTz");
        if (CollectionUtils.isNotEmpty(areaList)) {
            for (int i = 0; i < areaList.size(); i++) {
                // The last entry named daUrlForTz wins; with none the base is "", so the returned
                // URL begins with the query string.
                if (areaList.get(i).getName().equals("daUrlForTz")) {
                    daUrlForTz = areaList.get(i).getValue();
                }
            }
        }
        logger.info("-----------" + bdcdyh + "-------------");
        // Values are concatenated without URL encoding, so characters such as & or spaces in
        // bdcdyh pass through as they are.
        String url = daUrlForTz + "?username=bdccx" + "&password=" + mima + "&bdcdyh=" + bdcdyh;
        logger.info("通州档案调用接口地址*********************" + daUrlForTz + "****************************");
        return url;
    }

    /**
     * 根据项目proid按土地坐落查询通州档案地址
     *
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping("/getGdDaXxForTzByProid")
    public String getGdDaXxForTzByProid(@RequestParam(value = "proid", required = false) String proid) {
        // Same URL shape as getBdcDaXxForTzByProid, but keyed by the land location zl of the first
        // land-use row, sent as tdzl.
        String daUrlForTz = "";
        String mima = "<PASSWORD>";
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotBlank(proid)) {
            map.put("proid", proid);
        }
        // The land-use query runs even when proid is blank, with an empty map.
        List<Map<String, Object>> gdTdsyqList = gdTdsyqService.getGdTdsyq(map);
        String zl = "";
        if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
            Map<String, Object> map1 = new HashMap<>();
            map1 = gdTdsyqList.get(0);
            zl = CommonUtil.ternaryOperator(map1.get("zl"));
        }
        List<Config> areaList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Config"), "daUrlForTz");
        if (CollectionUtils.isNotEmpty(areaList)) {
            for (int i = 0; i < areaList.size(); i++) {
                if (areaList.get(i).getName().equals("daUrlForTz")) {
                    daUrlForTz = areaList.get(i).getValue();
                }
            }
        }
        logger.info("-----------" + zl + "-------------");
        String url = daUrlForTz + "?username=bdccx" + "&password=" + mima + "&tdzl=" + zl;
        logger.info("通州档案调用接口地址*********************" + daUrlForTz + "****************************");
        return url;
    }

    /**
     * 根据项目proid查询档案地址
     *
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping("/getBdcDaXxByProid")
    public String getBdcDaXxByProid(@RequestParam(value = "proid", required = false) String proid) {
        // Builds an archive-viewer URL carrying the project's number, the user id and a key
        // computed from both and the day's date.
        String viewpic = "VIEWPIC";
        String bdcDaUri = "";
        List<BdcXm> bdcXmList = null;
        List<Map<String, Object>> gdXmList = null;
        String bh = "";

        if (StringUtils.isNotBlank(proid)) {
            // The number comes from the first bdc project's bh; when that is blank, from slbh of
            // the first gd project. A gd row lacking slbh makes toString throw.
            bdcXmList = bdcXmService.queryBdcxmByProid(proid);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                bh = bdcXmList.get(0).getBh();
            }
            if (StringUtils.isBlank(bh)) {
                Map map = new HashMap<>();
                map.put("proid", proid);
                gdXmList = gdXmService.getGdXmListByMap(map);
                if (CollectionUtils.isNotEmpty(gdXmList)) {
                    bh = gdXmList.get(0).get("slbh").toString();
                }
            }
        }

        List<Config> areaList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"), "bdcDaUri");
        if (CollectionUtils.isNotEmpty(areaList)) {
            for (int i = 0; i < areaList.size(); i++) {
                if (areaList.get(i).getName().equals("bdcDaUri")) {
                    bdcDaUri = areaList.get(i).getValue();
                }
            }
        }
        logger.info("-----------" + bh + "-------------");
        String user = super.getUserId();
        // The date is rebuilt without leading zeros in month and day, e.g. month 05 becomes 5 and
        // day 09 becomes 9, before it enters the key.
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        String dateTemp = dateFormater.format(now);
        String year = dateTemp.substring(0, 4);
        String month = dateTemp.substring(5, 7);
        if (StringUtils.isNotBlank(month) && StringUtils.equals(month.substring(0, 1), "0")) {
            month = month.substring(1, 2);
        }
        String day = dateTemp.substring(8, 10);
        if (StringUtils.isNotBlank(day) && StringUtils.equals(day.substring(0, 1), "0")) {
            day = day.substring(1, 2);
        }
        String date = year.concat("-").concat(month).concat("-").concat(day);
        // key is the upper-case MD5 hex of the upper-cased text bh + user id + VIEWPIC + date; the
        // receiving side must compute the same string, so changing any part or its order changes
        // the key.
        String key = StringUtils.upperCase(DigestUtils.md5Hex(StringUtils.upperCase(bh + user + viewpic + date)));
        String url = bdcDaUri + "/neusoft/neusoft_index.aspx?keycode=" + bh + "&user=" + user + "&key=" + key;
        logger.info("档案调用接口地址*********************" + url + "****************************");
        return url;
    }

    /**
     * 获取土地权利人、坐落、登记号
     *
     * @param proid 项目ID
     * @return
     */
    @ResponseBody
    @RequestMapping("/getGdDaXxByProid")
    public HashMap getGdDaXxByProid(@RequestParam(value = "proid", required = false) String proid) {
        // Collects location, holder name and register number of the project's first land-use row
        // together with the current user name and the tdDaUri setting for the client.
        String zl = "";
        String djh = "";
        String qlr = "";
        String tdDaUri = "";
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, Object> mapTemp = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(proid)) {
            mapTemp.put("proid", proid);
        }
        List<Map<String, Object>> gdTdsyqList = gdTdsyqService.getGdTdsyq(mapTemp);
        if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
            Map tdxxMap = gdTdsyqList.get(0);
            zl = tdxxMap.get("zl") != null ? tdxxMap.get("zl").toString() : "";
            if(StringUtils.isNotBlank(zl)){
                map.put("zl",zl);
            }
            qlr = tdxxMap.get("qlr") != null ? tdxxMap.get("qlr").toString() : "";
            if(StringUtils.isNotBlank(qlr)){
                map.put("qlrmc",qlr);
            }
            String djhTemp = tdxxMap.get("djh") != null ? tdxxMap.get("djh").toString() : "";
            // Register numbers longer than 4 characters lose their first 3, e.g. ABCDEFG becomes
            // DEFG; numbers of 4 characters or fewer are kept whole.
            if (StringUtils.isNotBlank(djhTemp) && djhTemp.length() > 4) {
                //去掉登记号的前3位
                djh = djhTemp.substring(3, djhTemp.length());
            } else {
                djh = djhTemp;
            }
            if(StringUtils.isNotBlank(djh)){
                map.put("djh",djh);
            }

        }

        List<Config> areaList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"), "tdDaUri");
        if (CollectionUtils.isNotEmpty(areaList)) {
            for (int i = 0; i < areaList.size(); i++) {
                if (areaList.get(i).getName().equals("tdDaUri")) {
                    tdDaUri = areaList.get(i).getValue();
                }
            }
        }
        // Requires a logged-in session user; the user name is always added, unlike the other keys,
        // which appear only when non-blank.
        String user = SessionUtil.getCurrentUser().getUsername();
        map.put("user", user);
        if (StringUtils.isNoneBlank(tdDaUri)) {
            map.put("tdDaUri", tdDaUri);
        }


        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/bdcdyYwls/list", method = RequestMethod.POST)
    public ResponseEntity queryQlr(@RequestBody Map<String, Object> params) {
        ResponseEntity responseEntity = new ResponseEntity();
        int page = Integer.parseInt(params.get("page").toString());
        HashMap<String, Object> map = new HashMap<String, Object>();
        String bdcdyid = params.get("bdcdyid") != null ? params.get("bdcdyid").toString() : "";
        if (StringUtils.isNotBlank(bdcdyid)) {
            map.put("bdcdyid", StringUtils.deleteWhitespace(bdcdyid));
        }
        String qlid = params.get("qlid") != null ? params.get("qlid").toString() : "";
        if (StringUtils.isNotBlank(qlid)) {
            // The right id is passed under currentQlid, the key the service reads for the selected
            // right.
            map.put("currentQlid", StringUtils.deleteWhitespace(qlid));
        }
        // page and rows are passed through unconverted for the service to use in paging.
        map.put("page", params.get("page"));
        map.put("rows", params.get("rows"));
        List<Map<String, Object>> resultList = bdcqlxxService.getBdcdyYwlsInfo(map);
        responseEntity.setMessage("");
        responseEntity.setRows(resultList);
        // total and qtime are fixed at 1 and records is the size of the returned page, so they do
        // not reflect the full result count.
        responseEntity.setTotal(1L);
        responseEntity.setRecords(resultList.size());
        responseEntity.setPage(page);
        responseEntity.setQtime(1L);
        return responseEntity;
    }

    @RequestMapping(value = "/bdccqDetailInfo", method = RequestMethod.GET)
    public String bdccqDetailInfo(Model model, @RequestParam(value = "proid", required = false) String proid,
                                          @RequestParam(value = "bdcdyid", required = false) String bdcdyid,
                                          @RequestParam(value = "qllx", required = false) String qllx,
                                          @RequestParam(value = "ly", required = false) String ly) {
        String areaName = "";
        // The last areaVersion entry named areaName is used; with none the view receives "".
        List<Config> areaList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("historyZsRel", "Config"), "areaVersion");
        if (CollectionUtils.isNotEmpty(areaList)) {
            for (int i = 0; i < areaList.size(); i++) {
                if (StringUtils.equals(areaList.get(i).getName(), "areaName")) {
                    areaName = areaList.get(i).getValue();
                }
            }
        }
        model.addAttribute("proid", proid);
        model.addAttribute("ly", ly);
        model.addAttribute("bdcdyid", bdcdyid);
        model.addAttribute("qllx", qllx);
        model.addAttribute("areaName", areaName);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("archiveUrl", Constants.ARCHIVE_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        String URI = "query/000000/bdccqDetailInfo";
        return URI;
    }
    /**
     * 根据产权证号获取项目proid
     *
     * @param params
     * @return
     */
    @ResponseBody
    @RequestMapping(value="/getProidByCqzh" ,method = RequestMethod.POST,produces = "application/json;charset=UTF-8")
    public Map<String, Object>  getProidByCqzh(@RequestBody Map<String, Object> params) {
        // Looks up a project by any of three certificate numbers; present numbers are
        // whitespace-stripped and combined in one map.
        String bdcqzh = CommonUtil.ternaryOperator(params.get("bdcqzh"));
        String fczh = CommonUtil.ternaryOperator(params.get("fczh"));
        String tdzh = CommonUtil.ternaryOperator(params.get("tdzh"));
        String wiid = CommonUtil.ternaryOperator(params.get("wiid"));

        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotBlank(bdcqzh)) {
            map.put("bdcqzh", StringUtils.deleteWhitespace(bdcqzh));
        }
        if (StringUtils.isNotBlank(fczh)) {
            map.put("fczh", StringUtils.deleteWhitespace(fczh));
        }
        if (StringUtils.isNotBlank(tdzh)) {
            map.put("tdzh", StringUtils.deleteWhitespace(tdzh));
        }
        //保存查询结果和查询记录
        saveXxCxJl(JSONObject.fromObject(map).toString(),super.getUserName(),wiid);

        List<Map<String, Object>> resultList = bdcqlxxService.getProidByCqzh(map);
        if (CollectionUtils.isNotEmpty(resultList)) {
            // The first matching row is returned as is; with no match, the same map is cleared and
            // returned holding only proid set to "".
            return resultList.get(0);
        } else {
            map.clear();
            map.put("proid", "");
            return map;
        }

    }

    //保存查询结果和查询记录
    String saveXxCxJl(String cxrmc,String czrmc,String wiid){
        //插入数据库记录
            //获得ip
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            // The request is taken from RequestContextHolder, so this must run on a thread serving
            // a web request.
            String ip = request.getRemoteAddr();
            BdcXxcxjl bdcXxcxjl = new BdcXxcxjl();
            BdcXxcxjg bdcXxcxjg = new BdcXxcxjg();
            // With a wiid the record id is wiid plus "abc", so repeated queries under the same
            // wiid reuse one id; without it a new 18-character id is generated.
            String jlid = StringUtils.isNotBlank(wiid) ? wiid + "abc" : UUIDGenerator.generate18();
            bdcXxcxjl.setJlid(jlid);
            bdcXxcxjl.setCzip(ip);
            bdcXxcxjl.setCzlb("查询");
            bdcXxcxjl.setCzrmc(czrmc);
            bdcXxcxjl.setCzsj(new Date());
            bdcXxcxjl.setCxrmc(cxrmc);
            bdcXxcxjg.setJlid(jlid);
            // The result record uses the record id as its own id and carries no other fields set
            // here.
            bdcXxcxjg.setJgid(jlid);
            entityMapper.saveOrUpdate(bdcXxcxjl, bdcXxcxjl.getJlid());
            entityMapper.saveOrUpdate(bdcXxcxjg, bdcXxcxjg.getJgid());
            return null;
    }
}
