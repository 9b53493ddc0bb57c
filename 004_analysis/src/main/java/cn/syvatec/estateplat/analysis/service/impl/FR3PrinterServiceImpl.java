/*
 * Builds the XML data documents used to print certificates, proofs and query lists: each public
 * method gathers rows from DAOs, services, XML config files or the request map ps, assembles a
 * dom4j document and returns its text. Every document has a fetchdatas root that holds a datas
 * element of named single values and detail elements of rows numbered 000001 upward; multi-unit
 * certificates wrap each unit in its own page element. The detail helpers match child rows to a
 * page by a key column and remove each matched row from its list, so input lists and ps entries
 * are consumed and must not be reused. Most builders send the finished page XML to QszmdService
 * for a query number and append it as CXBH afterwards, so the XML the service receives has no
 * CXBH. Many branches depend on Constants.PROPERTIES_AREAR_CODE and on flags in ps.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.dao.BdcBdcqDao;
import cn.syvatec.estateplat.analysis.dao.BdcFcTdcxDao;
import cn.syvatec.estateplat.analysis.dao.BdcQszmdDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcXxcxjgService;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.service.FR3PrinterService;
import cn.syvatec.estateplat.analysis.service.PublicQueryService;
import cn.syvatec.estateplat.analysis.service.QszmdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXtConfig;
import cn.syvatec.estateplat.utils.UUID;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring service bean whose fields hold only injected DAOs and services, so each call keeps its
 * working data in local variables and builds a fresh dom4j Document. Several methods change the
 * lists and the ps map they receive: they remove consumed rows and add keys such as cxType, qlid,
 * xzztCxType and keyList. Callers should therefore not reuse those objects after a call.
 */
@Service
public class FR3PrinterServiceImpl implements FR3PrinterService {
    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    private BdcQszmdDao bdcQszmdDao;
    @Autowired
    private QszmdService qszmdService;
    @Autowired
    private BdcFcTdcxDao bdcFccxDao;
    @Autowired
    private BdcXxcxjgService bdcXxcxjgService;
    @Autowired
    private PublicQueryService publicQueryService;
    @Autowired
    private BdcXzxxService bdcXzxxService;
    @Autowired
    private BdcBdcqDao bdcBdcqDao;
    /**
     * Used only to read the BdcXtConfig row whose dwdm matches the request; its getDjjgdh value
     * becomes the DJJGLXDH entry of the proof built by getZfcxzmXml.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Builds the certificate for the units selected by ps. Restriction details come from
     * BdcXzxxService; basic rows, address rows, ancillary-facility rows and right-holder rows come
     * from BdcQszmdDao. All of them go to combineQszmdXmlBody, which writes one page per basic
     * row.
     */
    @Override
    public String getQszdmByBdcdyidXml(Map<String, Object> ps) {
        // hbqlrxx is true only for the text true in any letter case. With it set, right-holder
        // rows are merged per unit here, and mortgage rows are merged per XZID in putXzDetail2Xml.
        boolean hbqlrxx = StringUtils.equalsIgnoreCase("true", CommonUtil.ternaryOperator(ps.get("hbqlrxx")));
        //1、基本信息
        ps.put("cxType", "bdcdycx");
        // From here ps carries cxType bdcdycx, and the same map with that key is passed to the
        // restriction lookup and to every DAO query below.
        Map<String,Object> xzxxMap = bdcXzxxService.getXzztDetailInfo(ps);
        List<Map<String,Object>> basicInfoList = bdcQszmdDao.getBdcBasicInfoList(ps);
        //2、地址信息/附属设施信息
        List<Map<String,Object>> fdcqDzInfoList = bdcQszmdDao.getBdcFdcqDzFzInfoList(ps);
        List<Map<String,Object>> qlInfoList = bdcQszmdDao.getBdcQlInfoList(ps);
        List<Map<String,Object>> fsssInfoList= bdcQszmdDao.getFsssXxByBdcdyid(ps);
        // Keeps the first query's right-holder rows for the QR code text. Both branches below
        // reassign qlInfoList, so the qlxxList detail and the QR text read from different
        // variables. Each helper removes the rows it matches only from the list it was given.
        List<Map<String,Object>> orginQlInfoList = qlInfoList;

        // Outside area code 320900, and without hbqlrxx, the right-holder rows are fetched again
        // unmerged. Otherwise combineQlrListByKeys merges them into one row per BDCDYID and PROID
        // pair and appends a blank row. Example: two rows for unit u1 under PROID p1, with QLRMC X
        // and Y, become one row with QLRMC X,Y.
        if(!StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320900") && !hbqlrxx) {
            qlInfoList = bdcQszmdDao.getBdcQlInfoList(ps);
        } else {
            qlInfoList = combineQlrListByKeys(qlInfoList, basicInfoList, "BDCDYID", "PROID");
        }

        //3、其他信息
        Document document = combineQszmdXmlBody(ps, xzxxMap, basicInfoList, fdcqDzInfoList, qlInfoList, orginQlInfoList, fsssInfoList);
        // asXML serialises the whole tree, including the UTF-8 encoding set when the document was
        // created.
        return document.asXML();
    }

    /**
     * Builds the list-style certificate. Basic rows come from querybdcxxByQlid and restriction
     * rows from getXzxx; combineQszmdListXmlBody then writes one row per id in ps bdcdyid, each
     * with a combined restriction status.
     */
    @Override
    public String getQszdmListXml(Map<String, Object> ps) {
        //1、基本信息
        List<Map<String,Object>> basicInfoList = bdcFccxDao.querybdcxxByQlid(ps);
        Map<String,Object> xzztMap = bdcXzxxService.getXzxx(ps,true);
        // Each restriction list missing from the getXzxx result becomes an empty list. The
        // matching status loop in combineQszmdListXmlBody then finds nothing, and that kind
        // contributes no label.
        List<Map<String,Object>> cfList = xzztMap.get("cfList") != null ? (List<Map<String,Object>>)xzztMap.get("cfList") : new ArrayList<Map<String,Object>>();
        List<Map<String,Object>> dyqList = xzztMap.get("dyqList") != null ? (List<Map<String,Object>>)xzztMap.get("dyqList") : new ArrayList<Map<String,Object>>();
        List<Map<String,Object>> dyaqList = xzztMap.get("dyaqList") != null ? (List<Map<String,Object>>)xzztMap.get("dyaqList") : new ArrayList<Map<String,Object>>();
        List<Map<String,Object>> ygList = xzztMap.get("ygList") != null ? (List<Map<String,Object>>)xzztMap.get("ygList") : new ArrayList<Map<String,Object>>();
        List<Map<String,Object>> yyList = xzztMap.get("yyList") != null ? (List<Map<String,Object>>)xzztMap.get("yyList") : new ArrayList<Map<String,Object>>();

        // The restriction lists and basicInfoList are consumed while rows are written, so they are
        // empty after this call.
        Document document = combineQszmdListXmlBody(ps, cfList, dyqList, dyaqList, ygList, yyList, basicInfoList);
        return document.asXML();
    }

    /**
     * Builds a proof from lists the caller has already placed in ps (cqxxList, qlrmcList,
     * qlrzjhList, frqlrjtcygxList) and from plain request values. Absent lists become empty lists
     * and absent values become empty strings; combineZfxxXmlBody then writes the XML.
     */
    @Override
    public String getZfcxzmXml(Map<String, Object> ps) {
        List<Map<String,Object>> bdccqxxList = ps.get("cqxxList") != null ? (List<Map<String,Object>>)ps.get("cqxxList") : new ArrayList<Map<String,Object>>();
        List<Map<String,Object>> qlrmcList = ps.get("qlrmcList") != null ? (List<Map<String,Object>>)ps.get("qlrmcList") : new ArrayList<Map<String,Object>>();
        List<Map<String,Object>> qlrzjhList = ps.get("qlrzjhList") != null ? (List<Map<String,Object>>)ps.get("qlrzjhList") : new ArrayList<Map<String,Object>>();
        List<Map<String,Object>> frqlrjtcygxList = ps.get("frqlrjtcygxList") != null ? (List<Map<String,Object>>)ps.get("frqlrjtcygxList") : new ArrayList<Map<String,Object>>();
        String cxmd = ps.get("cxmd") != null ? ps.get("cxmd").toString() : "";
        String dlr = ps.get("dlr") != null ? ps.get("dlr").toString() : "";
        String dlrzjh = ps.get("dlrzjh") != null ? ps.get("dlrzjh").toString() : "";
        String lb = ps.get("lb") != null ? ps.get("lb").toString() : "";
        String dwdm = ps.get("dwdm") != null ? ps.get("dwdm").toString() : "";
        String showQlrjtgx = ps.get("showQlrjtgx") != null ? ps.get("showQlrjtgx").toString() : "";
        String djjg = "";
        String djjgLxdh = "";
        String xzqdm = CommonUtil.ternaryOperator(ps.get("xzqdm"));
        //读取配置中的机关简称
        List<Config> djjgList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "djjgmc");
        //默认取第一条, 行政区代码匹配时取对应值
        if(CollectionUtils.isNotEmpty(djjgList)) {
            djjg = djjgList.get(0).getValue();
            int size = djjgList.size();
            // The first djjgmc entry of the zfcx config is the default, and any entry whose name
            // equals xzqdm overrides it. The loop does not stop, so the last matching entry wins.
            // Example: entries (a,A1), (x1,B), (x1,C) with xzqdm x1 give C.
            for(int i=0; i<size; i++) {
                if(djjgList.get(i).getName().equals(xzqdm)) {
                    djjg = djjgList.get(i).getValue();
                }
            }
        }

        // With a dwdm, the first BdcXtConfig row whose dwdm column matches supplies djjgLxdh. With
        // no dwdm, or with no matching row, djjgLxdh stays empty.
        if(StringUtils.isNotBlank(dwdm)) {
            Example example = new Example(BdcXtConfig.class);
            example.createCriteria().andEqualTo("dwdm",dwdm);
            List<BdcXtConfig> bdcXtConfigList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcXtConfigList)) {
                djjgLxdh = bdcXtConfigList.get(0).getDjjgdh();
            }
        }

        // The lists taken from ps are passed by reference, so combineZfxxXmlBody's removals and
        // padding change the caller's lists.
        Document document = combineZfxxXmlBody(ps, bdccqxxList, qlrmcList, qlrzjhList, cxmd, dlr, dlrzjh, lb, showQlrjtgx, djjg, djjgLxdh, frqlrjtcygxList);
        return document.asXML();
    }

    /**
     * Builds a single-page proof from ps lists. Unlike getZfcxzmXml, a missing cqxxList stays
     * null; combineCityXxlyzmXmlBody treats that as having no records.
     */
    @Override
    public String getCityXxlyzmXml(Map<String, Object> ps) {
        // null here is deliberate: the body builder checks for it and iterates an empty list
        // instead.
        List<Map<String,Object>> bdccqxxList = ps.get("cqxxList") != null ? (List<Map<String,Object>>)ps.get("cqxxList") : null;
        List<Map<String,Object>> qlrmcList = ps.get("qlrmcList") != null ? (List<Map<String,Object>>)ps.get("qlrmcList") : new ArrayList<Map<String,Object>>();
        List<Map<String,Object>> qlrzjhList = ps.get("qlrzjhList") != null ? (List<Map<String,Object>>)ps.get("qlrzjhList") : new ArrayList<Map<String,Object>>();

        Document document = combineCityXxlyzmXmlBody(ps, bdccqxxList, qlrmcList, qlrzjhList);
        return document.asXML();
    }

    /**
     * Right-based counterpart of getQszdmByBdcdyidXml. Rows are keyed by QLID instead of BDCDYID,
     * and the extra per-right detail lists loaded below are all passed to
     * combineQszmdXmlBodyByQlid.
     */
    @Override
    public String getQszdmByQlidXml(Map<String, Object> ps) {
        boolean hbqlrxx = StringUtils.equalsIgnoreCase("true", CommonUtil.ternaryOperator(ps.get("hbqlrxx")));
        //1、基本信息
        List<Map<String,Object>> basicInfoList = bdcQszmdDao.getQlBasicInfoList(ps);
        //2、地址信息/附属设施信息
        List<Map<String,Object>> fdcqDzInfoList = bdcQszmdDao.getFwInofListByQlid(ps);
        List<Map<String,Object>> hyInfoList = bdcQszmdDao.getHyInofListByQlid(ps);
        List<Map<String,Object>> lqInfoList = bdcQszmdDao.getLqInofListByQlid(ps);
        List<Map<String,Object>> qlInfoList = bdcQszmdDao.getBdcQlInfoListByQlid(ps);
        // As in the by-unit variant, this reference keeps the first right-holder query for the QR
        // text while qlInfoList is reassigned below.
        List<Map<String,Object>> orginQlInfoList = qlInfoList;
        List<Map<String,Object>> tdInfoList= bdcQszmdDao.getTdInofListByQlid(ps);
        List<Map<String,Object>> fsssInfoList= bdcQszmdDao.getFsssXxByQlid(ps);

        //3、其他信息
        ps.put("qlid", ps.get("allXsids"));
        // The right queries above ran with the original qlid. From here ps qlid holds allXsids, so
        // the restriction lookup and the reload of right-holder rows below see that value instead.
        ps.put("cxType", "bdcqlcx");
        Map<String,Object> xzxxMap = bdcXzxxService.getXzztDetailInfo(ps);

        // The merge here both groups and combines by QLID, so each right yields one merged
        // right-holder row plus the trailing blank row.
        if(!StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320900") && !hbqlrxx) {
            qlInfoList = bdcQszmdDao.getBdcQlInfoListByQlid(ps);
        } else {
            qlInfoList = combineQlrListByKeys(qlInfoList, basicInfoList, "QLID", "QLID");
        }

        Document document = combineQszmdXmlBodyByQlid(ps, xzxxMap, basicInfoList,hyInfoList, lqInfoList, fdcqDzInfoList, qlInfoList, orginQlInfoList, tdInfoList, fsssInfoList);
        return document.asXML();
    }




    /**
     * Placeholder list of one row whose XZID and KEY are emptyNull. A page key other than
     * emptyNull never matches it, so the detail helpers see no records but still get the XZID and
     * KEY columns.
     */
    private List<Map<String, Object>> getEmptyList() {
        List<Map<String, Object>> emptyList = new ArrayList<>();
        Map<String, Object> emptyMap = new HashMap<>();
        emptyMap.put("XZID", "emptyNull");
        emptyMap.put("KEY", "emptyNull");
        emptyList.add(emptyMap);
        return emptyList;
    }

    // 搜索 无信息时 防止fr配置无法取该部分字段
    private Map<String, Object> getEmptyMap() {
        // Fallback restriction map. putXzDetail2Xml looks up the page key first and then the
        // emptyNull entry, so a restriction kind missing from the service result still yields the
        // placeholder list. A map built here always has exactly one entry.
        Map<String, Object> emptyMap = new HashMap<>();
        emptyMap.put("emptyNull", getEmptyList());
        return emptyMap;
    }


    /**
     * Writes one page per basic row: the row's own columns, request values, address, template,
     * ancillary and right-holder details, a QR code link and the restriction details. It then asks
     * QszmdService for that page's query number and appends it as CXBH. basicInfoList is emptied
     * as pages are written, and the detail lists shrink as their rows are matched.
     */
    private Document combineQszmdXmlBody(Map<String, Object> ps, Map<String,Object> xzztMap, List<Map<String, Object>> basicInfoList, List<Map<String, Object>> fdcqDzInfoList, List<Map<String, Object>> qlInfoList, List<Map<String, Object>> orginQlInfoList, List<Map<String, Object>> fsssInfoList) {
        SimpleDateFormat sdF = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        Document document = org.dom4j.DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element fetchdataElement = document.addElement("fetchdatas");
        // 查询号验证参数
        String czsj = Long.toString(System.currentTimeMillis());
        Element dataElement;

        // showQl must be a Boolean in ps, and a missing key counts as false. In that case
        // combineDetail writes an empty qlxxList detail when right rows exist, and no detail at
        // all when there are none.
        boolean showQl = ps.get("showQl") != null ? (boolean) ps.get("showQl") : false;
        Iterator<Map<String, Object>> basicInfoIterator = basicInfoList.iterator();
        String cxbh="";
        // The request's paramMap, as JSON text, is sent with every page to setCxbhIntoQszdm.
        String psMapString = JSONObject.fromObject(ps.get("paramMap")).toString();
        int size = basicInfoList.size();
        // When set, column values go through CommonUtil.ternaryOperatorNotBlank, and padded empty
        // rows use / instead of empty text.
        boolean replaceWhitespaceBySlash = CommonUtil.equalsExcatTrueIgnoreCase(CommonUtil.ternaryOperator(ps.get("replaceWhitespaceBySlash")));

        // A single row with a template column and no BDCDYID. It never matches a page key, so it
        // is never removed, and combineDetail pads one blank templateList row on every page from
        // its column names.
        List<Map<String, Object>> templateList = new ArrayList<>();
        Map<String,Object> templateMap = new HashMap<>();
        templateMap.put("template", "");
        templateList.add(templateMap);

        // Every other list is scanned from its start on each page. Rows matched on earlier pages
        // were removed, and unmatched rows stay to be scanned again.
        while (basicInfoIterator.hasNext()) {
            Iterator<Map<String, Object>> fdcqDzIterator = fdcqDzInfoList.iterator();
            Iterator<Map<String, Object>> fsssIterator = fsssInfoList.iterator();
            Iterator<Map<String, Object>> qlIterator = qlInfoList.iterator();
            Iterator<Map<String, Object>> orginQlIterator = orginQlInfoList.iterator();
            Iterator<Map<String, Object>> templateIterator = templateList.iterator();

            Map<String, Object> bdcdy = basicInfoIterator.next();

            Element pageElement;
            // A single unit is written straight under fetchdatas; two or more units get one page
            // element each. The template therefore receives either a flat document or a sequence
            // of pages.
            if (size == 1) {
                pageElement = fetchdataElement;
            } else {
                pageElement = fetchdataElement.addElement("page");
            }
            Element datasElement = pageElement.addElement("datas");
            // Every column of the basic row becomes a datas entry of the same name. Request values
            // follow, and CXBH is added last, after the page XML has been sent for numbering.
            for (Map.Entry<String, Object> entry : bdcdy.entrySet()) {
                combineDatasInfo(datasElement, entry.getKey(), replaceWhitespaceBySlash ?  CommonUtil.ternaryOperatorNotBlank(entry.getValue()) : CommonUtil.ternaryOperator(entry.getValue()));
            }
            combineDatasInfo(datasElement, "JBR", CommonUtil.ternaryOperator(ps.get("JBR")));
            combineDatasInfo(datasElement, "CXMD", CommonUtil.ternaryOperator(ps.get("cxmd")));
            combineDatasInfo(datasElement, "CXSJ", sdF.format(new Date()));
            combineDatasInfo(datasElement, "areaName", CommonUtil.ternaryOperator(ps.get("areaName")));
            // LY defaults to fdcq when absent, so a blank address row is padded in only when LY is
            // fdcqdz. BDCDYID must be non-null in every basic row, since toString is called on it.
            combineDetail(fdcqDzIterator, pageElement, bdcdy.get("BDCDYID").toString(), "BDCDYID", "fdcqDzList", true, StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(bdcdy.get("LY"), "fdcq"), "fdcqdz"), replaceWhitespaceBySlash);

            //添加模板信息
            combineDetail(templateIterator, pageElement, bdcdy.get("BDCDYID").toString(), "BDCDYID", "templateList", true, true, replaceWhitespaceBySlash);

            // The xxgkcx config is read again for each page. The first sfxsfsss entry decides
            // whether a blank ancillary row is padded in, and area code 320500 forces false.
            List<Config> sfxsfsssList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx","Config"), "sfxsfsss");
            String sfxsfsss = "";

            if(CollectionUtils.isNotEmpty(sfxsfsssList)) {
                sfxsfsss = sfxsfsssList.get(0).getValue();
            }

            if(StringUtils.equalsIgnoreCase("320500",Constants.PROPERTIES_AREAR_CODE)) {
                sfxsfsss = "false";
            }

            combineDetail(fsssIterator, pageElement, bdcdy.get("BDCDYID").toString(), "BDCDYID", "fsssList", true, StringUtils.equals("true",sfxsfsss), replaceWhitespaceBySlash);

            // Right-holder rows are matched on BDCDYID, and the list shown depends on which branch
            // filled qlInfoList in the caller.
            combineDetail(qlIterator, pageElement, bdcdy.get("BDCDYID").toString(), "BDCDYID", "qlxxList", showQl, true, replaceWhitespaceBySlash);

            // Built from orginQlInfoList, which loses the matched rows so a later page cannot
            // reuse them; see combineQlrxxForEwm for the name,id@ text format.
            String qlrxx = combineQlrxxForEwm(orginQlIterator, bdcdy.get("BDCDYID").toString(), "BDCDYID");
            // 打印二维码 - 经办人$时间$权利人信息$建筑面积
            dataElement = datasElement.addElement("data");
            dataElement.addAttribute("name", "EWMXX");
            dataElement.addAttribute("type", "Image");
            StringBuilder string = new StringBuilder();

            // The link has the form ANALYSIS_URL/fr3printer/getEwm?content=JBR$czsj$holders$JZMJ.
            // Each part except the timestamp is URL-encoded, so a JBR of a b becomes a+b. The $
            // separators stay literal. czsj is captured once, so every page of one document
            // carries the same time.
            try {
                string.append(Constants.ANALYSIS_URL).
                        append("/fr3printer/getEwm?content=").
                        append(URLEncoder.encode(CommonUtil.ternaryOperator(ps.get("JBR")), "UTF-8")).
                        append("$").
                        append(czsj).
                        append("$").
                        append(URLEncoder.encode(qlrxx, "UTF-8")).
                        append("$").
                        append(URLEncoder.encode(CommonUtil.ternaryOperator(bdcdy.get("JZMJ")), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                // If it does, the error is logged twice and rethrown wrapped in AppException.
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
            dataElement.setText(string.toString());
            // Restriction details are looked up by this unit's BDCDYID. They come after the QR
            // entry and before numbering, so the numbered XML includes them.
            putXzDetail2Xml(ps, xzztMap, pageElement, CommonUtil.ternaryOperator(bdcdy.get("BDCDYID")));
            // The service receives this page's XML as built so far, without CXBH, together with
            // the request JSON, and returns the number under the key cxbh.
            Map<String,Object> cxbhmap = qszmdService.setCxbhIntoQszdm(pageElement.asXML(), psMapString);
            cxbh = CommonUtil.ternaryOperator(cxbhmap.get("cxbh"));
            combineDatasInfo(datasElement,"CXBH",cxbh);
            // Removing the processed basic row leaves basicInfoList empty once the loop ends.
            basicInfoIterator.remove();
        }
        return document;
    }

    /**
     * For one page key, writes a detail element per restriction kind and a qtList summary row per
     * kind. For each of cfList, dyqList, dyaqList, ygList, yyList and sdList, xzztMap holds a map
     * from key value to that key's rows.
     */
    private void putXzDetail2Xml(Map<String, Object> ps, Map<String, Object> xzztMap, Element pageElement, String keyValue) {
        // Each show flag must be a Boolean in ps, and a missing flag counts as false; hbqlrxx is a
        // text flag instead.
        boolean showDyaq = ps.get("showDyaq") != null ? (boolean) ps.get("showDyaq") : false;
        boolean showCf = ps.get("showCf") != null ? (boolean) ps.get("showCf") : false;
        boolean showYg = ps.get("showYg") != null ? (boolean) ps.get("showYg") : false;
        boolean showYy = ps.get("showYy") != null ? (boolean) ps.get("showYy") : false;
        boolean showDyq = ps.get("showDyq") != null ? (boolean) ps.get("showDyq") : false;
        boolean showSd = ps.get("showSd") != null ? (boolean) ps.get("showSd") : false;
        boolean hbqlrxx = CommonUtil.equalsExcatTrueIgnoreCase(CommonUtil.ternaryOperator(ps.get("hbqlrxx")));

        // A kind missing from xzztMap gets getEmptyMap, whose only key is emptyNull.
        Map<String,Object> cfMap = (Map<String,Object>) CommonUtil.ternaryOperator(xzztMap.get("cfList"), getEmptyMap());
        Map<String,Object> dyqMap = (Map<String,Object>) CommonUtil.ternaryOperator(xzztMap.get("dyqList"), getEmptyMap());
        Map<String,Object> dyaqMap = (Map<String,Object>) CommonUtil.ternaryOperator(xzztMap.get("dyaqList"), getEmptyMap());
        Map<String,Object> ygMap = (Map<String,Object>) CommonUtil.ternaryOperator(xzztMap.get("ygList"), getEmptyMap());
        Map<String,Object> yyMap = (Map<String,Object>) CommonUtil.ternaryOperator(xzztMap.get("yyList"), getEmptyMap());
        Map<String,Object> sdMap = (Map<String,Object>) CommonUtil.ternaryOperator(xzztMap.get("sdList"), getEmptyMap());
        // The rows for this key are used first, then the map's emptyNull entry, then a fresh
        // placeholder list. The list is never null, so the six iterators below always exist.
        List<Map<String,Object>> cfList =  cfMap.get(keyValue) != null ? (List<Map<String,Object>>) cfMap.get(keyValue) :
                                           cfMap.get("emptyNull") != null ? (List<Map<String,Object>>) cfMap.get("emptyNull") :
                                                                            getEmptyList();
        List<Map<String,Object>> dyqList = dyqMap.get(keyValue) != null ? (List<Map<String,Object>>) dyqMap.get(keyValue) :
                                           dyqMap.get("emptyNull") != null ? (List<Map<String,Object>>) dyqMap.get("emptyNull") :
                                                                            getEmptyList();
        List<Map<String,Object>> dyaqList = dyaqMap.get(keyValue) != null ? (List<Map<String,Object>>) dyaqMap.get(keyValue) :
                                           dyaqMap.get("emptyNull") != null ? (List<Map<String,Object>>) dyaqMap.get("emptyNull") :
                                                                              getEmptyList();
        // With hbqlrxx, mortgage rows are merged into one row per XZID and a blank row is
        // appended. The detail and the summary below then read the merged list.
        if (hbqlrxx) dyaqList = combineDyaqListByKeys(dyaqList);

        List<Map<String,Object>> ygList = ygMap.get(keyValue) != null ? (List<Map<String,Object>>) ygMap.get(keyValue) :
                                          ygMap.get("emptyNull") != null ? (List<Map<String,Object>>) ygMap.get("emptyNull") :
                                                                           getEmptyList();
        List<Map<String,Object>> yyList = yyMap.get(keyValue) != null ? (List<Map<String,Object>>) yyMap.get(keyValue) :
                                          yyMap.get("emptyNull") != null ? (List<Map<String,Object>>) yyMap.get("emptyNull") :
                                                                           getEmptyList();
        List<Map<String,Object>> sdList = sdMap.get(keyValue) != null ? (List<Map<String,Object>>) sdMap.get(keyValue) :
                                          sdMap.get("emptyNull") != null ? (List<Map<String,Object>>) sdMap.get("emptyNull") :
                                                                           getEmptyList();
        Iterator<Map<String, Object>> cfIterator = cfList.iterator();
        Iterator<Map<String, Object>> dyqIterator = dyqList.iterator();
        Iterator<Map<String, Object>> dyaqIterator = dyaqList.iterator();
        Iterator<Map<String, Object>> ygIterator = ygList.iterator();
        Iterator<Map<String, Object>> yyIterator = yyList.iterator();
        Iterator<Map<String, Object>> sdIterator = sdList.iterator();

        // qtList is added to the page before the kind details, so it precedes them in the XML. Its
        // rows are numbered in the order the kinds are summarised.
        Element qtDetailElement = pageElement.addElement("detail");
        qtDetailElement.addAttribute("ID", "qtList");
        String comapredWord = "KEY";

        boolean replaceWhitespaceBySlash = CommonUtil.equalsExcatTrueIgnoreCase(CommonUtil.ternaryOperator(ps.get("replaceWhitespaceBySlash")));
        // The post-increment passes 1 to the first summary row written and 2 to the next. A kind
        // that writes no summary row does not use up a number.
        int rowID = 1;
        // Padding an empty row is turned off for area codes 320500 and 320413. combineDetail runs
        // first on purpose: with showDyaq true it removes the matched rows, and with showDyaq
        // false it leaves them for combineQtList, which then marks the kind 有.
        combineDetail(dyaqIterator, pageElement, keyValue, comapredWord, "dyaqList", showDyaq, !"320500".equals(Constants.PROPERTIES_AREAR_CODE) && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413"), replaceWhitespaceBySlash); // 受限,且记录全部则不存在无登记信息

        // Elsewhere a summary row is written only when the kind is hidden. For 320500 and 320413
        // it is also written when dyaqMap holds exactly one entry, as a map from getEmptyMap does.
        // The placeholder row was not consumed, so the summary then shows the no-record text.
        if(!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500") && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413")) {
            if(!showDyaq) combineQtList(dyaqIterator, qtDetailElement, keyValue, comapredWord, "抵押登记", rowID ++);
        }else {
            if (!showDyaq || dyaqMap.size() == 1) combineQtList(dyaqIterator, qtDetailElement, keyValue, comapredWord, "抵押登记", rowID ++);
        }

        combineDetail(cfIterator, pageElement, keyValue, comapredWord, "cfList", showCf, !"320500".equals(Constants.PROPERTIES_AREAR_CODE) && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413"), replaceWhitespaceBySlash);

        if(!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500") && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413")) {
            if(!showCf) combineQtList(cfIterator, qtDetailElement, keyValue, comapredWord, "查封登记", rowID ++);
        }else {
            // Here the test is on the selected cfList rather than on the map, so a single row,
            // placeholder or real, triggers the summary row.
            if (!showCf || cfList.size() == 1) combineQtList(cfIterator, qtDetailElement, keyValue, comapredWord, "查封登记", rowID ++);
        }

        // The yg kind also skips padding for area code 320900.
        combineDetail(ygIterator, pageElement, keyValue, comapredWord, "ygList", showYg, !"320900".equals(Constants.PROPERTIES_AREAR_CODE) && !"320500".equals(Constants.PROPERTIES_AREAR_CODE) && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413"), replaceWhitespaceBySlash);

        if(!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500") && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413")) {
            if(!showYg) combineQtList(ygIterator, qtDetailElement, keyValue, comapredWord, "预告登记", rowID ++);
        }else {
            if (!showYg || ygList.size() == 1) combineQtList(ygIterator, qtDetailElement, keyValue, comapredWord, "预告登记", rowID ++);
        }

        // The yy kind skips padding for 320900 as well; its special-area summary tests yyMap size.
        combineDetail(yyIterator, pageElement, keyValue, comapredWord, "yyList", showYy, !"320500".equals(Constants.PROPERTIES_AREAR_CODE) && !"320900".equals(Constants.PROPERTIES_AREAR_CODE) && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413"), replaceWhitespaceBySlash);

        if(!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500") && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413")) {
            if(!showYy) combineQtList(yyIterator, qtDetailElement, keyValue, comapredWord, "异议登记", rowID ++);
        }else {
            if (!showYy || yyMap.size() == 1) combineQtList(yyIterator, qtDetailElement, keyValue, comapredWord, "异议登记", rowID ++);
        }

        // The dyq kind follows the same area rule as yy.
        combineDetail(dyqIterator, pageElement, keyValue, comapredWord, "dyqList", showDyq, !"320500".equals(Constants.PROPERTIES_AREAR_CODE) && !"320900".equals(Constants.PROPERTIES_AREAR_CODE) && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413"), replaceWhitespaceBySlash);

        if(!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500") && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413")) {
            if(!showDyq) combineQtList(dyqIterator, qtDetailElement, keyValue, comapredWord, "地役权登记", rowID ++);
        } else {
            if(!showDyq || dyqMap.size() == 1) combineQtList(dyqIterator, qtDetailElement, keyValue, comapredWord, "地役权登记", rowID++);
        }
        // The sd kind pads under the same rule as dyaq, and its special-area summary tests sdMap
        // size.
        combineDetail(sdIterator, pageElement, keyValue, comapredWord, "sdList", showSd, !"320500".equals(Constants.PROPERTIES_AREAR_CODE) && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413"), replaceWhitespaceBySlash);

        if(!StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500") && !StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413")) {
            if(!showSd) combineQtList(sdIterator, qtDetailElement, keyValue, comapredWord, "锁定情况", rowID ++);
        }else {
            if (!showSd || sdMap.size() == 1) combineQtList(sdIterator, qtDetailElement, keyValue, comapredWord, "锁定情况", rowID ++);
        }
    }

    /**
     * Per-right counterpart of combineQszmdXmlBody. Pages are keyed by QLID and a blank CYR entry
     * is added. The qlxxList detail and the QR text come before the house and land details, and
     * the QR link has its whitespace stripped.
     */
    private Document combineQszmdXmlBodyByQlid(Map<String, Object> ps, Map<String,Object> xzxxMap, List<Map<String, Object>> basicInfoList, List<Map<String, Object>> hyInfoList, List<Map<String, Object>> lqInfoList, List<Map<String, Object>> fdcqDzInfoList, List<Map<String, Object>> qlInfoList, List<Map<String, Object>> orginQlInfoList, List<Map<String, Object>> tdInfoList, List<Map<String, Object>> fsssInfoList) {
        // Unlike the by-unit variant, CXSJ has no space between the date and the time.
        SimpleDateFormat sdF = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        Document document = org.dom4j.DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element fetchdataElement = document.addElement("fetchdatas");
        // 查询号验证参数
        String czsj = Long.toString(System.currentTimeMillis());
        Element dataElement;
        boolean replaceWhitespaceBySlash = CommonUtil.equalsExcatTrueIgnoreCase(CommonUtil.ternaryOperator(ps.get("replaceWhitespaceBySlash")));
        boolean showQl = ps.get("showQl") != null ? (boolean) ps.get("showQl") : false;
        Iterator<Map<String, Object>> basicInfoIterator = basicInfoList.iterator();
        String cxbh="";
        String psMapString = JSONObject.fromObject(ps.get("paramMap")).toString();
        int size = basicInfoList.size();
        List<Map<String, Object>> templateList = new ArrayList<>();
        Map<String,Object> templateMap = new HashMap<>();
        templateMap.put("template", "");
        templateList.add(templateMap);

        while (basicInfoIterator.hasNext()) {
            Iterator<Map<String, Object>> fdcqDzIterator = fdcqDzInfoList.iterator();
            Iterator<Map<String, Object>> qlIterator = qlInfoList.iterator();

            Iterator<Map<String, Object>> orginQlIterator = orginQlInfoList.iterator();
            Iterator<Map<String, Object>> hyIterator = hyInfoList.iterator();
            Iterator<Map<String, Object>> lqIterator = lqInfoList.iterator();
            Iterator<Map<String, Object>> tdIterator = tdInfoList.iterator();

            Iterator<Map<String, Object>> fsssIterator = fsssInfoList.iterator();

            Iterator<Map<String, Object>> templateIterator = templateList.iterator();

            Map<String, Object> bdcql = basicInfoIterator.next();

            Element pageElement;
            if (size == 1) {
                pageElement = fetchdataElement;
            } else {
                pageElement = fetchdataElement.addElement("page");
            }
            Element datasElement = pageElement.addElement("datas");
            for (Map.Entry<String, Object> entry : bdcql.entrySet()) {
                combineDatasInfo(datasElement, entry.getKey(), replaceWhitespaceBySlash ?  CommonUtil.ternaryOperatorNotBlank(entry.getValue()) : CommonUtil.ternaryOperator(entry.getValue()));
            }
            combineDatasInfo(datasElement, "JBR", CommonUtil.ternaryOperator(ps.get("JBR")));
            combineDatasInfo(datasElement, "CXMD", CommonUtil.ternaryOperator(ps.get("cxmd")));
            combineDatasInfo(datasElement, "CYR", "");
            combineDatasInfo(datasElement, "CXSJ", sdF.format(new Date()));
            combineDatasInfo(datasElement, "areaName", CommonUtil.ternaryOperator(ps.get("areaName")));
            // QLID must be non-null in every basic row. The right rows are written before the QR
            // text is built, and each step reads its own list.
            combineDetail(qlIterator, pageElement, bdcql.get("QLID").toString(), "QLID", "qlxxList", showQl, true, replaceWhitespaceBySlash);
            //获取权利人信息
            String qlrxx = combineQlrxxForEwm(orginQlIterator, bdcql.get("QLID").toString(), "QLID");

            // A blank house row is padded in when LY occurs in the comma-separated list.
            // StringUtils.contains is a substring test, so LY fdcq or gdfw qualifies, and so would
            // a fragment such as dy.
            combineDetail(fdcqDzIterator, pageElement, bdcql.get("QLID").toString(), "QLID", "fwList", true, StringUtils.contains("fdcq,dyaq,fdcqdz,bdccf,bdcyg,gddy,gdcf,gdfw,gdyg",CommonUtil.ternaryOperator(bdcql.get("LY"))), replaceWhitespaceBySlash);
            // Land rows are padded in for every source except hysyq, compared ignoring case.
            combineDetail(tdIterator, pageElement, bdcql.get("QLID").toString(), "QLID", "tdxxList", true, !StringUtils.equalsIgnoreCase("hysyq", CommonUtil.ternaryOperator(bdcql.get("LY"))), replaceWhitespaceBySlash);

            //添加模板信息
            combineDetail(templateIterator, pageElement, bdcql.get("QLID").toString(), "QLID", "templateList", true, true, replaceWhitespaceBySlash);

            List<Config> sfxsfsssList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx","Config"), "sfxsfsss");
            String sfxsfsss = "";

            if(CollectionUtils.isNotEmpty(sfxsfsssList)) {
                sfxsfsss = sfxsfsssList.get(0).getValue();
            }

            // The ancillary padding here follows sfxsfsss alone; unlike the by-unit variant, no
            // area code overrides it.
            combineDetail(fsssIterator, pageElement, bdcql.get("QLID").toString(), "QLID", "fsssList", true, StringUtils.equals("true",sfxsfsss), replaceWhitespaceBySlash);

            // 打印二维码 - 经办人$时间$权利人信息$建筑面积
            dataElement = datasElement.addElement("data");
            dataElement.addAttribute("name", "EWMXX");
            dataElement.addAttribute("type", "Image");
            StringBuilder string = new StringBuilder();
            try {
                string.append(Constants.ANALYSIS_URL).
                        append("/fr3printer/getEwm?content=").
                        append(URLEncoder.encode(CommonUtil.ternaryOperator(ps.get("JBR")), "UTF-8")).
                        append("$").
                        append(czsj).
                        append("$").
                        append(URLEncoder.encode(qlrxx, "UTF-8")).
                        append("$").
                        append(URLEncoder.encode(CommonUtil.ternaryOperator(bdcql.get("JZMJ")), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
            // URLEncoder has already turned spaces in the encoded parts into + and other
            // whitespace into percent codes, so deleteWhitespace only affects ANALYSIS_URL and the
            // timestamp.
            dataElement.setText(StringUtils.deleteWhitespace(string.toString()));

            // The restriction maps must be keyed by QLID here, since that is the page key passed.
            putXzDetail2Xml(ps, xzxxMap, pageElement, CommonUtil.ternaryOperator(bdcql.get("QLID")));
            Map<String,Object> cxbhmap = qszmdService.setCxbhIntoQszdm(pageElement.asXML(), psMapString);
            cxbh = CommonUtil.ternaryOperator(cxbhmap.get("cxbh"));
            combineDatasInfo(datasElement,"CXBH",cxbh);
            basicInfoIterator.remove();
        }
        return document;
    }

    /**
     * Writes a single-page proof with JBR and time entries, the right rows and a right-holder
     * list. The query number always comes from setCxbhIntoYfzmd, even when no rows were found.
     */
    private Document combineCityXxlyzmXmlBody(Map<String,Object> ps, List<Map<String, Object>> bdccqxxList, List qlrmcList, List qlrzjhList) {
        String cxbh = "";
        String psMapString = JSONObject.fromObject(ps.get("paramMap")).toString();
        Date sdsj = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

        // isyf is fixed from the list as passed in, before any row is consumed.
        String isyf;
        if(CollectionUtils.isNotEmpty(bdccqxxList)) {
            isyf = "true"; // 有记录的
        }else {
            isyf = "false"; // 无记录的
        }

        Document document = DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element fetchdataElement = document.addElement("fetchdatas");//根节点

        // A null list is replaced by an empty iterator, and combineDetailForXxly then writes its
        // blank row because isyf is false.
        Iterator<Map<String, Object>> basicInfoIterator = bdccqxxList != null ? bdccqxxList.iterator() : new ArrayList<Map<String, Object>>().iterator();

        Element pageElement = fetchdataElement;
        Element datasElement = pageElement.addElement("datas");

        String jbr = ps.get("jbr") != null ? ps.get("jbr").toString() : "";

        combineDatasInfo(datasElement, "JBR", jbr);
        combineDatasInfo(datasElement, "CZSJ", sdf.format(sdsj));
        // CZSJ uses yyyy年MM月dd日 HH:mm:ss. Its first 11 characters are the year, 年, month, 月, day
        // and 日 (4+1+2+1+2+1), so CXSJ drops the time.
        combineDatasInfo(datasElement, "CXSJ", sdf.format(sdsj).substring(0,11));
        Element cqDetailElement = pageElement.addElement("detail");
        cqDetailElement.addAttribute("ID", "bdccqxxList");
        combineDetailForXxly(basicInfoIterator, cqDetailElement, true, isyf);
        Element qlrInfoDetailElement = pageElement.addElement("detail");
        qlrInfoDetailElement.addAttribute("ID", "qlrInfoList");
        // Which right-holder writer runs depends on which lists are non-empty: ids only, names
        // only, or both. With neither, the qlrInfoList detail stays empty.
        if(CollectionUtils.isEmpty(qlrmcList) && CollectionUtils.isNotEmpty(qlrzjhList)) {
            combineDetailForzfqlrZjhInfo(qlrzjhList, qlrInfoDetailElement, null, true);
        } else if(CollectionUtils.isNotEmpty(qlrmcList) && CollectionUtils.isEmpty(qlrzjhList)) {
            combineDetailForzfqlrmcInfo(qlrmcList, qlrInfoDetailElement, null, true);
        } else if(CollectionUtils.isNotEmpty(qlrmcList) && CollectionUtils.isNotEmpty(qlrzjhList)) {
            combineDetailForzfqlrInfo(qlrmcList, qlrzjhList, qlrInfoDetailElement, null, true);//签字相关信息
        }

        // The numbering service receives the page without CXBH, which is appended right after.
        Map<String,Object> map = qszmdService.setCxbhIntoYfzmd(pageElement.asXML(), psMapString);
        cxbh = CommonUtil.ternaryOperator(map.get("cxbh"));
        combineDatasInfo(datasElement,"CXBH",cxbh);
        return document;
    }

    /**
     * Writes the single-page proof: area-specific placeholder rows and counts, names resolved from
     * the zfcx config, the applicant chosen from the relationship list, the right rows and the
     * right-holder rows. It then gets a query number from the with-record or no-record service and
     * shows it as text or as a QR image, depending on the area. It changes bdccqxxList, qlrmcList,
     * qlrzjhList and frqlrjtcygxList.
     */
    private Document combineZfxxXmlBody(Map<String,Object> ps, List<Map<String, Object>> bdccqxxList, List qlrmcList, List qlrzjhList, String cxmd, String dlr, String dlrzjh, String lb, String showQlrjtgx, String djjg, String djjglxdh, List frqlrjtcygxList) {
        String cxbh = "";
        String psMapString = JSONObject.fromObject(ps.get("paramMap")).toString();
        String dwdm = ps.get("dwdm") != null ? ps.get("dwdm").toString() : "";
        Map<String, Object> map = null;

        // paramMap must be a Map when present. queryType, xms, zjhs and areaForZf are read from
        // it, not from ps.
        Map<String, Object> paramMap = ps.get("paramMap") != null ? (Map<String, Object>)ps.get("paramMap") : new HashMap<String, Object>();
        String queryType = paramMap.get("queryType") != null ? paramMap.get("queryType").toString() : "";

        String xzqmc = "";
        String xzdm = "";
        String[] areaArray = null;
        String areaName = "";
        String fj = "";

        Date sdsj = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

        // isyf records whether rows existed on entry. Placeholder rows added below do not change
        // it, so an empty search still takes the no-record numbering path.
        String isyf;
        if(CollectionUtils.isNotEmpty(bdccqxxList)) {
            isyf = "true"; // 有记录的
        }else {
            isyf = "false"; // 无记录的
        }
        List<Map<String, Object>> bdccqxxTempList = null;

        Document document = DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element fetchdataElement = document.addElement("fetchdatas");//根节点

        Element pageElement = fetchdataElement;
        Element datasElement = pageElement.addElement("datas");

        // Area code 321081 gets a TS entry with the number of rows on entry, or 0 when there are
        // none.
        if(StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "321081")) { // 记录条数
            if (CollectionUtils.isNotEmpty(bdccqxxList)) {
                combineDatasInfo(datasElement, "TS", String.valueOf(bdccqxxList.size()));
            }else {
                combineDatasInfo(datasElement, "TS", "0");
            }
        }
        //特有地方
        if("340825".equals(Constants.PROPERTIES_AREAR_CODE) && StringUtils.isNotBlank(queryType) && StringUtils.equals(queryType, "4")) {
            // Applies only to area code 340825 with queryType 4, and needs equal, non-empty name
            // and id lists. With rows, a placeholder row is added for each id that does not appear
            // in the rows' text; with no rows, one placeholder is added per name and id pair. Both
            // helpers add to bdccqxxList itself and return it.
            if(CollectionUtils.isNotEmpty(bdccqxxList)) {
                bdccqxxTempList = getBdccqxxListForTh(bdccqxxList, qlrmcList, qlrzjhList);
            } else if(CollectionUtils.isEmpty(bdccqxxList)) {
                bdccqxxTempList = getBdccqxxList(bdccqxxList, qlrmcList, qlrzjhList);
            }
        }

        // With no rows, area code 320481 prints a single row of 无, and ZSID gets a fresh value
        // from UUID.hex32.
        if("320481".equals(Constants.PROPERTIES_AREAR_CODE) && CollectionUtils.isEmpty(bdccqxxList)) { // 无记录信息时添加空数据打印
            Map<String,Object> tempMap = new HashMap<>();
            tempMap.put("QSZT","无");
            tempMap.put("QLR",  "无");
            tempMap.put("QLRZJH", "无");
            tempMap.put("ZSID", UUID.hex32());
            tempMap.put("BDCDYH", "无");
            tempMap.put("ZL", "无");
            tempMap.put("YT", "无");
            tempMap.put("MJ", "无");
            tempMap.put("BDCQZH", "无");
            tempMap.put("DJSJ", "无");
            tempMap.put("LY", "无");
            tempMap.put("FJ", "无");
            bdccqxxList.add(tempMap);
        }

        // Area code 321081 does the same with 无登记信息 and adds a GYQK column.
        if("321081".equals(Constants.PROPERTIES_AREAR_CODE) && CollectionUtils.isEmpty(bdccqxxList)) { // 无记录信息时添加空数据打印
            Map<String,Object> tempMap = new HashMap<>();
            tempMap.put("QSZT","无登记信息");
            tempMap.put("QLR",  "无登记信息");
            tempMap.put("QLRZJH", "无登记信息");
            tempMap.put("ZSID", UUID.hex32());
            tempMap.put("BDCDYH", "无登记信息");
            tempMap.put("ZL", "无登记信息");
            tempMap.put("YT", "无登记信息");
            tempMap.put("MJ", "无登记信息");
            tempMap.put("BDCQZH", "无登记信息");
            tempMap.put("DJSJ", "无登记信息");
            tempMap.put("LY", "无登记信息");
            tempMap.put("FJ", "无登记信息");
            tempMap.put("GYQK", "无登记信息");
            bdccqxxList.add(tempMap);
        }

        Iterator<Map<String, Object>> basicInfoIterator =  null;
        // The 340825 branch uses the helper's result, which is the same list object as
        // bdccqxxList, so in both cases rows are read from one list.
        if(StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "340825") && bdccqxxTempList != null) {
            basicInfoIterator = bdccqxxTempList.iterator();
        }else {
            basicInfoIterator = bdccqxxList.iterator();
        }

        String jbr = ps.get("jbr") != null ? ps.get("jbr").toString() : "";
        String jgid = ps.get("jgid") != null ? ps.get("jgid").toString() : "";
        String qlrs = paramMap.get("xms") != null ? paramMap.get("xms").toString() : "";
        String zjhs = paramMap.get("zjhs") != null ? paramMap.get("zjhs").toString() : "";
        String areaForZf = paramMap.get("areaForZf") != null ? paramMap.get("areaForZf").toString() : "";

        // areaForZf is a comma-separated list of codes, each matched against the values of the
        // areaInfoDataForZf config.
        if (StringUtils.isNotBlank(areaForZf)) {
            areaArray = areaForZf.split(",");
        }

        List<Config> areaInfoDataForZfList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "areaInfoDataForZf");
        // Names of matching config entries are joined with commas in the order of the codes, and
        // the trailing comma is then cut. Example: codes 01,02 with entries (N1,01) and (N2,02)
        // give N1,N2; a code with no entry adds nothing.
        if (CollectionUtils.isNotEmpty(areaInfoDataForZfList) && areaArray != null) {
            for (String temp : areaArray) {
                for (Config config : areaInfoDataForZfList) {
                    if (StringUtils.equals(temp, config.getValue())) {
                        areaName += config.getName().concat(",");
                    }
                }
            }
        }
        if (StringUtils.isNotBlank(areaName)) {
            areaName = areaName.substring(0, areaName.length() - 1);
        }
        // sfxsygzt defaults to false and takes the first entry's value when the key is configured.
        List<Config> sfxsygztList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "sfxsygzt");
        String sfxsygzt = "false";
        if(CollectionUtils.isNotEmpty(sfxsygztList)) {
            sfxsygzt = sfxsygztList.get(0).getValue();
        }

        // An entry named xzqmc sets the default, and an entry whose name equals dwdm wins and
        // stops the scan. With neither, xzqmc stays empty.
        List<Config> xzqdzList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "xzdz");

        if(CollectionUtils.isNotEmpty(xzqdzList)) {
            Iterator<Config> xzdzIterator = xzqdzList.iterator();
            while(xzdzIterator.hasNext()) {
                Config config = xzdzIterator.next();
                if(StringUtils.equals(config.getName(),"xzqmc")) {
                    xzqmc = config.getValue();
                }
                if(StringUtils.equals(config.getName(),dwdm)) {
                    xzqmc = config.getValue();
                    break;
                }
            }
        }
        // xzdm follows the same pattern with the xzq config and the default entry xzdw. Names are
        // compared with equals, so every entry needs a name.
        List<Config> xzqList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx","Config"), "xzq");
        if(CollectionUtils.isNotEmpty(xzqList)) {
            Iterator<Config> xzqIterator = xzqList.iterator();
            while(xzqIterator.hasNext()) {
                Config config = xzqIterator.next();
                if (config.getName().equals("xzdw")) {
                    xzdm = config.getValue();
                }
                if (config.getName().equals(dwdm)) {
                    xzdm = config.getValue();
                    break;
                }
            }
        }

        // With a jgid, FJ is the jgbz value of the first row from getBdcXxjg; otherwise it stays
        // empty.
        if(StringUtils.isNotBlank(jgid)) {
            List<Map<String,Object>> bdcXxjgList = bdcXxcxjgService.getBdcXxjg(ps);
            if(CollectionUtils.isNotEmpty(bdcXxjgList)) {
                Map bdcXxJgMap = bdcXxjgList.get(0);
                fj = bdcXxJgMap.get("jgbz") != null ? bdcXxJgMap.get("jgbz").toString() : "";
            }
        }
        // frqlrjtcygxList holds one relationship per right holder, aligned by index with qlrmcList
        // and qlrzjhList. One person becomes the applicant SQR/SQRZJH and is removed from all
        // three lists: the last index when no entry is 本人, otherwise the last 本人 via organizeJtgx.
        // Example: relations [配偶,子女], names [A,B] and ids [1,2] give SQR B and SQRZJH 2, leaving
        // [配偶], [A] and [1].
        if(CollectionUtils.isNotEmpty(frqlrjtcygxList)) {
            int limit = frqlrjtcygxList.size()-1;
            if(!frqlrjtcygxList.contains("本人")) {
                combineDatasInfo(datasElement, "SQR",CollectionUtils.isEmpty(qlrmcList) ? "" : String.valueOf(qlrmcList.get(limit)));
                combineDatasInfo(datasElement, "SQRZJH",CollectionUtils.isEmpty(qlrzjhList) ? "" : String.valueOf(qlrzjhList.get(limit)));
                frqlrjtcygxList.remove(limit);
                if(CollectionUtils.isNotEmpty(qlrmcList)) {
                    qlrmcList.remove(limit);
                }
                if(CollectionUtils.isNotEmpty(qlrzjhList)) {
                    qlrzjhList.remove(limit);
                }
            }else {
                organizeJtgx(limit,qlrmcList,qlrzjhList,frqlrjtcygxList,datasElement);
            }
            // An emptied name or id list gets a / entry so the right-holder detail still prints a
            // row, and one / is appended to the relationships after the removal.
            if(CollectionUtils.isEmpty(qlrmcList)) {
                qlrmcList.add("/");
            }
            if(CollectionUtils.isEmpty(qlrzjhList)) {
                qlrzjhList.add("/");
            }
            frqlrjtcygxList.add("/");
        }else if(CollectionUtils.isEmpty(frqlrjtcygxList) && StringUtils.equals("true", showQlrjtgx) && StringUtils.equals(Constants.PROPERTIES_AREAR_CODE,"320900")){
            // Used when there are no relationships, showQlrjtgx is true and the area code is
            // 320900. The first name and id become the applicant and are removed, emptied lists
            // are refilled with /, and the relationships are padded with / to the longer list's
            // length. Example: names [A,B] and ids [1,2] give SQR A, leaving [B], [2] and [/].
            combineDatasInfo(datasElement, "SQR",CollectionUtils.isEmpty(qlrmcList) ? "" : String.valueOf(qlrmcList.get(0)));
            combineDatasInfo(datasElement, "SQRZJH",CollectionUtils.isEmpty(qlrzjhList) ? "" : String.valueOf(qlrzjhList.get(0)));
            if(CollectionUtils.isNotEmpty(qlrmcList)) {
                qlrmcList.remove(0);
            }
            if(CollectionUtils.isNotEmpty(qlrzjhList)) {
                qlrzjhList.remove(0);
            }
            if(CollectionUtils.isEmpty(qlrmcList)) {
                qlrmcList.add("/");
            }
            if(CollectionUtils.isEmpty(qlrzjhList)) {
                qlrzjhList.add("/");
            }
            if(frqlrjtcygxList != null) {
                while(frqlrjtcygxList.size() < Math.max(qlrmcList.size(), qlrzjhList.size())) {
                    frqlrjtcygxList.add("/");
                }
            }
        }

        // These datas entries are written after the applicant entries, so SQR and SQRZJH precede
        // them in the XML.
        combineDatasInfo(datasElement, "AREANAME", areaName);
        combineDatasInfo(datasElement, "XZQMC", xzqmc);
        combineDatasInfo(datasElement, "DLR", dlr);
        combineDatasInfo(datasElement, "DLRZJH", dlrzjh);
        combineDatasInfo(datasElement, "LB", lb);
        combineDatasInfo(datasElement, "JBR", jbr);
        combineDatasInfo(datasElement, "FJ", fj);
        combineDatasInfo(datasElement, "XZDW", xzdm);
        combineDatasInfo(datasElement, "CXMD", cxmd);
        combineDatasInfo(datasElement, "QLRS", qlrs);
        combineDatasInfo(datasElement, "ZJHS", zjhs);
        combineDatasInfo(datasElement,"DJJG",djjg);
        // A blank or null phone number is written as an empty string, so the entry always has
        // text.
        if(StringUtils.isNotBlank(djjglxdh)) {
            combineDatasInfo(datasElement,"DJJGLXDH",djjglxdh);
        }else {
            combineDatasInfo(datasElement,"DJJGLXDH","");
        }
        combineDatasInfo(datasElement, "CZSJ", sdf.format(sdsj));
        // CXSJ is the date part of CZSJ: the first 11 characters of the same formatted time.
        combineDatasInfo(datasElement, "CXSJ", sdf.format(sdsj).substring(0,11));
        Element cqDetailElement = pageElement.addElement("detail");
        cqDetailElement.addAttribute("ID", "bdccqxxList");

        // Area code 320481 sets rowstep 5 on the right detail when it holds one to five rows; the
        // right-holder detail gets the same rule below.
        if("320481".equals(Constants.PROPERTIES_AREAR_CODE) && CollectionUtils.isNotEmpty(bdccqxxList) && bdccqxxList.size() <= 5) {
            cqDetailElement.addAttribute("rowstep", "5");
        }

        // 预告登记的现势/临时记录显示为预告
        if(StringUtils.equals("true", sfxsygzt)) {
            // When sfxsygzt is true, rows whose LY is bdcyg or gdyg and whose QSZT is 现势 or 临时 are
            // shown as 预告. Only map values change, so the iterator created earlier over the same
            // list stays valid and sees the new values.
            Iterator<Map<String, Object>> bdcxxIt = bdccqxxList.iterator();
            while(bdcxxIt.hasNext()) {
                Map<String, Object> bdcxxMap = bdcxxIt.next();
                if((StringUtils.equalsIgnoreCase(String.valueOf(bdcxxMap.get("LY")), "bdcyg") || StringUtils.equalsIgnoreCase(String.valueOf(bdcxxMap.get("LY")),"gdyg")) &&
                        (StringUtils.equalsIgnoreCase(String.valueOf(bdcxxMap.get("QSZT")), "现势") || StringUtils.equalsIgnoreCase(String.valueOf(bdcxxMap.get("QSZT")), "临时"))) {
                    bdcxxMap.put("QSZT", "预告");
                }
            }
        }

        // Writes every right row and removes it, leaving bdccqxxList empty.
        combineDetailForzfCq(basicInfoIterator, cqDetailElement, "cqList", true);
        Element qlrInfoDetailElement = pageElement.addElement("detail");
        qlrInfoDetailElement.addAttribute("ID", "qlrInfoList");

        if("320481".equals(Constants.PROPERTIES_AREAR_CODE) && (CollectionUtils.isNotEmpty(qlrmcList) && qlrmcList.size()<=5 || CollectionUtils.isNotEmpty(qlrzjhList) && qlrzjhList.size()<=5)) {
            qlrInfoDetailElement.addAttribute("rowstep", "5");
        }

        // By this point the applicant logic may have put / into empty lists, so the both-lists
        // writer is the usual path once relationships were given.
        if(CollectionUtils.isEmpty(qlrmcList) && CollectionUtils.isNotEmpty(qlrzjhList)) {
            combineDetailForzfqlrZjhInfo(qlrzjhList, qlrInfoDetailElement, frqlrjtcygxList, true);
        } else if(CollectionUtils.isNotEmpty(qlrmcList) && CollectionUtils.isEmpty(qlrzjhList)) {
            combineDetailForzfqlrmcInfo(qlrmcList, qlrInfoDetailElement, frqlrjtcygxList, true);
        } else if(CollectionUtils.isNotEmpty(qlrmcList) && CollectionUtils.isNotEmpty(qlrzjhList)) {
            combineDetailForzfqlrInfo(qlrmcList, qlrzjhList, qlrInfoDetailElement, frqlrjtcygxList, true);//签字相关信息
        }
        String slbh = CommonUtil.ternaryOperator(ps.get("slbh"));
        // Rows present on entry choose the with-record numbering service, and none choose the
        // no-record one. If the service returns no cxbh, the number stays empty.
        if (StringUtils.isNotBlank(isyf) && StringUtils.equals(isyf, "true")) {
            map = qszmdService.setCxbhIntoYfzmd(pageElement.asXML(), psMapString);
        } else if (StringUtils.isNotBlank(isyf) && StringUtils.equals(isyf, "false")){
            map = qszmdService.setCxbhIntoWfzmd(pageElement.asXML(), psMapString);
        }
        if(map != null && map.get("cxbh") != null) {
            cxbh = CommonUtil.ternaryOperator(map.get("cxbh"));
        }

        // 查询流程使用受理编号
        String iscxlc = CommonUtil.ternaryOperator(ps.get("iscxlc"));
        // For area code 320412 in a query workflow (iscxlc true), SLBH is printed and used as the
        // number in place of the service's value.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320412") && StringUtils.equals("true", iscxlc)) {
            combineDatasInfo(datasElement,"SLBH",slbh);
            cxbh = slbh;
        }
        // Area code 320724 adds a QR link built from jbr, this call's time in milliseconds and the
        // right holders from xms and zjhs. The link ends with $ and an empty final part.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320724")) {
            String qlrxx = combineQlrxxForZfEwm(qlrs, zjhs);
            Element dataElement = datasElement.addElement("data");
            dataElement.addAttribute("name", "EWMXX");
            dataElement.addAttribute("type", "Image");
            StringBuilder string = new StringBuilder();
            try {
                string.append(Constants.ANALYSIS_URL).
                        append("/fr3printer/getEwm?content=").
                        append(URLEncoder.encode(CommonUtil.ternaryOperator(ps.get("jbr")), "UTF-8")).
                        append("$").
                        append(Long.toString(sdsj.getTime())).
                        append("$").
                        append(URLEncoder.encode(qlrxx, "UTF-8")).
                        append("$");
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
            dataElement.setText(StringUtils.deleteWhitespace(string.toString()));
        }
        // Area codes 320481, 321081 and 320412 print the number as BH text and as a CXBH image
        // whose content is the URL-encoded number; other areas print CXBH as text.
        if(StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320481") || StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "321081") || StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320412")) { // 编号以二维码显示
            combineDatasInfo(datasElement,"BH", cxbh);
            Element dataElement = datasElement.addElement("data");
            dataElement.addAttribute("name", "CXBH");
            dataElement.addAttribute("type", "Image");
            String string;
            try {
                string = Constants.ANALYSIS_URL + "/fr3printer/getEwm?content=" + URLEncoder.encode(cxbh, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
            dataElement.setText(StringUtils.deleteWhitespace(string));
        } else {
            combineDatasInfo(datasElement, "CXBH",cxbh);
        }
        return document;
    }

    /**
     * Writes one row per id in ps bdcdyid, merging every basic row with that BDCDYID and marking
     * restrictions from the five lists. The id list, basicInfoList and the restriction lists are
     * consumed as rows are written, and the number is requested once for the whole page.
     */
    private Document combineQszmdListXmlBody(Map<String,Object> ps, List<Map<String,Object>> cfList, List<Map<String,Object>> dyqList, List<Map<String,Object>> dyaqList, List<Map<String,Object>> ygList, List<Map<String,Object>> yyList, List<Map<String,Object>> basicInfoList) {
        SimpleDateFormat sdF = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        // ps bdcdyid must be a List of id strings and ps param a JSONObject; either one defaults
        // to empty when absent.
        List<String> bdcdyids = ps.get("bdcdyid")!=null ? (List<String>)ps.get("bdcdyid") : new ArrayList<String>();
        JSONObject params = ps.get("param")!=null ? (JSONObject)ps.get("param") : new JSONObject();
        Document document = org.dom4j.DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element fetchdataElement = document.addElement("fetchdatas");
        Iterator<String> bdcdyidInfoIterator = bdcdyids.iterator();
        int rowID = 1;
        Element pageElement =fetchdataElement;
        Element datasElement = pageElement.addElement("datas");
        Element detailElement = pageElement.addElement("detail");
        detailElement.addAttribute("ID", "zmdlist");
        String preFix = "000000";
        String cxbh="";
        combineDatasInfo(datasElement, "JBR",params.optString("jbr"));
        combineDatasInfo(datasElement, "CXSJ", sdF.format(new Date()));

        while (bdcdyidInfoIterator.hasNext()) {
            int num = 0;
            Element rowElement = detailElement.addElement("row");
            // Row IDs are zero-padded to six characters: rowID 7 gives 000007 and rowID 12 gives
            // 000012. The same padding is used by every row writer in this class.
            rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
            Iterator<Map<String,Object>> basicInfoIterator = basicInfoList.iterator();
            Iterator<Map<String,Object>> cfIterator = cfList.iterator();
            Iterator<Map<String,Object>> dyqIterator = dyqList.iterator();
            Iterator<Map<String,Object>> dyaqIterator = dyaqList.iterator();
            Iterator<Map<String,Object>> ygIterator = ygList.iterator();
            Iterator<Map<String,Object>> yyIterator = yyList.iterator();
            String bdcdyid = bdcdyidInfoIterator.next();
            StringBuilder qlr = new StringBuilder();
            StringBuilder bdcqzh = new StringBuilder();
            StringBuilder xzzt = new StringBuilder();
            StringBuilder bdcdyh = new StringBuilder();
            StringBuilder zl = new StringBuilder();
            Map<String, Object> map = new HashMap<>();
            // All columns of matched rows are copied into map, later rows overwriting earlier
            // ones, while QLR, BDCQZH, BDCDYH and ZL are collected as distinct values. Matched
            // rows are removed, so later ids scan fewer rows.
            while(basicInfoIterator.hasNext()) {
                Map<String, Object> bdcdyxxMap = basicInfoIterator.next();
                if(StringUtils.equalsIgnoreCase(bdcdyid,bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    num++;
                    map.putAll(bdcdyxxMap);
                    String qlrtemp = bdcdyxxMap.get("QLR") != null ? bdcdyxxMap.get("QLR").toString() : "";
                    String bdcqzhtemp = bdcdyxxMap.get("BDCQZH") != null ? bdcdyxxMap.get("BDCQZH").toString() : "";
                    String bdcdyhtemp = bdcdyxxMap.get("BDCDYH") != null ? bdcdyxxMap.get("BDCDYH").toString() : "";
                    String zltemp = bdcdyxxMap.get("ZL") != null ? bdcdyxxMap.get("ZL").toString() : "";
                    // From the second match on, a separator is added unless the text already ends
                    // with one, and the value is appended only if absent. A skipped value leaves
                    // the separator, which is trimmed later. Example: QLR values A, B, A give A,
                    // then A,B, then A,B, which is trimmed to A,B.
                    if(num > 1){ // 去重拼接
                        if(qlr.length() > 0 && qlr.lastIndexOf(",") < qlr.length() - 1)
                            qlr.append(",");
                        if(bdcqzh.length() > 0 && bdcqzh.lastIndexOf("^") < bdcqzh.length() - 1)
                            bdcqzh.append("^");
                        if(bdcdyh.length() > 0 && bdcdyh.lastIndexOf(",") < bdcdyh.length() - 1)
                            bdcdyh.append(",");
                        if(zl.length() > 0  && zl.lastIndexOf(",") < zl.length() - 1)
                            zl.append(",");
                        String[] sortedqlr = qlr.toString().split(",");
                        // BDCQZH is gathered with ^ and turned into commas only at output, so a
                        // comma inside one certificate number does not split it during the
                        // duplicate test.
                        String[] sortedbdcqzh = bdcqzh.toString().split("\\^");
                        String[] sortedbdcdyh = bdcdyh.toString().split(",");
                        String[] sortedzl = zl.toString().split(",");
                        int index = 0;
                        for(; index < sortedqlr.length; index ++) {
                            if(StringUtils.equals(sortedqlr[index],qlrtemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if(index > -1) {
                            qlr.append(qlrtemp);
                        }
                        for(index = 0; index < sortedbdcqzh.length; index ++) {
                            if(StringUtils.equals(sortedbdcqzh[index],bdcqzhtemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if(index > -1) {
                            bdcqzh.append(bdcqzhtemp);
                        }
                        for(index = 0; index < sortedbdcdyh.length; index ++) {
                            if(StringUtils.equals(sortedbdcdyh[index],bdcdyhtemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if(index > -1) {
                            bdcdyh.append(bdcdyhtemp);
                        }
                        for(index = 0; index < sortedzl.length; index ++) {
                            if(StringUtils.equals(sortedzl[index],zltemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if(index > -1) {
                            zl.append(zltemp);
                        }
                    }else{
                        qlr.append(qlrtemp);
                        bdcqzh.append(bdcqzhtemp);
                        bdcdyh.append(bdcdyhtemp);
                        zl.append(zltemp);
                    }
                    basicInfoIterator.remove();
                }
            }
            // For each restriction kind, only the first row with this id is removed before the
            // loop breaks, and its label is added once. Labels are added in the order 查封, 预告, 抵押,
            // 地役, 异议.
            while(cfIterator.hasNext()) {
                Map<String, Object> bdcdyxxMap = cfIterator.next();
                if(StringUtils.equalsIgnoreCase(bdcdyid,bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                     getXzzt(xzzt, "查封");
                    cfIterator.remove();
                    break;
                }
            }
            while(ygIterator.hasNext()) {
                Map<String, Object> bdcdyxxMap = ygIterator.next();
                if(StringUtils.equalsIgnoreCase(bdcdyid,bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    getXzzt(xzzt, "预告");
                    ygIterator.remove();
                    break;
                }
            }
            while(dyaqIterator.hasNext()) {
                Map<String, Object> bdcdyxxMap = dyaqIterator.next();
                if(StringUtils.equalsIgnoreCase(bdcdyid,bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    getXzzt(xzzt, "抵押");
                    dyaqIterator.remove();
                    break;
                }
            }
            while(dyqIterator.hasNext()) {
                Map<String, Object> bdcdyxxMap = dyqIterator.next();
                if(StringUtils.equalsIgnoreCase(bdcdyid,bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    getXzzt(xzzt, "地役");
                    dyqIterator.remove();
                    break;
                }
            }
            while(yyIterator.hasNext()) {
                Map<String, Object> bdcdyxxMap = yyIterator.next();
                if(StringUtils.equalsIgnoreCase(bdcdyid,bdcdyxxMap.get("BDCDYID") != null ? bdcdyxxMap.get("BDCDYID").toString() : "")) {
                    getXzzt(xzzt, "异议");
                    yyIterator.remove();
                    break;
                }
            }
            // With no label at all, the status reads 正常.
            if(xzzt.length() < 1) {
                xzzt.append("正常");
            }

            // 去掉末尾分隔符
            if(qlr.length() > 0 && qlr.lastIndexOf(",") == qlr.length() - 1) {
                qlr.replace(qlr.length() - 1, qlr.length(), "");
            }
            if(bdcqzh.length() > 0 && bdcqzh.lastIndexOf("^") == bdcqzh.length() - 1) {
                bdcqzh.replace(bdcqzh.length() - 1, bdcqzh.length(), "");
            }
            if(bdcdyh.length() > 0 && bdcdyh.lastIndexOf(",") == bdcdyh.length() - 1) {
                bdcdyh.replace(bdcdyh.length() - 1, bdcdyh.length(), "");
            }
            if(zl.length() > 0 && zl.lastIndexOf(",") == zl.length() - 1) {
                zl.replace(zl.length() - 1, zl.length(), "");
            }

            // The merged values overwrite the copied columns of the same names. BDCDYID is set to
            // the requested id, and XZZT holds labels such as 查封/抵押.
            map.put("QLRMC",qlr.toString());
            map.put("BDCQZH",bdcqzh.toString().replaceAll("\\^",","));
            map.put("BDCDYH",bdcdyh.toString());
            map.put("ZL",zl.toString());
            map.put("BDCDYID",bdcdyid);
            map.put("XZZT",xzzt.toString());
            // Every entry becomes a String data element, and null values become empty text.
            for(Map.Entry<String, Object> entry : map.entrySet()) {
                Element dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name", entry.getKey());
                dataElement.addAttribute("type", String.class.getSimpleName());
                dataElement.setText(entry.getValue() != null ? entry.getValue().toString() : "");
            }
            rowID++;
            bdcdyidInfoIterator.remove();
        }
        // Numbering happens after all rows exist, so the stored XML has every row but no CXBH.
        Map<String, Object> resultMap = qszmdService.setCxbhIntoQszmdList(pageElement.asXML(),params.toString());
        cxbh = resultMap.get("cxbh") != null ? resultMap.get("cxbh").toString() : "";
        combineDatasInfo(datasElement, "CXBH", cxbh);
        return document;
    }

    /**
     * Appends one data element named key, of type String, with the given text to a datas element.
     */
    private void combineDatasInfo(Element datasElement, String key, String text) {
        Element dataElement;
        dataElement = datasElement.addElement("data");
        dataElement.addAttribute("name", key);
        dataElement.addAttribute("type", "String");
        dataElement.setText(text);
    }

    /**
     *
     * @param iterator 待遍历列表
     * @param parentElement 目标父元素
     * @param parentkey 父级唯一值
     * @param comparekey 子项关联 父级 唯一值
     * @param detailID detail 元素的 ID
     * @param showdetails 是否存在显示
     * @param combineEmptyRows 是否补全空行
     * @param replaceWhitespaceBySlash 是否剔除 "" 替换为 "/"
     */
    private void combineDetail(Iterator<Map<String, Object>> iterator, Element parentElement, String parentkey, String comparekey, String detailID, boolean showdetails, boolean combineEmptyRows, boolean replaceWhitespaceBySlash) {
        // Scans the iterator and turns each row whose comparekey equals parentkey into a numbered
        // row under one detail element, removing the row from its list. KEY columns are written as
        // KEYWORD and FJ values are gathered into a single FJ datas entry. When nothing matched,
        // the last scanned row's column names yield one blank row.
        int rowID  = 1;
        boolean hasFj = false;
        Element detailElement = null;
        Element rowElement;
        Element dataElement;
        String preFix = "000000";
        List<String> qlrxxList = new ArrayList<>();
        boolean isMatched = false;
        Map<String,Object> ql = null;
        StringBuilder fjInfo = null;
        // This separator joins FJ values while they are gathered; it becomes a line break plus a
        // bullet when written.
        String regex = "^";
        while(iterator.hasNext()) {
            String qlrxx = "";
            // The detail element is created only when the iterator has at least one row, so an
            // empty list writes no detail element at all.
            if (detailElement == null) {
                detailElement = parentElement.addElement("detail");
                detailElement.addAttribute("ID", detailID);
            }
            // A hidden detail stops before consuming anything, leaving an empty detail element and
            // all rows in place for combineQtList.
            if(!showdetails) {
                break;
            }
            ql = iterator.next();
            // The key is compared exactly, letter case included. A null comparekey value counts as
            // an empty string, so it matches only an empty parentkey.
            if(StringUtils.equals(parentkey, ql.get(comparekey) != null ? ql.get(comparekey).toString() : "")){
                isMatched = true;
                rowElement = detailElement.addElement("row");
                rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
                for(Map.Entry<String, Object> entry : ql.entrySet()) {
                    // The key column, found ignoring case, is renamed KEYWORD.
                    if(StringUtils.equalsIgnoreCase(entry.getKey(),"KEY")) {
                        dataElement = rowElement.addElement("data");
                        dataElement.addAttribute("name","KEYWORD");
                        dataElement.addAttribute("type", "String");
                        dataElement.setText(replaceWhitespaceBySlash ? CommonUtil.ternaryOperatorNotBlank(entry.getValue()) : CommonUtil.ternaryOperator(entry.getValue()));
                    } else if (StringUtils.equalsIgnoreCase(entry.getKey(), "fj")) {
                        // FJ columns of all matched rows are collected without repeats into one
                        // text instead of being written per row.
                        hasFj = true;
                        if(fjInfo == null) {
                            fjInfo = new StringBuilder();
                        }
                        String fj = CommonUtil.ternaryOperator(entry.getValue());
                        if(!isContains(fjInfo, fj, regex)) {
                            if(fjInfo.length() > 0 ) {
                                fjInfo.append(regex);
                            }
                            fjInfo.append(fj);
                        }
                    } else {
                        dataElement = rowElement.addElement("data");
                        dataElement.addAttribute("name",entry.getKey());
                        dataElement.addAttribute("type", "String");
                        dataElement.setText(replaceWhitespaceBySlash ? CommonUtil.ternaryOperatorNotBlank(entry.getValue()) : CommonUtil.ternaryOperator(entry.getValue()));
                    }

                    if(StringUtils.equalsIgnoreCase(entry.getKey(), "QLRMC")) {
                        if(StringUtils.isBlank(qlrxx)) {
                            qlrxx += (entry.getValue() != null ? entry.getValue().toString() : "") + ",";
                        }else{
                            qlrxx =  (entry.getValue() != null ? entry.getValue().toString() : "") + "," + qlrxx;
                        }
                    }
                    if(StringUtils.equalsIgnoreCase(entry.getKey(), "QLRZJH")){
                        qlrxx += (entry.getValue() != null ? entry.getValue().toString() : "") + "@";
                    }
                }
                if(StringUtils.isNotBlank(qlrxx)) {
                    qlrxxList.add(qlrxx);
                }
                rowID ++;
                // Removing the row keeps later pages from matching it again and shortens their
                // scans.
                iterator.remove();
            }
        }
        // 无匹配时补全空行
        if (!isMatched && showdetails && combineEmptyRows && ql != null) {
            // The padded row uses the last scanned row as a column template. Each column is
            // written empty, or / with replaceWhitespaceBySlash, and the row's number is 1 because
            // nothing matched. FJ values of that row are still gathered as real values.
            String qlrxx = "";
            rowElement = detailElement.addElement("row");
            rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
            for (Map.Entry<String, Object> entry : ql.entrySet()) {
                if (StringUtils.equalsIgnoreCase(entry.getKey(), "KEY")) {
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name", "KEYWORD");
                    dataElement.addAttribute("type", "String");
                    dataElement.setText(replaceWhitespaceBySlash ? "/": "");
                } else if (StringUtils.equalsIgnoreCase(entry.getKey(), "fj")) {
                    hasFj = true;
                    if (fjInfo == null) {
                        fjInfo = new StringBuilder();
                    }
                    String fj = CommonUtil.ternaryOperator(entry.getValue());
                    if (!isContains(fjInfo, fj, regex)) {
                        if (fjInfo.length() > 0) {
                            fjInfo.append(regex);
                        }
                        fjInfo.append(fj);
                    }
                } else {
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name", entry.getKey());
                    dataElement.addAttribute("type", "String");
                    dataElement.setText(replaceWhitespaceBySlash ? "/": "");
                }

                if (StringUtils.equalsIgnoreCase(entry.getKey(), "QLRMC")) {
                    if (StringUtils.isBlank(qlrxx)) {
                        qlrxx += (entry.getValue() != null ? entry.getValue().toString() : "") + ",";
                    } else {
                        qlrxx = (entry.getValue() != null ? entry.getValue().toString() : "") + "," + qlrxx;
                    }
                }
                if (StringUtils.equalsIgnoreCase(entry.getKey(), "QLRZJH")) {
                    qlrxx += (entry.getValue() != null ? entry.getValue().toString() : "") + "@";
                }
            }
            if (StringUtils.isNotBlank(qlrxx)) {
                qlrxxList.add(qlrxx);
            }
        }

        // FJ is appended to the parent's datas child, so the parent must already have one. If no
        // scanned row had an FJ column, nothing is written.
        if(hasFj) {
            dataElement = parentElement.element("datas").addElement("data");
            dataElement.addAttribute("name", "FJ");
            dataElement.addAttribute("type", "String");
            // 多条附件逐行显示
            String fj = fjInfo.toString().replaceAll("\\"+ regex, String.valueOf('\n') + "● ");
            // Example: gathered a^b becomes ● a, a line break, then ● b. An empty result writes /
            // or empty text, depending on replaceWhitespaceBySlash.
            dataElement.setText(StringUtils.isNotBlank(fj) ? "● " + fj : replaceWhitespaceBySlash ? "/" : "") ;
        }
        String qlrxx = "";
        for(String temp : qlrxxList) {
            qlrxx += temp;
        }
    }


    /**
     * Builds the right-holder text for the QR code from rows whose comparekey equals parentkey,
     * removing those rows from the list. Each row yields name,id@, and rows are joined in list
     * order. Example: rows (A,1) and (B,2) give A,1@B,2@. If nothing matched and the list was not
     * empty, the last scanned row supplies the text.
     */
    private String combineQlrxxForEwm(Iterator<Map<String, Object>> iterator, String parentkey, String comparekey) {
        List<String> qlrxxList = new ArrayList<>();
        boolean isMatched = false;
        Map<String,Object> ql = null;
        while(iterator.hasNext()) {
            String qlrxx = "";
            ql = iterator.next();
            // The name goes in front and the id behind, so a row yields name,id@ whatever order
            // the map returns the two columns in. QLRMC first gives A, then A,1@; QLRZJH first
            // gives 1@, then A,1@.
            if(StringUtils.equals(parentkey, ql.get(comparekey) != null ? ql.get(comparekey).toString() : "")){
                isMatched = true;
                for(Map.Entry<String, Object> entry : ql.entrySet()) {
                    if(StringUtils.equalsIgnoreCase(entry.getKey(), "QLRMC")) {
                        if(StringUtils.isBlank(qlrxx)) {
                            qlrxx += (entry.getValue() != null ? entry.getValue().toString() : "") + ",";
                        }else{
                            qlrxx =  (entry.getValue() != null ? entry.getValue().toString() : "") + "," + qlrxx;
                        }
                    }else if(StringUtils.equalsIgnoreCase(entry.getKey(), "QLRZJH")){
                        qlrxx += (entry.getValue() != null ? entry.getValue().toString() : "") + "@";
                    }
                }
                if(StringUtils.isNotBlank(qlrxx)) {
                    qlrxxList.add(qlrxx);
                }
                iterator.remove();
            }
        }
        // The fallback uses the last row scanned, which was not removed, so the same row can serve
        // again on a later page.
        if(!isMatched && ql != null) {
            String qlrxx = "";
            for (Map.Entry<String, Object> entry : ql.entrySet()) {
                if (StringUtils.equalsIgnoreCase(entry.getKey(), "QLRMC")) {
                    if (StringUtils.isBlank(qlrxx)) {
                        qlrxx += (entry.getValue() != null ? entry.getValue().toString() : "") + ",";
                    } else {
                        qlrxx = (entry.getValue() != null ? entry.getValue().toString() : "") + "," + qlrxx;
                    }
                }
                if (StringUtils.equalsIgnoreCase(entry.getKey(), "QLRZJH")) {
                    qlrxx += (entry.getValue() != null ? entry.getValue().toString() : "") + "@";
                }
            }
            if (StringUtils.isNotBlank(qlrxx)) {
                qlrxxList.add(qlrxx);
            }
        }
        String qlrxx = "";
        for(String temp : qlrxxList) {
            qlrxx += temp;
        }
        return qlrxx;
    }
    /**
     * Pairs comma-separated names and ids into name,id@ segments for the QR code. Equal counts
     * pair by position, names alone get / as the id, and ids alone get an empty name. Example: A,B
     * with 1,2 gives A,1@B,2@; A with no ids gives A,/@; differing non-zero counts give an empty
     * string.
     */
    private String combineQlrxxForZfEwm(String qlrs, String zjhs) {
        String str=",";
        String str1="@";
        String regex =",";
        String[] qlrmcArray = null;
        String[] qlrzjhArray = null;
        List<String> qlrmcList = new ArrayList<>();
        List<String> qlrzjhList = new ArrayList<>();
        if(StringUtils.isNotBlank(qlrs)) {
            qlrmcArray = qlrs.split(regex);
            for(int i=0; i<qlrmcArray.length; i++) {
                qlrmcList.add(qlrmcArray[i]);
            }
        }
        if(StringUtils.isNotBlank(zjhs)) {
            qlrzjhArray = zjhs.split(regex);
            for(int i=0; i<qlrzjhArray.length; i++) {
                qlrzjhList.add(qlrzjhArray[i]);
            }
        }

        String result = "";
        if(CollectionUtils.isNotEmpty(qlrmcList) && CollectionUtils.isNotEmpty(qlrzjhList) && qlrmcList.size() == qlrzjhList.size()) {
            for(int i=0; i<qlrmcList.size(); i++) {
                result = result.concat(qlrmcList.get(i)).concat(str);
                result = result.concat(qlrzjhList.get(i)).concat(str1);
            }
        }
        if(CollectionUtils.isNotEmpty(qlrmcList) && CollectionUtils.isEmpty(qlrzjhList)) {
            for(int i=0; i<qlrmcList.size(); i++) {
                result = result.concat(qlrmcList.get(i)).concat(str);
                result = result.concat("/").concat(str1);
            }
        }

        if(CollectionUtils.isEmpty(qlrmcList) && CollectionUtils.isNotEmpty(qlrzjhList) ) {
            for(int i=0; i<qlrzjhList.size(); i++) {
                result = result.concat("").concat(str);
                result = result.concat(qlrzjhList.get(i).concat(str1));
            }
        }
        return result;
    }

    /**
     * Writes each remaining row of the iterator as a numbered row, with an XH column holding its
     * sequence number and every column as text, and removes the row from its list. Area code
     * 320481 appends a final row whose ZL reads 以下空白.
     */
    private void combineDetailForzfCq(Iterator<Map<String, Object>> iterator, Element cqDetailElement, String detailID, boolean showdetails) {
        Element rowElement;
        Element dataElement;
        int rowID = 1;
        String preFix = "000000";
        while(iterator.hasNext() && cqDetailElement != null) {
            if(showdetails) {
                Map<String,Object> ql = iterator.next();
                rowElement = cqDetailElement.addElement("row");
                rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","XH");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf(rowID));
                for(Map.Entry<String, Object> entry : ql.entrySet()) {
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name",entry.getKey());
                    dataElement.addAttribute("type", "String");
                    dataElement.setText(entry.getValue() != null ? entry.getValue().toString() : "");
                }
            }
            iterator.remove();
            rowID ++;
        }
        if("320481".equals(Constants.PROPERTIES_AREAR_CODE) && cqDetailElement != null) { // 末尾添加一行 以下空白
            rowElement = cqDetailElement.addElement("row");
            rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name","ZL");
            dataElement.addAttribute("type", "String");
            dataElement.setText("以下空白");
        }
    }

    /**
     * With isYf true, writes and removes every row. With false, writes one row of empty QLR,
     * QLRZJH, ZSLX, ZL, GHYT, FCZH, MJ, QLID and PROID columns so the template finds those fields.
     * Any other value writes nothing.
     */
    private void combineDetailForXxly(Iterator<Map<String, Object>> iterator, Element cqDetailElement, boolean showdetails, String isYf) {
        Element rowElement;
        Element dataElement;
        int rowID = 1;
        String preFix = "000000";

        if (StringUtils.isNotBlank(isYf) && StringUtils.equals(isYf, "true")) {
            while (iterator.hasNext() && cqDetailElement != null) {
                if(showdetails) {
                    Map<String,Object> ql = iterator.next();
                    rowElement = cqDetailElement.addElement("row");
                    rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
                    for(Map.Entry<String, Object> entry : ql.entrySet()) {
                        dataElement = rowElement.addElement("data");
                        dataElement.addAttribute("name",entry.getKey());
                        dataElement.addAttribute("type", "String");
                        dataElement.setText(entry.getValue() != null ? entry.getValue().toString() : "");
                    }
                }
                iterator.remove();
                rowID ++;
            }
        }else if(StringUtils.isNotBlank(isYf) && StringUtils.equals(isYf, "false")) {
            rowElement = cqDetailElement.addElement("row");
            rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);

            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name","QLR");
            dataElement.addAttribute("type", "String");
            dataElement.setText("");
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name","QLRZJH");
            dataElement.addAttribute("type", "String");
            dataElement.setText("");
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name","ZSLX");
            dataElement.addAttribute("type", "String");
            dataElement.setText("");
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name","ZL");
            dataElement.addAttribute("type", "String");
            dataElement.setText("");
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name","GHYT");
            dataElement.addAttribute("type", "String");
            dataElement.setText("");
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name","FCZH");
            dataElement.addAttribute("type", "String");
            dataElement.setText("");
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name","MJ");
            dataElement.addAttribute("type", "String");
            dataElement.setText("");
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name","QLID");
            dataElement.addAttribute("type", "String");
            dataElement.setText("");
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name","PROID");
            dataElement.addAttribute("type", "String");
            dataElement.setText("");
        }



    }

    /**
     * Writes one numbered row per index, with xh, qlrmc and qlrzjh taken from the two lists at
     * that index. qlrjtcygx is added when the relationship list is non-empty, which must then be
     * at least as long as qlrmcList. Lists of different lengths write no rows.
     */
    private void combineDetailForzfqlrInfo(List<Map<String, Object>> qlrmcList, List<Map<String, Object>> qlrzjhList, Element qlrInfoDetailElement, List<Map<String, Object>> frqlrjtcygxList, boolean showdetails) {
        Element rowElement;
        Element dataElement;
        int rowID = 1;
        String preFix = "000000";
        if(qlrmcList.size() == qlrzjhList.size() && qlrInfoDetailElement != null && showdetails) {
            for(int i = 0; i < qlrmcList.size(); i++) {
                rowElement = qlrInfoDetailElement.addElement("row");
                rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","xh");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf(rowID));
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrmc");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf(qlrmcList.get(i)));
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrzjh");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf(qlrzjhList.get(i)));
                if(CollectionUtils.isNotEmpty(frqlrjtcygxList)) {
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name","qlrjtcygx");
                    dataElement.addAttribute("type", "String");
                    dataElement.setText(String.valueOf(frqlrjtcygxList.get(i)));
                }
                rowID ++;
            }
            // Area code 320481 ends the list with a row that reads 以下空白, with / in the other
            // columns.
            if("320481".equals(Constants.PROPERTIES_AREAR_CODE)) { // 权利人信息加一行 以下空白
                rowElement = qlrInfoDetailElement.addElement("row");
                rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","xh");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf("/"));
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrmc");
                dataElement.addAttribute("type", "String");
                dataElement.setText("以下空白");
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrzjh");
                dataElement.addAttribute("type", "String");
                dataElement.setText("/");
                if(CollectionUtils.isNotEmpty(frqlrjtcygxList)) {
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name","qlrjtcygx");
                    dataElement.addAttribute("type", "String");
                    dataElement.setText(String.valueOf("/"));
                }
                rowID ++;
            }
        }
    }

    /**
     * Name-only variant: rows follow qlrmcList, and qlrzjh is written as a single space.
     */
    private void combineDetailForzfqlrmcInfo(List<Map<String, Object>> qlrmcList, Element qlrInfoDetailElement, List<Map<String, Object>> frqlrjtcygxList, boolean showdetails) {
        Element rowElement;
        Element dataElement;
        int rowID = 1;
        String preFix = "000000";
        if(qlrInfoDetailElement != null && showdetails) {
            for(int i = 0; i < qlrmcList.size(); i++) {
                rowElement = qlrInfoDetailElement.addElement("row");
                rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","xh");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf(rowID));
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrmc");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf(qlrmcList.get(i)));
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrzjh");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf(" "));
                if(CollectionUtils.isNotEmpty(frqlrjtcygxList)) {
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name","qlrjtcygx");
                    dataElement.addAttribute("type", "String");
                    dataElement.setText(String.valueOf(frqlrjtcygxList.get(i)));
                }
                rowID ++;
            }

            if("320481".equals(Constants.PROPERTIES_AREAR_CODE)) { // 权利人信息加一行 以下空白
                rowElement = qlrInfoDetailElement.addElement("row");
                rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","xh");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf("/"));
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrmc");
                dataElement.addAttribute("type", "String");
                dataElement.setText("以下空白");
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrzjh");
                dataElement.addAttribute("type", "String");
                dataElement.setText("/");
                if(CollectionUtils.isNotEmpty(frqlrjtcygxList)) {
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name","qlrjtcygx");
                    dataElement.addAttribute("type", "String");
                    dataElement.setText(String.valueOf("/"));
                }
                rowID ++;
            }
        }
    }

    /**
     * Id-only variant: rows follow qlrzjhList, and qlrmc is written as empty text.
     */
    private void combineDetailForzfqlrZjhInfo(List<Map<String, Object>> qlrzjhList, Element qlrInfoDetailElement, List<Map<String, Object>> frqlrjtcygxList, boolean showdetails) {
        Element rowElement;
        Element dataElement;
        int rowID = 1;
        String preFix = "000000";
        if(qlrInfoDetailElement != null && showdetails) {
            for(int i = 0; i < qlrzjhList.size(); i++) {
                rowElement = qlrInfoDetailElement.addElement("row");
                rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","xh");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf(rowID));
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrzjh");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf(qlrzjhList.get(i)));
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrmc");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf(""));
                if(CollectionUtils.isNotEmpty(frqlrjtcygxList)) {
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name","qlrjtcygx");
                    dataElement.addAttribute("type", "String");
                    dataElement.setText(String.valueOf(frqlrjtcygxList.get(i)));
                }
                rowID ++;
            }

            if("320481".equals(Constants.PROPERTIES_AREAR_CODE)) { // 权利人信息加一行 以下空白
                rowElement = qlrInfoDetailElement.addElement("row");
                rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","xh");
                dataElement.addAttribute("type", "String");
                dataElement.setText(String.valueOf("/"));
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrmc");
                dataElement.addAttribute("type", "String");
                dataElement.setText("以下空白");
                dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name","qlrzjh");
                dataElement.addAttribute("type", "String");
                dataElement.setText("/");
                if(CollectionUtils.isNotEmpty(frqlrjtcygxList)) {
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name","qlrjtcygx");
                    dataElement.addAttribute("type", "String");
                    dataElement.setText(String.valueOf("/"));
                }
                rowID ++;
            }
        }
    }

    /**
     * Adds one qtList summary row for a restriction kind, with columns name and status. Any row
     * matching parentkey sets status 有 once, and every match is removed. Otherwise the row says 无,
     * or for area code 320413 a text chosen by the xxgkcx sql config.
     */
    private void combineQtList(Iterator<Map<String, Object>> iterator, Element detailElement, String parentkey, String comparekey, String rowName, int rowID) {
        Element rowElement = null;
        Element dataElement;
        String preFix = "000000";
        boolean isMatched = false;
        while (iterator.hasNext() && detailElement != null) {
            Map<String, Object> ql = iterator.next();
            if (StringUtils.equals(parentkey, ql.get(comparekey) != null ? ql.get(comparekey).toString() : "")) {
                // Only the first match creates the row; later matches are just removed, so the
                // kind appears once whatever the count.
                if (rowElement == null) {
                    isMatched = true;
                    rowElement = detailElement.addElement("row");
                    rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name", "name");
                    dataElement.addAttribute("type", "String");
                    dataElement.setText(rowName);
                    dataElement = rowElement.addElement("data");
                    dataElement.addAttribute("name", "status");
                    dataElement.addAttribute("type", "String");
                    dataElement.setText("有");
                }
                iterator.remove();
            }
        }
        if (!isMatched && detailElement != null) {
            rowElement = detailElement.addElement("row");
            rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name", "name");
            dataElement.addAttribute("type", "String");
            dataElement.setText(rowName);
            dataElement = rowElement.addElement("data");
            dataElement.addAttribute("name", "status");
            dataElement.addAttribute("type", "String");

            // Config entries are scanned in order. An enabled bdcdycx entry sets 无 and keeps
            // scanning, while an enabled bdcqlcx entry sets a kind-specific text and ends the
            // method. If no entry applies, status has no text.
            if(StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320413")) { // 按查询方式配置显示无信息的描述
                List<Config> sqlConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx","Config"), "sql");
                if(CollectionUtils.isNotEmpty(sqlConfigs)) {
                    for(Config config : sqlConfigs) {
                        if(StringUtils.equals(config.getName(), "bdcdycx") && StringUtils.equals(config.getValue(), "true")) {
                            dataElement.setText("无");
                        } else if(StringUtils.equals(config.getName(), "bdcqlcx") && StringUtils.equals(config.getValue(), "true")) {
                            if(StringUtils.equals("预告登记", rowName)) {
                                dataElement.setText("该不动产无预告信息");
                                return;
                            } else if(StringUtils.equals("异议登记", rowName)) {
                                dataElement.setText("该不动产无异议信息");
                                return;
                            } else if(StringUtils.equals("地役权登记", rowName)) {
                                dataElement.setText("该不动产无地役信息");
                                return;
                            } else if(StringUtils.equals("锁定情况", rowName)) {
                                dataElement.setText("该不动产无锁定信息");
                                return;
                            } else if(StringUtils.equals("查封登记", rowName)) {
                                dataElement.setText("该不动产无限制权力信息");
                                return;
                            } else if(StringUtils.equals("抵押登记", rowName)) {
                                dataElement.setText("该不动产无抵押信息");
                                return;
                            } else {
                                dataElement.setText("无");
                                return;
                            }
                        }
                    }
                }
            } else {
                dataElement.setText("无");
            }
        }
    }

    /**
     * Writes a one-page list from getBdcdyNumListByFile, one row per result map, with column names
     * upper-cased. The page is numbered through the gy service when qdType is gy, ignoring case,
     * and through the Xqmx service otherwise.
     */
    @Override
    public String getXxGkcxListXml(Map<String, Object> ps) {
        String qdType = CommonUtil.ternaryOperator(ps.get("qdType"));
        boolean isGy = StringUtils.equalsIgnoreCase(qdType,"gy");
        List<Map<String, Object>> list = publicQueryService.getBdcdyNumListByFile(ps);
        Document document = org.dom4j.DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element pageElement = document.addElement("fetchdatas");
        Iterator<Map<String,Object>> basicInfoIterator = list.iterator();
        int rowID = 1;
        Element datasElement = pageElement.addElement("datas");
        Element detailElement = pageElement.addElement("detail");
        detailElement.addAttribute("ID", "zmdlist");
        String preFix = "000000";
        String cxbh = "";
        combineDatasInfo(datasElement, "JBR", ps.get("JBR") != null ? ps.get("JBR").toString() : "");
        combineDatasInfo(datasElement, "AREA", ps.get("area") != null ? ps.get("area").toString() : "");
        combineDatasInfo(datasElement, "AREANAME", ps.get("areaName") != null ? ps.get("areaName").toString() : "");
        combineDatasInfo(datasElement, "CXSJ", new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒").format(new Date()));
        combineDatasInfo(datasElement, "CXRQ", new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
        while (basicInfoIterator.hasNext()) {
            Element rowElement = detailElement.addElement("row");
            rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
            Map<String,Object> map = basicInfoIterator.next();
            for(Map.Entry<String, Object> entry : map.entrySet()) {
                Element dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name", entry.getKey().toUpperCase());
                dataElement.addAttribute("type", String.class.getSimpleName());
                dataElement.setText(entry.getValue() != null ? entry.getValue().toString() : "");
            }
            rowID++;
            basicInfoIterator.remove();
        }
        // The page XML sent for numbering holds every row but no CXBH, which is appended
        // afterwards.
        Map<String, Object> resultMap = isGy ? qszmdService.setCxbhIntoXxgkcxList(pageElement.asXML(),JSONObject.fromObject(ps.get("paramMap")).toString()) : qszmdService.setCxbhIntoXxgkcxXqmxList(pageElement.asXML(),JSONObject.fromObject(ps.get("paramMap")).toString());
        cxbh = resultMap.get("cxbh") != null ? resultMap.get("cxbh").toString() : "";
        combineDatasInfo(datasElement, "CXBH", cxbh);
        return document.asXML();
    }

    /**
     * Wraps ps yjdList in a document. The list must be present, because combineYjdXmlBody iterates
     * it directly.
     */
    @Override
    public String getYjdXml(Map<String, Object> ps) {
        List<Map<String,Object>> yjdList = ps.get("yjdList") != null ? (List<Map<String,Object>>)ps.get("yjdList") : null ;
        String jbr = ps.get("jbr") != null ? ps.get("jbr").toString() : "";

        Document document = combineYjdXmlBody(ps, yjdList, jbr);

        return document.asXML();
    }

    /**
     * Writes JBR and CZSJ, then every row through combineDetailForzfCq under a detail with ID
     * bdccqxxList. No query number is requested.
     */
    private Document combineYjdXmlBody(Map<String,Object> ps, List yjdList, String jbr) {
        Date sdsj = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

        Document document = DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element fetchdataElement = document.addElement("fetchdatas");//根节点

        Iterator<Map<String, Object>> basicInfoIterator = yjdList.iterator();

        Element pageElement = fetchdataElement;
        Element datasElement = pageElement.addElement("datas");

        combineDatasInfo(datasElement, "JBR", jbr);
        combineDatasInfo(datasElement, "CZSJ", sdf.format(sdsj));

        Element yjdDetailElement = pageElement.addElement("detail");
        yjdDetailElement.addAttribute("ID", "bdccqxxList");
        combineDetailForzfCq(basicInfoIterator, yjdDetailElement, "cqList", true);

        return document;
    }

    /**
     * Builds two SQL text fragments from ps qlrList and passes them to getFycxInfoList. tdBuilder
     * is a condition on d.qlrzjh that matches any listed id; qlrxx is a UNION ALL of one-row
     * selects from dual carrying each name, id and alternative id. The result rows are returned as
     * a document built by combineDetailForFycx.
     */
    @Override
    public String getFycxZmdXml(Map<String, Object> ps) {
        HashMap<String, Object> param = new HashMap<>();
        StringBuilder tdBuilder = new StringBuilder();
        List<Map<String, Object>> list = ps.get("qlrList") != null ? (List<Map<String, Object>>)ps.get("qlrList") : new ArrayList<Map<String, Object>>();
        tdBuilder.append(" and ( ");
        StringBuilder qlrSql = new StringBuilder(" SELECT DISTINCT CQ.QLR, CQ.QLRZJH, CASE WHEN CQS.BDCDYID IS NOT NULL THEN CQS.ZL ELSE '无' END ZL,nvl(qlid,sys_GUID()) qlid FROM (SELECT QLR, QLRZJH, QLRZJH2 FROM ( ");
        if(CollectionUtils.isNotEmpty(list)) {
            for(int row = 0; row < list.size(); row ++) {
                Map<String, Object> qlrMap = list.get(row);
                // 转义单引号, 防止拼接 SQL 注入
                String qlrTemp = CommonUtil.ternaryOperator(qlrMap.get("qlr")).replace("'", "''");
                String qlrzjhTemp = CommonUtil.ternaryOperator(qlrMap.get("qlrzjh")).replace("'", "''");
                if(row > 0) {
                    tdBuilder.append(" or ");
                }
                if(row > 0) {
                    qlrSql.append(" union all ");
                }
                // The id is upper-cased in the condition but not in the qlrxx select.
                tdBuilder.append(" ((d.qlrzjh ='").append(qlrzjhTemp.toUpperCase()).append("' )");
                qlrSql.append(" select '"+qlrTemp+"' qlr, '"+qlrzjhTemp+"' qlrzjh, ");
                // For an 18-character id, the alternative form keeps characters 0-5 and 8-16,
                // dropping positions 6, 7 and the last one. ABCDEF12345678901X becomes
                // ABCDEF345678901, and both forms are matched.
                if(18 == qlrzjhTemp.length() && RegexUtils.isIdCard(qlrzjhTemp)) { // 18位身份证
                    String oldSfzh = qlrzjhTemp.substring(0,6)+qlrzjhTemp.substring(8, 17);
                    tdBuilder.append( "   or d.qlrzjh = '").append(oldSfzh).append("'");
                    qlrSql.append(" '" +  oldSfzh + "' qlrzjh2 from dual ");
                }else if(15 == qlrzjhTemp.length() && RegexUtils.isIdCard(qlrzjhTemp)) {
                    // For a 15-character id, RegexUtils.from15to18 supplies the alternative form.
                    // A blank result adds no condition, and an exception falls back to the
                    // original id in qlrxx.
                    try {
                        String oldSfzh = RegexUtils.from15to18(19, qlrzjhTemp.toUpperCase());
                        if(org.apache.commons.lang3.StringUtils.isNotBlank(oldSfzh) ) {
                            tdBuilder.append( "   or d.qlrzjh = '").append(oldSfzh).append("'");
                        }
                        qlrSql.append(" '" +  oldSfzh + "' qlrzjh2 from dual ");
                    }catch (Exception e) {
                        logger.info(e);
                        logger.error("msg", e);
                        qlrSql.append(" '" +  qlrzjhTemp + "' qlrzjh2 from dual ");
                    }
                }else {
                    qlrSql.append(" '" +  qlrzjhTemp + "' qlrzjh2 from dual ");
                }
                tdBuilder.append(" )");
            }
            // Example for one person with an 18-character id: and ( ((d.qlrzjh ='ID' ) or d.qlrzjh
            // = 'SHORT' ) ), with extra spaces. Further people are joined with or.
            tdBuilder.append(" ) ");
            if(tdBuilder.lastIndexOf(" ((") < 0) {
                tdBuilder.replace(0, tdBuilder.length(), "");
            }
        }else {
            // An empty qlrList passes the text false as tdBuilder and leaves qlrxx as the bare
            // opening fragment.
            param.put("tdBuilder", "false");
        }
        if(null == param.get("tdBuilder")) {
            param.put("tdBuilder", tdBuilder.toString());
        }
        param.put("qlrxx",qlrSql.toString());
        param.put("export",true);
        List<Map<String,Object>> resultList =  bdcBdcqDao.getFycxInfoList(param);
        // Area code 320900 merges -1室 rows into their main room rows by QLID before printing.
        if ("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)) {
            resultList = combineFsToZhForFycxInYanCheng(resultList,"QLID");
        }
        return combineDetailForFycx(ps, resultList).asXML();
    }

    /**
     * Writes JBR, CXFY and CXSJ, then one numbered cqlist row per result map with every column as
     * text, removing each row from the list.
     */
    private Document combineDetailForFycx(Map<String, Object> ps, List<Map<String, Object>> basicInfoList) {
        Element cqDetailElement;
        SimpleDateFormat sdF = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");

        Document document = org.dom4j.DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element fetchdataElement = document.addElement("fetchdatas");
        Map<String, Object> param = new HashMap<>();
        param.put("cxType","bdcqlcx");
        Iterator<Map<String, Object>> basicInfoIterator = basicInfoList.iterator();
        int rowID = 1;
        Element datasElement = fetchdataElement.addElement("datas");
        combineDatasInfo(datasElement, "JBR", ps.get("jbr") != null ? ps.get("jbr").toString() : "");
        combineDatasInfo(datasElement, "CXFY", ps.get("cxfy") != null ? ps.get("cxfy").toString() : "");
        combineDatasInfo(datasElement, "CXSJ", sdF.format(new Date()));
        String preFix = "000000";
        cqDetailElement = fetchdataElement.addElement("detail");
        cqDetailElement.addAttribute("ID", "cqlist");
        while(basicInfoIterator.hasNext()) {
            Map<String,Object> bdcql = basicInfoIterator.next();
            Element rowElemnt = cqDetailElement.addElement("row");
            rowElemnt.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
            for(Map.Entry<String,Object> entry : bdcql.entrySet()) {
                Element dataElement = rowElemnt.addElement("data");
                dataElement.addAttribute("name",entry.getKey());
                dataElement.addAttribute("type","String");
                dataElement.setText(entry.getValue() != null ? entry.getValue().toString() : "");
            }
            rowID++;
            basicInfoIterator.remove();
        }
        return document;
    }

    /**
     * Groups rows by key in first-seen order, clones each one, then empties the given list and
     * refills it. A row whose ZL contains -1室 is merged into the first later row of its group
     * whose ZL equals it with -1室 replaced by 室. That row's ZL becomes its own ZL, a comma and the
     * -1室 ZL, and the -1室 row is dropped. Example: 5号101-1室 and 5号101室 give one row,
     * 5号101室,5号101-1室.
     */
    private List<Map<String,Object>> combineFsToZhForFycxInYanCheng(List<Map<String,Object>> list, final String keyWord) {
        List<String> keyValueList = new ArrayList<>();
        // Key values are collected from QLID while grouping uses keyWord. The only call passes
        // QLID, so the two agree.
        for(Map<String,Object> cqMap : list) {
            if(!keyValueList.contains(CommonUtil.ternaryOperator(cqMap.get("QLID")))) {
                keyValueList.add(CommonUtil.ternaryOperator(cqMap.get("QLID")));
            }
        }
        Map<String, List<Map<String,Object>>> fwGroupByKey = new HashMap<>();
        for (String key : keyValueList) {
            List<Map<String,Object>> fwlistTemp = new ArrayList<>();
            for (Map<String, Object> fwMap : list) {
                String keyTemp = fwMap.get(keyWord) != null ? fwMap.get(keyWord).toString() : "";
                if (key.equals(keyTemp)) {
                    fwlistTemp.add((HashMap<String, Object>)((HashMap<String, Object>)fwMap).clone());
                }
            }
            fwGroupByKey.put(key, fwlistTemp);
        }
        list.clear();
        for(String key : keyValueList) {
            List<Map<String,Object>> fwlistTemp = fwGroupByKey.get(key);
            if(fwlistTemp != null) {
                for(int i=0; i<fwlistTemp.size(); i++) {
                    Map<String,Object> fw = fwlistTemp.get(i);
                    String zl = fw.get("ZL") != null ? fw.get("ZL").toString() : "";
                    if(zl.contains("-1室")) {
                        String zlDhb = zl;
                        for(int j=i+1; j<fwlistTemp.size(); j++) {
                            zl = fwlistTemp.get(j).get("ZL") != null ? fwlistTemp.get(j).get("ZL").toString() : "";
                            if(zlDhb.replace("-1室","室").equals(zl)) {
                                fwlistTemp.get(j).put("ZL",zl+","+zlDhb);
                                fw.put(keyWord,null);
                                break;
                            }
                        }
                    }
                    list.add(fw);
                }
            }
        }
        // Every row whose keyWord is blank, including rows cleared by merging, is removed. The
        // walk goes backward so indexes stay valid.
        if(CollectionUtils.isNotEmpty(list)) {
            for(int i=list.size()-1; i>=0; i--) {
                if(org.apache.commons.lang3.StringUtils.isBlank(CommonUtil.ternaryOperator(list.get(i).get(keyWord)))) {
                    list.remove(i);
                }
            }
        }
        return list;
    }

    /**
     * Merges right-holder rows into one row per groupKey value of keyList and per combineKey
     * value. QLRMC, QLRZJH, QLBL, BDCQZH, FJ and ZSFJ become comma lists without repeats, and DJSJ
     * takes the first non-blank value. GYFS and GYQK both get the first non-blank GYFS or GYQK. A
     * blank row closes the list.
     */
    private List<Map<String,Object>> combineQlrListByKeys(List<Map<String,Object>> qlList, List<Map<String,Object>> keyList, final String groupKey, final String combineKey) {
        String regex = "^";
        List<Map<String, Object>> returnList = new ArrayList<>();
        Map<String, List<Map<String, Object>>> groupedList = new HashMap<>();
        for (Map<String, Object> keyMap : keyList) {
            List<Map<String, Object>> listTemp = new ArrayList<>();
            String key = CommonUtil.ternaryOperator(keyMap.get(groupKey));
            // A keyList value may hold several keys joined by /. Example: the value a/b collects
            // right rows keyed a or b, compared ignoring case, each relabelled a/b, so the single
            // page for a/b sees both.
            List<String> keys = Arrays.asList(key.split("/"));
            for (Map<String, Object> qlMap : qlList) {
                for(String keyValue : keys) {
                    if (StringUtils.equalsIgnoreCase(keyValue, CommonUtil.ternaryOperator(qlMap.get(groupKey)))) {
                        // Right rows must be HashMap instances. Cloning keeps the caller's row
                        // unchanged when groupKey is overwritten on the copy.
                        qlMap = (HashMap<String, Object>) ((HashMap<String, Object>) qlMap).clone();
                        qlMap.put(groupKey, key);
                        listTemp.add(qlMap);
                    }
                }
            }
            groupedList.put(CommonUtil.ternaryOperator(keyMap.get(groupKey)), listTemp);
        }
        for (Map<String, Object> keyMap : keyList) {
            String key = CommonUtil.ternaryOperator(keyMap.get(groupKey));
            List<Map<String, Object>> listTemp = groupedList.get(key);
            List<String> combineKeyList = new ArrayList<>();
            for (Map<String, Object> qlMap : listTemp) {
                if (!combineKeyList.contains(CommonUtil.ternaryOperator(qlMap.get(combineKey)))) {
                    combineKeyList.add(CommonUtil.ternaryOperator(qlMap.get(combineKey)));
                }
            }

            // Example: rows (p1, X) and (p1, Y) merge into one p1 row with QLRMC X,Y, while (p1,
            // X) twice gives X.
            for (String keyValue : combineKeyList) {
                StringBuilder qlrmcTemp = new StringBuilder();
                StringBuilder qlrzjhTemp = new StringBuilder();
                StringBuilder gyfsTemp = new StringBuilder();
                StringBuilder bdcqzhTemp = new StringBuilder();
                StringBuilder djsjTemp = new StringBuilder();
                StringBuilder fjTemp = new StringBuilder();
                StringBuilder qlblTemp = new StringBuilder();
                StringBuilder zsfjTemp = new StringBuilder();
                Map<String, Object> qlrMap = new HashMap<>();
                for (Map<String, Object> qlMap : listTemp) {
                    if (StringUtils.equalsIgnoreCase(keyValue, CommonUtil.ternaryOperator(qlMap.get(combineKey)))) {
                        String tempInfo = qlMap.get("QLRMC") != null ? qlMap.get("QLRMC").toString() : "";
                        if (!isContains(qlrmcTemp, tempInfo, regex)) {
                            if (qlrmcTemp.length() > 0) {
                                qlrmcTemp.append(regex);
                            }
                            qlrmcTemp.append(tempInfo);
                        }
                        tempInfo = qlMap.get("QLRZJH") != null ? qlMap.get("QLRZJH").toString() : "";
                        if (!isContains(qlrzjhTemp, tempInfo, regex)) {
                            if (qlrzjhTemp.length() > 0) {
                                qlrzjhTemp.append(regex);
                            }
                            qlrzjhTemp.append(tempInfo);
                        }
                        tempInfo = qlMap.get("GYFS") != null ? qlMap.get("GYFS").toString() : "";
                        if (StringUtils.isNotBlank(tempInfo) && gyfsTemp.length() < 1) {
                            gyfsTemp.append(tempInfo);
                        }
                        tempInfo = qlMap.get("GYQK") != null ? qlMap.get("GYQK").toString() : "";
                        if (StringUtils.isNotBlank(tempInfo) && gyfsTemp.length() < 1) {
                            gyfsTemp.append(tempInfo);
                        }
                        tempInfo = qlMap.get("QLBL") != null ? qlMap.get("QLBL").toString() : "";
                        if (!isContains(qlblTemp, tempInfo, regex)) {
                            if (qlblTemp.length() > 0) {
                                qlblTemp.append(regex);
                            }
                            qlblTemp.append(tempInfo);
                        }
                        tempInfo = qlMap.get("BDCQZH") != null ? qlMap.get("BDCQZH").toString() : "";
                        if (!isContains(bdcqzhTemp, tempInfo, regex)) {
                            if (bdcqzhTemp.length() > 0) {
                                bdcqzhTemp.append(regex);
                            }
                            bdcqzhTemp.append(tempInfo);
                        }
                        tempInfo = qlMap.get("DJSJ") != null ? qlMap.get("DJSJ").toString() : "";
                        if (StringUtils.isNotBlank(tempInfo) && djsjTemp.length() < 1) {
                            djsjTemp.append(tempInfo);
                        }
                        tempInfo = qlMap.get("FJ") != null ? qlMap.get("FJ").toString() : "";
                        if (!isContains(fjTemp, tempInfo, regex)) {
                            if (fjTemp.length() > 0) {
                                fjTemp.append(regex);
                            }
                            fjTemp.append(tempInfo);
                        }
                        tempInfo = qlMap.get("ZSFJ") != null ? qlMap.get("ZSFJ").toString() : "";
                        if (!isContains(zsfjTemp, tempInfo, regex)) {
                            if (zsfjTemp.length() > 0) {
                                zsfjTemp.append(regex);
                            }
                            zsfjTemp.append(tempInfo);
                        }
                    }
                }
                // Each merged row gets the full groupKey value, so it matches the page key written
                // from keyList.
                qlrMap.put(groupKey, key);
                qlrMap.put(combineKey, keyValue);
                qlrMap.put("QLRMC", qlrmcTemp.toString().replaceAll("\\" + regex, ","));
                qlrMap.put("QLRMC", qlrmcTemp.toString().replaceAll("\\" + regex, ","));
                qlrMap.put("QLRZJH", qlrzjhTemp.toString().replaceAll("\\" + regex, ","));
                qlrMap.put("GYFS", gyfsTemp.toString().replaceAll("\\" + regex, ","));
                qlrMap.put("GYQK", gyfsTemp.toString().replaceAll("\\" + regex, ","));
                qlrMap.put("QLBL", qlblTemp.toString().replaceAll("\\" + regex, ","));
                qlrMap.put("BDCQZH", bdcqzhTemp.toString().replaceAll("\\" + regex, ","));
                qlrMap.put("DJSJ", djsjTemp.toString().replaceAll("\\" + regex, ","));
                qlrMap.put("FJ", fjTemp.toString().replaceAll("\\" + regex, ","));
                qlrMap.put("ZSFJ", zsfjTemp.toString().replaceAll("\\" + regex, ","));
                returnList.add(qlrMap);
            }
        }

        // The trailing blank row has every merged column. When combineDetail finds no match, its
        // padded row takes these columns, since this row is scanned last.
        Map<String, Object> qlrMap = new HashMap<>(); // 末尾追加空白行
        qlrMap.put(groupKey, "");
        qlrMap.put(combineKey, "");
        qlrMap.put("QLRMC", "");
        qlrMap.put("QLRMC", "");
        qlrMap.put("QLRZJH", "");
        qlrMap.put("GYFS", "");
        qlrMap.put("GYQK", "");
        qlrMap.put("QLBL", "");
        qlrMap.put("BDCQZH", "");
        qlrMap.put("DJSJ", "");
        qlrMap.put("FJ", "");
        qlrMap.put("ZSFJ", "");
        returnList.add(qlrMap);
        return returnList;
    }

    /**
     * Tells whether s is already one of the entries gathered in sample. An empty sample gives
     * false, and a sample without the separator is compared for plain equality. Otherwise each
     * piece of sample.split(regex) is compared with s; split treats regex as a regular expression.
     */
    private boolean isContains(StringBuilder sample, String s, String regex) {
        if(sample.length() < 1) return false;
        if(sample.indexOf(regex) < 0) return StringUtils.equals(sample.toString(),s);
        String[] regexs = sample.toString().split(regex);
        for(int i=0; i<regexs.length; i++) {
            if (StringUtils.equals(regexs[i], s)) return true;
        }
        return false;
    }

    /**
     * Merges mortgage rows into one row per XZID, in first-seen order. QLRMC and BDCQZH become
     * comma lists without repeats, and every other column takes the first non-blank value within
     * its group. A blank row is appended, as in combineQlrListByKeys.
     */
    private List<Map<String, Object>> combineDyaqListByKeys(List<Map<String, Object>> qlList) {
        String regex = "^";
        String key = "";
        List<String> combineKeyList = new ArrayList<>();
        List<Map<String, Object>> returnList = new ArrayList<>();
        for (Map<String, Object> keyMap : qlList) {
            String xzid = CommonUtil.ternaryOperator(keyMap.get("XZID"));
            if (!combineKeyList.contains(xzid)) {
                combineKeyList.add(xzid);
            }
        }

        for (String keyValue : combineKeyList) {
            StringBuilder qlrmcTemp = new StringBuilder();
            StringBuilder dyfsTemp = new StringBuilder();
            StringBuilder bdcqzhTemp = new StringBuilder();
            StringBuilder djsjTemp = new StringBuilder();
            StringBuilder dyaqfjTemp = new StringBuilder();
            StringBuilder dymjTemp = new StringBuilder();
            StringBuilder bdbzzqseTemp = new StringBuilder();
            StringBuilder zgzqqdseTemp = new StringBuilder();
            StringBuilder zwlxqxTemp = new StringBuilder();
            StringBuilder zwlxksqxTemp = new StringBuilder();
            StringBuilder zwlxjsqxTemp = new StringBuilder();
            StringBuilder dbfwTemp = new StringBuilder();
            StringBuilder sqlxTemp = new StringBuilder();
            Map<String, Object> qlMap = new HashMap<>();
            StringBuilder fzrqTemp = new StringBuilder();

            key = "";
            for (Map<String, Object> qlxxMap : qlList) {
                String xzid = CommonUtil.ternaryOperator(qlxxMap.get("XZID"));
                // key is read from every row, matched or not, so after the scan it holds the KEY
                // of the last row in qlList. Both BDCDYID and KEY of each merged row get that
                // value.
                key = CommonUtil.ternaryOperator(qlxxMap.get("KEY"));
                if (StringUtils.equalsIgnoreCase(keyValue, xzid)) {
                    String tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("QLRMC"));
                    if (!isContains(qlrmcTemp, tempInfo, regex)) {
                        if (qlrmcTemp.length() > 0) {
                            qlrmcTemp.append(regex);
                        }
                        qlrmcTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("BDBZZQSE"));
                    if (StringUtils.isNotBlank(tempInfo) && bdbzzqseTemp.length() < 1) {
                        bdbzzqseTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("DYMJ"));
                    if (StringUtils.isNotBlank(tempInfo) && dymjTemp.length() < 1) {
                        dymjTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("DYFS"));
                    if (StringUtils.isNotBlank(tempInfo) && dyfsTemp.length() < 1) {
                        dyfsTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("BDCQZH"));
                    if (!isContains(bdcqzhTemp, tempInfo, regex)) {
                        if (bdcqzhTemp.length() > 0) {
                            bdcqzhTemp.append(regex);
                        }
                        bdcqzhTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("DJSJ"));
                    if (StringUtils.isNotBlank(tempInfo) && djsjTemp.length() < 1) {
                        djsjTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("DYAQFJ"));
                    if (StringUtils.isNotBlank(tempInfo) && dyaqfjTemp.length() < 1) {
                        dyaqfjTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("ZGZQQDSE"));
                    if (StringUtils.isNotBlank(tempInfo) && zgzqqdseTemp.length() < 1) {
                        zgzqqdseTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("ZWLXKSQX"));
                    if (StringUtils.isNotBlank(tempInfo) && zwlxksqxTemp.length() < 1) {
                        zwlxksqxTemp.append(tempInfo);
                    }

                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("ZWLXJSQX"));
                    if (StringUtils.isNotBlank(tempInfo) && zwlxjsqxTemp.length() < 1) {
                        zwlxjsqxTemp.append(tempInfo);
                    }

                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("ZWLXQX"));
                    if (StringUtils.isNotBlank(tempInfo) && zwlxqxTemp.length() < 1) {
                        zwlxqxTemp.append(tempInfo);
                    }

                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("DBFW"));
                    if (StringUtils.isNotBlank(tempInfo) && dbfwTemp.length() < 1) {
                        dbfwTemp.append(tempInfo);
                    }

                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("SQLX"));
                    if (StringUtils.isNotBlank(tempInfo) && sqlxTemp.length() < 1) {
                        sqlxTemp.append(tempInfo);
                    }

                    tempInfo = CommonUtil.ternaryOperator(qlxxMap.get("FZRQ"));
                    if (StringUtils.isNotBlank(tempInfo) && fzrqTemp.length() < 1) {
                        fzrqTemp.append(tempInfo);
                    }
                }
            }

            qlMap.put("BDCDYID", key); // 补全
            qlMap.put("KEY", key); // 补全
            qlMap.put("XZID", keyValue);
            qlMap.put("QLRMC", qlrmcTemp.toString().replaceAll("\\" + regex, ","));
            qlMap.put("BDBZZQSE", bdbzzqseTemp.toString().replaceAll("\\" + regex, ","));
            qlMap.put("DYMJ", dymjTemp.toString().replaceAll("\\" + regex, ","));
            qlMap.put("DYFS", dyfsTemp.toString().replaceAll("\\" + regex, ","));
            qlMap.put("BDCQZH", bdcqzhTemp.toString().replaceAll("\\" + regex, ","));
            qlMap.put("DJSJ", djsjTemp.toString().replaceAll("\\" + regex, ","));
            qlMap.put("DYAQFJ", dyaqfjTemp.toString().replaceAll("\\" + regex, ","));
            qlMap.put("ZGZQQDSE", zgzqqdseTemp.toString().replaceAll("\\" + regex, ","));

            qlMap.put("ZWLXKSQX", zwlxksqxTemp.toString().toString().replaceAll("\\" + regex, ","));
            qlMap.put("ZWLXJSQX",zwlxjsqxTemp.toString().replaceAll("\\" + regex, ","));
            qlMap.put("ZWLXQX", zwlxqxTemp.toString().replaceAll("\\" + regex, ","));
            qlMap.put("DBFW", dbfwTemp.toString().toString().replaceAll("\\" + regex, ","));
            qlMap.put("SQLX", sqlxTemp.toString().toString().replaceAll("\\" + regex, ","));
            qlMap.put("FZRQ", fzrqTemp.toString().toString().replaceAll("\\" + regex, ","));
            returnList.add(qlMap);
        }

        // 末尾追加空白行
        Map<String, Object> qlMap = new HashMap<>();
        // The blank row's empty KEY does not match a non-empty page key, so combineDetail uses it
        // only as the column template for a padded row.
        qlMap.put("BDCDYID", ""); // 补全
        qlMap.put("XZID", "");
        qlMap.put("KEY", "");
        qlMap.put("QLRMC", "");
        qlMap.put("BDBZZQSE", "");
        qlMap.put("DYMJ", "");
        qlMap.put("DYFS", "");
        qlMap.put("BDCQZH", "");
        qlMap.put("DJSJ", "");
        qlMap.put("DYAQFJ", "");
        qlMap.put("ZGZQQDSE", "");

        qlMap.put("ZWLXKSQX", "");
        qlMap.put("ZWLXJSQX", "");
        qlMap.put("ZWLXQX", "");
        qlMap.put("DBFW", "");
        qlMap.put("SQLX", "");
        qlMap.put("FZRQ", "");
        returnList.add(qlMap);
        return returnList;
    }

    /**
     * Builds the list certificate for unit or right queries. The distinct key values go into ps
     * keyList, restriction states come from checkXzzt, and combineBdcxxgkcxZmdListXmlBody writes
     * one row per key.
     */
    @Override
    public String getXxgkcxZmdListXml(Map<String, Object> ps) {
        String cxType = CommonUtil.ternaryOperator(ps.get("cxType"));
        List<Map<String,Object>> basicInfoList;
        List<Map<String,Object>> qlInfoList;
        String key = "";
        Map<String,Object> emptyMap = new HashMap<>();
        emptyMap.put("qlid","");
        emptyMap.put("bdcdyid","");
        if("bdcdycx".equalsIgnoreCase(cxType)) {
            basicInfoList = bdcQszmdDao.getBdcBasicInfoList(ps);
            ps.put("xzztCxType", "bdcdyid");
            key = "PROID";
            // For area code 320900, the distinct PROID values become ps keyList after -1室 rooms
            // are merged. Outside that area this branch sets no keyList, so only a keyList already
            // in ps produces rows.
            if("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)) {
                List<String> keyValueList = new ArrayList<>();
                for (Map<String, Object> map : basicInfoList) {
                    String keyValue = CommonUtil.ternaryOperator(map.get(key));
                    if (!keyValueList.contains(keyValue)) {
                        keyValueList.add(keyValue);
                    }
                }
                basicInfoList = qrganizeFwxxForIsExistHouse(key, basicInfoList, keyValueList);
                ps.put("keyList",keyValueList);
            }
            // For 320900, right-holder rows are merged per PROID so they match the page keys.
            qlInfoList = bdcQszmdDao.getBdcQlInfoList(ps);
            if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320900")) {
                qlInfoList = combineQlrListByKeys(qlInfoList, basicInfoList, key, "PROID");
            }
        }else{
            // xzztCxType is set here and passed with ps to checkXzzt below.
            ps.put("xzztCxType", "qlid");
            basicInfoList = bdcQszmdDao.getQlBasicInfoList(ps);
            key = "QLID";
            qlInfoList = bdcQszmdDao.getBdcQlInfoListByQlid(ps);

            // The distinct QLID values are collected in first-seen order and drive both the room
            // merge and the page rows.
            List<String> keyValueList = new ArrayList<>();
            for(Map<String,Object> map : basicInfoList) {
                String keyValue = CommonUtil.ternaryOperator(map.get(key));
                if(!keyValueList.contains(keyValue)) {
                    keyValueList.add(keyValue);
                }
            }
            if("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE)) {
                basicInfoList = qrganizeFwxxForIsExistHouse(key,basicInfoList,keyValueList);
            }
            ps.put("keyList",keyValueList);
            if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320900")) {
                qlInfoList = combineQlrListByKeys(qlInfoList, basicInfoList, "QLID", "QLID");
            }
        }
        Map<String,Object> xzztMap = bdcXzxxService.checkXzzt(ps);
        Document document = combineBdcxxgkcxZmdListXmlBody(ps,xzztMap,basicInfoList, qlInfoList,cxType,key);
        return document.asXML();
    }

    /**
     * 合并坐落带 "-1室" 的房屋与对应房屋, 面积累加
     */
    private List<Map<String, Object>> qrganizeFwxxForIsExistHouse(final String keyWord, List<Map<String, Object>> fwList, List<String> keyValueList) {
        // Formats merged areas with two decimals, so 110.5 gives 110.50.
        DecimalFormat df = new DecimalFormat("######0.00");
        // Groups rows by keyWord in keyValueList order, cloning each one. The given list is then
        // emptied and refilled, so rows whose key is not in keyValueList are dropped.
        Map<String, List<Map<String,Object>>> fwGroupByKey = new HashMap<>();
        for (String key : keyValueList) {
            List<Map<String,Object>> fwlistTemp = new ArrayList<>();
            for (Map<String, Object> fwMap : fwList) {
                String keyTemp = fwMap.get(keyWord) != null ? fwMap.get(keyWord).toString() : "";
                if (key.equals(keyTemp)) {
                    fwlistTemp.add((HashMap<String, Object>)((HashMap<String, Object>)fwMap).clone());
                }
            }
            fwGroupByKey.put(key, fwlistTemp);
        }
        fwList.clear();
        for(String key : keyValueList) {
            List<Map<String,Object>> fwlistTemp = fwGroupByKey.get(key);
            if(fwlistTemp != null) {
                for (int i = 0; i < fwlistTemp.size(); i++) {
                    Map<String, Object> fw = fwlistTemp.get(i);
                    String zl = fw.get("ZL") != null ? fw.get("ZL").toString() : "";
                    double mj = 0.00;
                    // JZMJ may hold several areas joined by /; they are summed, and a missing
                    // value counts as 0.0. A value that fails to parse is logged, and the sum
                    // keeps what was added before it.
                    String[] mjString = (fw.get("JZMJ") != null ? fw.get("JZMJ").toString() : "0.0").split("/");
                    try {
                        for(int b=0; b<mjString.length; b++) {
                            mj = mj + (StringUtils.isNotBlank(mjString[b]) ? Double.valueOf(mjString[b]) : 0);
                        }
                    }catch (Exception e) {
                        logger.info(e);
                        logger.error("msg", e);
                    }

                    // A -1室 room is merged into the first later row of its group whose ZL equals
                    // its own with -1室 replaced by 室. Example: 5号101-1室 with JZMJ 20.5 and 5号101室
                    // with JZMJ 80/10 give ZL 5号101室,5号101-1室 and a ZSMJ ending in 房屋面积110.50. The
                    // -1室 row is dropped.
                    if (zl.contains("-1室")) {
                        String zlDhb = zl;
                        double mjdhb = mj;
                        for (int j = i + 1; j < fwlistTemp.size(); j++) {
                            mj = 0.00;
                            zl = fwlistTemp.get(j).get("ZL") != null ? fwlistTemp.get(j).get("ZL").toString() : "";
                            mjString = (fwlistTemp.get(j).get("JZMJ") != null ? fwlistTemp.get(j).get("JZMJ").toString() : "0.0").split("/");
                            try {
                                for(int b=0; b<mjString.length; b++) {
                                    mj = mj + (StringUtils.isNotBlank(mjString[b]) ? Double.valueOf(mjString[b]) : 0);
                                }
                            }catch (Exception e) {
                                logger.info(e);
                                logger.error("msg", e);
                            }

                            if (zlDhb.replace("-1室", "室").equals(zl)) {
                                String zsmj = CommonUtil.ternaryOperator(fwlistTemp.get(j).get("ZSMJ"));
                                // ZSMJ keeps its text up to 房屋面积, which must be present, and the
                                // summed area of both rooms is appended.
                                zsmj = zsmj.substring(0, zsmj.indexOf("房屋面积")) + "房屋面积";
                                fwlistTemp.get(j).put("ZL", zl + "," + zlDhb);
                                fwlistTemp.get(j).put("ZSMJ", zsmj + df.format(mj + mjdhb));
                                fw.put(keyWord, null);
                                break;
                            }
                        }
                    }
                    fwList.add(fw);
                }
            }
        }

        // Rows with a blank key, including cleared -1室 rows, are removed walking backward.
        if(CollectionUtils.isNotEmpty(fwList)) {
            for (int i = fwList.size() - 1; i >= 0; --i) {
                if (org.apache.commons.lang3.StringUtils.isBlank(CommonUtil.ternaryOperator(fwList.get(i).get(keyWord)))) {
                    fwList.remove(i);
                }
            }
        }

        return fwList;
    }

    private List<Map<String,Object>> qrganizeXzxxForIsExistHouse(final String keyWord,final String groupByKey, List<Map<String,Object>> xzList, List<Map<String,Object>> keyList) {
        Map<String, List<Map<String,Object>>> xzGroupByKey = new HashMap<>();
        List<String> keyValueList = new ArrayList<>();
        for (Map<String,Object> keyMap : keyList) {
            List<Map<String,Object>> xzlistTemp = new ArrayList<>();
            String key = CommonUtil.ternaryOperator(keyMap.get(keyWord));
            String groupKeyValue = CommonUtil.ternaryOperator(keyMap.get(groupByKey));
            for (Map<String, Object> xzMap : xzList) {
                String keyTemp = xzMap.get(keyWord) != null ? xzMap.get(keyWord).toString() : "";
                if (key.equals(keyTemp)) {
                    xzlistTemp.add((HashMap<String, Object>)((HashMap<String, Object>)xzMap).clone());
                }
            }
            if(!keyValueList.contains(groupKeyValue)) {
                keyValueList.add(groupKeyValue);
            }
            xzGroupByKey.put(groupKeyValue, xzlistTemp);
        }
        xzList.clear();
        for(String keyValue : keyValueList) {
            List<Map<String,Object>> xzlistTemp = xzGroupByKey.get(keyValue);
            if(xzlistTemp != null) {
                for (int i = 0; i < xzlistTemp.size(); i++) {
                    Map<String, Object> xzxx = xzlistTemp.get(i);
                    xzxx.put(groupByKey,keyValue);
                    xzList.add(xzxx);
                }
            }
        }
        return xzList;
    }

    /**
     * @param ps
     * @param xzztmap
     * @param basicInfoList
     * @param qlInfoList
     * @param cxType bdcqlcx 或 bdcdycx
     * @param key
     * @return
     */
    private Document combineBdcxxgkcxZmdListXmlBody(Map<String, Object> ps, Map<String,Object> xzztmap, List<Map<String, Object>> basicInfoList, List<Map<String, Object>> qlInfoList, String cxType, String key) {
        // Writes one row per keyList value. Basic rows matching the value on keyWord are merged,
        // with BDCDYH and ZL as distinct comma lists and JZMJ summed, and their restriction states
        // are looked up. Right-holder rows add distinct QLRMC and BDCQZH values. keyList,
        // basicInfoList and qlInfoList are consumed.
        SimpleDateFormat sdF = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        List<String> keyList = ps.get("keyList")!=null ? (List<String>)ps.get("keyList") : new ArrayList<String>();
        JSONObject params = ps.get("param")!=null ? (JSONObject)ps.get("param") : new JSONObject();
        Document document = org.dom4j.DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element fetchdataElement = document.addElement("fetchdatas");

        // Each state map goes from a unit or right key to a state code. A missing map is replaced
        // by an empty one, so lookups in it yield no state.
        Map<String,Object> cfMap = (Map<String,Object>)CommonUtil.ternaryOperator(xzztmap.get("cfzt"), new HashMap<String,Object>());
        Map<String,Object> dyqMap = (Map<String,Object>)CommonUtil.ternaryOperator(xzztmap.get("dyzt"), new HashMap<String,Object>());
        Map<String,Object> dyaqMap = (Map<String,Object>)CommonUtil.ternaryOperator(xzztmap.get("dyaqzt"), new HashMap<String,Object>());
        Map<String,Object> ygMap = (Map<String,Object>)CommonUtil.ternaryOperator(xzztmap.get("ygzt"), new HashMap<String,Object>());
        Map<String,Object> yyMap = (Map<String,Object>)CommonUtil.ternaryOperator(xzztmap.get("yyzt"), new HashMap<String,Object>());
        Map<String,Object> sdMap =  (Map<String,Object>)CommonUtil.ternaryOperator(xzztmap.get("sdzt"), new HashMap<String,Object>());

        Iterator<String> keyIterator = keyList.iterator();
        String areaName = CommonUtil.ternaryOperator(ps.get("areaName"));
        String cxmd = CommonUtil.ternaryOperator(ps.get("cxmd"));
        String cxbh = "";
        String keyWord = "BDCDYID";
        // keyWord is PROID for unit queries in area code 320900, QLID for right queries, and
        // BDCDYID otherwise.
        if("320900".equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE) && "bdcdycx".equalsIgnoreCase(cxType)) {
            keyWord = "PROID";
        }else if("bdcqlcx".equalsIgnoreCase(cxType)) {
            keyWord = "QLID";
        }
        int rowID = 1;
        Element pageElement =fetchdataElement;
        Element datasElement = pageElement.addElement("datas");
        Element detailElement = pageElement.addElement("detail");
        detailElement.addAttribute("ID", "zmdlist");
        String preFix = "000000";
        combineDatasInfo(datasElement, "JBR", params.optString("jbr"));
        combineDatasInfo(datasElement, "CXSJ", sdF.format(new Date()));
        combineDatasInfo(datasElement, "CXMD", cxmd);
        combineDatasInfo(datasElement,"areaName",areaName);
        while (keyIterator.hasNext()) {
            int num = 0;
            Element rowElement = detailElement.addElement("row");
            rowElement.addAttribute("ID", preFix.substring(0, preFix.length() - Integer.toString(rowID).length()) + rowID);
            Iterator<Map<String,Object>> basicInfoIterator = basicInfoList.iterator();
            String keyValue = keyIterator.next();
            StringBuilder qlr = new StringBuilder();
            StringBuilder bdcqzh = new StringBuilder();
            StringBuilder xzzt = new StringBuilder();
            StringBuilder bdcdyh = new StringBuilder();
            StringBuilder zl = new StringBuilder();
            Map<String, Object> map = new HashMap<>();
            double jzmjtemp = 0.00;
            while(basicInfoIterator.hasNext()) {
                // num counts every scanned row, matched or not, across both loops, so even the
                // first match can take the num > 1 branch. With an empty builder no separator is
                // added and the value is still appended, so the result is the same as the plain
                // branch.
                num++;
                Map<String, Object> bdcdyxxMap = basicInfoIterator.next();
                if(StringUtils.equalsIgnoreCase(keyValue,bdcdyxxMap.get(keyWord) != null ? bdcdyxxMap.get(keyWord).toString() : "")) {
                    String qszt = CommonUtil.ternaryOperator(bdcdyxxMap.get("QSZT"));
                    // Later rows overwrite columns of the same name, and JZMJ is finally replaced
                    // by the sum.
                    map.putAll(bdcdyxxMap); // 注意key覆盖(JZMJ使用)
                    String bdcdyhtemp = CommonUtil.ternaryOperator(bdcdyxxMap.get("BDCDYH"));
                    String zltemp = CommonUtil.ternaryOperator(bdcdyxxMap.get("ZL"));
                    // Example: JZMJ values 80/10 and 20.5 on two matched rows give 110.5, written
                    // in Double's text form.
                    for(String mjPart : CommonUtil.ternaryOperator(bdcdyxxMap.get("JZMJ"),"0.0").split("/")) {
                        jzmjtemp += StringUtils.isNotBlank(mjPart) ? Double.parseDouble(mjPart) : 0;
                    }
                    if(num > 1){
                        if(bdcdyh.length() > 0 && bdcdyh.lastIndexOf(",") < bdcdyh.length() - 1)
                            bdcdyh.append(",");
                        if(zl.length() > 0  && zl.lastIndexOf(",") < zl.length() - 1)
                            zl.append(",");
                        String[] sortedbdcdyh = bdcdyh.toString().split(",");
                        String[] sortedzl = zl.toString().split(",");
                        int index = 0;
                        for(; index < sortedbdcdyh.length; index ++) {
                            if(StringUtils.equals(sortedbdcdyh[index],bdcdyhtemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if(index > -1) {
                            bdcdyh.append(bdcdyhtemp);
                        }
                        for(index = 0; index < sortedzl.length; index ++) {
                            if(StringUtils.equals(sortedzl[index],zltemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if(index > -1) {
                            zl.append(zltemp);
                        }
                    }else{
                        bdcdyh.append(bdcdyhtemp);
                        zl.append(zltemp);
                    }
                    basicInfoIterator.remove();
                    // A QSZT containing 历史 appends 产权已注销 without a separator and skips this row's
                    // restriction checks. The row's other values were already merged.
                    if(StringUtils.contains(qszt,"历史")) {
                        xzzt.append("产权已注销");
                        continue;
                    }
                    // Under PROID the state maps are looked up by the row's BDCDYID; otherwise
                    // they are looked up by the page key.
                    String keyValueTemp = StringUtils.equalsIgnoreCase(keyWord,"PROID") ? CommonUtil.ternaryOperator(bdcdyxxMap.get("BDCDYID")) : keyValue;
                    // State codes: in the cf map, cd gives 裁定 and cf gives 查封. In the yg map, ygdy
                    // gives 预告/预告抵押, dy gives 预告抵押 and yg gives 预告. The other maps use true, and
                    // getXzzt adds each label at most once.
                    if(StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(cfMap.get(keyValueTemp)),"cd")) {
                        getXzzt(xzzt, "裁定");
                    }else if(StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(cfMap.get(keyValueTemp)),"cf")){
                        getXzzt(xzzt, "查封");
                    }
                    if(StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(ygMap.get(keyValueTemp)),"ygdy")) { // 预告加抵押
                        getXzzt(xzzt, "预告/预告抵押");
                    }else if(StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(ygMap.get(keyValueTemp)),"dy")) {
                        getXzzt(xzzt, "预告抵押");
                    }else if(StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(ygMap.get(keyValueTemp)),"yg")) {
                        getXzzt(xzzt, "预告");
                    }
                    if(StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(dyaqMap.get(keyValueTemp)),"true")) {
                        getXzzt(xzzt, "抵押");
                    }
                    if(StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(dyqMap.get(keyValueTemp)),"true")) {
                        getXzzt(xzzt, "地役");
                    }
                    if(StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(yyMap.get(keyValueTemp)),"true")) {
                        getXzzt(xzzt, "异议");
                    }
                    if(StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(sdMap.get(keyValueTemp)),"true")) {
                        getXzzt(xzzt, "锁定");
                    }
                }
            }
            // qlInfoList rows matching keyValue on keyWord add their columns and their distinct
            // QLRMC and BDCQZH values. BDCQZH is gathered with ^ and written out with commas.
            basicInfoIterator = qlInfoList.iterator();
            while(basicInfoIterator.hasNext()) {
                num++;
                Map<String, Object> bdcdyxxMap = basicInfoIterator.next();
                if(StringUtils.equalsIgnoreCase(keyValue,bdcdyxxMap.get(keyWord) != null ? bdcdyxxMap.get(keyWord).toString() : "")) {
                    map.putAll(bdcdyxxMap); // 注意key覆盖
                    String qlrtemp = bdcdyxxMap.get("QLRMC") != null ? bdcdyxxMap.get("QLRMC").toString() : "";
                    String bdcqzhtemp = bdcdyxxMap.get("BDCQZH") != null ? bdcdyxxMap.get("BDCQZH").toString() : "";
                    if(num > 1){
                        if(qlr.length() > 0 && qlr.lastIndexOf(",") < qlr.length() - 1)
                            qlr.append(",");
                        if(bdcqzh.length() > 0 && bdcqzh.lastIndexOf("^") < bdcqzh.length() - 1)
                            bdcqzh.append("^");
                        String[] sortedqlr = qlr.toString().split(",");
                        String[] sortedbdcqzh = bdcqzh.toString().split("\\^");
                        int index = 0;
                        for(; index < sortedqlr.length; index ++) {
                            if(StringUtils.equals(sortedqlr[index],qlrtemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if(index > -1) {
                            qlr.append(qlrtemp);
                        }
                        for(index = 0; index < sortedbdcqzh.length; index ++) {
                            if(StringUtils.equals(sortedbdcqzh[index],bdcqzhtemp)) {
                                index = -1;
                                break;
                            }
                        }
                        if(index > -1) {
                            bdcqzh.append(bdcqzhtemp);
                        }
                    }else{
                        qlr.append(qlrtemp);
                        bdcqzh.append(bdcqzhtemp);
                    }
                    basicInfoIterator.remove();

                }
            }

            if(qlr.length() > 0 && qlr.lastIndexOf(",") == qlr.length() - 1) {
                qlr.replace(qlr.length() - 1, qlr.length(), "");
            }
            if(bdcqzh.length() > 0 && bdcqzh.lastIndexOf("^") == bdcqzh.length() - 1) {
                bdcqzh.replace(bdcqzh.length() - 1, bdcqzh.length(), "");
            }
            if(bdcdyh.length() > 0 && bdcdyh.lastIndexOf(",") == bdcdyh.length() - 1) {
                bdcdyh.replace(bdcdyh.length() - 1, bdcdyh.length(), "");
            }
            if(zl.length() > 0 && zl.lastIndexOf(",") == zl.length() - 1) {
                zl.replace(zl.length() - 1, zl.length(), "");
            }

            if(xzzt.length() < 1) {
                xzzt.append("正常");
            }

            map.put("QLRMC",qlr.toString());
            map.put("BDCQZH",bdcqzh.toString().replaceAll("\\^",","));
            map.put("BDCDYH",bdcdyh.toString());
            map.put("ZL",zl.toString());
            // JZMJ is the sum over all matched basic rows, and BDCDYID is set to the page key even
            // when keyWord is PROID or QLID.
            map.put("JZMJ",jzmjtemp);
            map.put("BDCDYID",keyValue);
            map.put("XZZT",xzzt.toString());
            for(Map.Entry<String, Object> entry : map.entrySet()) {
                Element dataElement = rowElement.addElement("data");
                dataElement.addAttribute("name", entry.getKey());
                dataElement.addAttribute("type", String.class.getSimpleName());
                dataElement.setText(entry.getValue() != null ? entry.getValue().toString() : "");
            }
            rowID++;
            keyIterator.remove();
        }
        // The whole page is numbered once through setCxbhIntoQszdm, together with the request
        // param text.
        Map<String, Object> resultMap = qszmdService.setCxbhIntoQszdm(pageElement.asXML(),params.toString());
        cxbh = resultMap.get("cxbh") != null ? resultMap.get("cxbh").toString() : "";
        combineDatasInfo(datasElement, "CXBH", cxbh);
        return document;
    }

    /**
     * Appends the label ql to xzzt with a / separator, unless xzzt already contains it as a
     * substring. Example: 查封, then 抵押, then 查封 gives 查封/抵押; after 预告/预告抵押, a later 预告 is not
     * added.
     */
    private StringBuilder getXzzt(StringBuilder xzzt,String ql) {
        StringBuilder xzztTemp = xzzt;
        if(xzztTemp.indexOf(ql) < 0) {
            if(xzztTemp.length() > 0) {
                xzztTemp.append("/");
            }
            xzztTemp.append(ql);
        }
        return xzztTemp;
    }

    /**
     * For each name and id pair whose id does not occur anywhere in the text form of bdccqxxList,
     * adds a row with that name and id and 无 in the other columns. Requires equal, non-empty name
     * and id lists, and returns the same list it changed.
     */
    private List<Map<String, Object>> getBdccqxxListForTh(List<Map<String, Object>> bdccqxxList, List qlrmcList, List qlrzjhList){
        Map<String, Object> tempMap;
        if(CollectionUtils.isNotEmpty(qlrmcList) && CollectionUtils.isNotEmpty(qlrzjhList) && qlrmcList.size() == qlrzjhList.size()) {
            for(int j=0; j<qlrzjhList.size(); j++) {
                if(bdccqxxList.toString().contains(qlrzjhList.get(j).toString())) {
                    continue;
                }else {
                    tempMap = new HashMap<>();
                    tempMap.put("QSZT","无");
                    tempMap.put("QLR",  qlrmcList.get(j));
                    tempMap.put("QLRZJH", qlrzjhList.get(j));
                    tempMap.put("ZSID", UUID.hex32());
                    tempMap.put("BDCDYH", "无");
                    tempMap.put("ZL", "无");
                    tempMap.put("YT", "无");
                    tempMap.put("MJ", "无");
                    tempMap.put("BDCQZH", "无");
                    tempMap.put("DJSJ", "无");
                    tempMap.put("LY", "无");
                    bdccqxxList.add(tempMap);
                }
            }
        }
        return bdccqxxList;
    }

    /**
     * Adds one such 无 row per name and id pair without checking existing rows; the preconditions
     * are the same as in getBdccqxxListForTh.
     */
    private List<Map<String, Object>> getBdccqxxList(List<Map<String, Object>> bdccqxxList, List qlrmcList, List qlrzjhList) {
        Map<String, Object> tempMap;
        if(CollectionUtils.isNotEmpty(qlrmcList) && CollectionUtils.isNotEmpty(qlrzjhList) && qlrmcList.size() == qlrzjhList.size()) {
            for(int i=0; i<qlrmcList.size(); i++) {
                tempMap = new HashMap<>();
                tempMap.put("QSZT","无");
                tempMap.put("QLR",  qlrmcList.get(i));
                tempMap.put("QLRZJH", qlrzjhList.get(i));
                tempMap.put("ZSID", UUID.hex32());
                tempMap.put("BDCDYH", "无");
                tempMap.put("ZL", "无");
                tempMap.put("YT", "无");
                tempMap.put("MJ", "无");
                tempMap.put("BDCQZH", "无");
                tempMap.put("DJSJ", "无");
                tempMap.put("LY", "无");
                bdccqxxList.add(tempMap);
            }
        }
        return bdccqxxList;
    }
    /**
     * Scans backward from limit for the last relationship equal to 本人, ignoring case. That person
     * becomes SQR and SQRZJH and is removed from all three lists. Example: [本人, 子女, 本人] with limit
     * 2 picks index 2. With no match, nothing is written.
     */
    private void organizeJtgx(int limit, List qlrmcList, List qlrzjhList, List frqlrjtcygxList, Element datasElement) {
        while (limit >= 0) {
            if (!StringUtils.equalsIgnoreCase("本人", String.valueOf(frqlrjtcygxList.get(limit)))) {
                --limit;
                continue;
            }
            combineDatasInfo(datasElement, "SQR", CollectionUtils.isEmpty(qlrmcList) ? "" : String.valueOf(qlrmcList.get(limit)));
            combineDatasInfo(datasElement, "SQRZJH", CollectionUtils.isEmpty(qlrzjhList) ? "" : String.valueOf(qlrzjhList.get(limit)));
            frqlrjtcygxList.remove(limit);
            if (CollectionUtils.isNotEmpty(qlrmcList)) {
                qlrmcList.remove(limit);
            }
            if (CollectionUtils.isNotEmpty(qlrzjhList)) {
                qlrzjhList.remove(limit);
            }
            break;
        }
    }

    /**
     * Parses smap as a JSON object into a map of text values and passes it to getBdcFcList. Every
     * value is turned into text with toString, and a value whose text is null becomes empty.
     */
    @Override
    public List<Map<String, Object>> getBdcFcList(String smap) {
        Map<String,Object> ps = new HashMap<>();
        JSONObject jsonObject = JSONObject.fromObject(smap);
        Iterator keys = jsonObject.keySet().iterator();
        while(keys.hasNext()){
            String key = String.valueOf(keys.next());
            String value = jsonObject.get(key).toString();
            //前端jQuery获取null时转为字符串
            if(value.equals("null"))
            {
               value = "";
            }
            ps.put(key,value);
        }
        List<Map<String, Object>> bdcfcList = bdcFccxDao.getBdcFcList(ps);
        return bdcfcList;
    }

    /**
     * Wraps ps bdcfcList in a document. The list must be present, because it is iterated directly.
     */
    @Override
    public String getYfzmXml(Map<String, Object> ps) {
        List<Map<String,Object>> bdcfcList = ps.get("bdcfcList") != null ? (List<Map<String,Object>>)ps.get("bdcfcList") : null;
        Document document = combineBdcFcListXmlBody(ps, bdcfcList);
        return document.asXML();
    }

    /**
     * Writes the request's JBR, QLR and QLRZJH, the query and print dates, a locally generated
     * number as CXBH, a QR image link to that number, and every bdcfc row as a numbered row.
     */
    private Document combineBdcFcListXmlBody(Map<String,Object> ps, List<Map<String, Object>> bdcfcList) {
        SimpleDateFormat sdF = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        SimpleDateFormat lksj = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat sj = new SimpleDateFormat("yyyyMMddHHmmss");
        String times=sj.format(new Date());
        Random random = new Random();
        // nextDouble lies in [0,1); multiplied by 90000 and truncated it gives 0 to 89999, and
        // adding 10000 gives a five-digit number from 10000 to 99999. CXBH is the 14-digit
        // yyyyMMddHHmmss time followed by these five digits, 19 digits in all.
        int rannum = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;// 获取5位随机数
        String content=times+rannum;
        Document document = DocumentHelper.createDocument();
        document.setXMLEncoding("UTF-8");
        Element fetchdataElement = document.addElement("fetchdatas");

        Long.toString(System.currentTimeMillis());
        Iterator<Map<String, Object>> bdcfcListIterator = bdcfcList.iterator();
        CommonUtil.equalsExcatTrueIgnoreCase(CommonUtil.ternaryOperator(ps.get("replaceWhitespaceBySlash")));
        Element pageElement = fetchdataElement;
        Element datasElement = pageElement.addElement("datas");
        combineDatasInfo(datasElement, "JBR", CommonUtil.ternaryOperator(ps.get("jbr")));
        combineDatasInfo(datasElement, "QLR", CommonUtil.ternaryOperator(ps.get("qlr")));
        combineDatasInfo(datasElement, "QLRZJH", CommonUtil.ternaryOperator(ps.get("qlrzjh")));
        combineDatasInfo(datasElement, "CXSJ", sdF.format(new Date()));
        combineDatasInfo(datasElement, "LKSJ", lksj.format(new Date()));
        combineDatasInfo(datasElement, "CXBH",content);
        Element dataElement = datasElement.addElement("data");
        dataElement.addAttribute("name", "EWMXX");
        dataElement.addAttribute("type", "Image");
        StringBuilder string = new StringBuilder();
        try{
            // The number contains only digits, so it is appended to the URL without encoding.
            string.append(Constants.ANALYSIS_URL).append("/fr3printer/getEwm?content=").append(content);
        }catch (Exception e){
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        dataElement.setText(string.toString());
        dataElement = pageElement.addElement("detail");
        dataElement.addAttribute("ID", "bdcfcList");
        // Every bdcfc row is written and removed, leaving the caller's list empty.
        combineDetailForzfCq(bdcfcListIterator, dataElement, "bdcfcList", true);
        return document;
    }
}
