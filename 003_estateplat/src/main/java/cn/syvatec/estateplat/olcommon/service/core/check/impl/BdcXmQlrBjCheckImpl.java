/*
 * Checks each rights holder's name and ID number against external data-sharing services and
 * reports one pass or fail code for the whole list. validate sorts the holders by zjlx and name
 * length into enterprise, resident-identity, marriage and population-base request lists, then
 * calls the four query helpers in that order. Each helper wraps its entries in the same head/data
 * JSON envelope and posts it as the form field gxData to a configured URL, or parses a fixed JSON
 * literal when the property whole.test.data is "true". Three helpers match returned rows against
 * the queried pairs and pass each matching row to a PDF service; the resident helper reads
 * per-entry check codes instead. Every helper returns code, msg and usually resultList, which
 * validate merges: "0000" passes, getCode() marks a failed check and "0024" marks missing
 * configuration.
 */
package cn.syvatec.estateplat.olcommon.service.core.check.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.TzBdcdjRequestMainEntity;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmCheckInitParam;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmExcludeCheck;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.check.BdcXmCheck;
import cn.syvatec.estateplat.olcommon.util.LocalHostUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl.PdfMzbHydjxxcxServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl.PdfQyjbxxcxServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl.PdfZwPoliceBaseinfoServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseScjgzjQyjbxxcxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseSgatMzbHydjxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseZwPoliceBaseinfoDataEntity;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 校验权利人名称与证件号
 **/

@Service
public class BdcXmQlrBjCheckImpl<T> implements BdcXmCheck<T> {
    /**
     * Used only for error output when a URL/token configuration is blank or the local IP cannot be
     * resolved.
     */
    private static final Logger logger = LoggerFactory.getLogger(BdcXmQlrBjCheckImpl.class);

    /**
     * Resolves the access token sent in every request head, from the placeholder-resolved token
     * key.
     */
    @Autowired
    TokenModelService tokenModelService;
    /**
     * Performs the HTTP POST of the gxData form field for all four queries.
     */
    @Autowired
    PublicModelService publicModelService;
    /**
     * Looked up only by the resident check, to turn the application type code into the business
     * type code and name.
     */
    @Autowired
    SqlxService sqlxService;
    /**
     * The three PDF services each receive one map per matched response row; their doWork results
     * are not read here.
     */
    @Autowired
    PdfQyjbxxcxServiceImpl pdfQyjbxxcxService;
    @Autowired
    PdfMzbHydjxxcxServiceImpl pdfMzbHydjxxcxService;
    @Autowired
    PdfZwPoliceBaseinfoServiceImpl pdfZwPoliceBaseinfoService;
    /**
     * Dictionary lookups that translate country, ethnicity and marriage-registration type codes in
     * response rows into a code and a display name.
     */
    @Autowired
    ZdService zdService;


    /**
     * Splits the rights holders into an enterprise query, a resident identity check, a marriage
     * query and a population-base query, run in that order. A failing call sets code and msg, and
     * no later passing call clears a failure; each passing call overwrites resultList.
     * The marriage query never touches code or msg; it only produces PDFs.
     */
    @Override
    public Map<String, Object> validate(BdcXmCheckInitParam bdcXmCheckInitParam, BdcXmExcludeCheck bdcXmExcludeCheck) {
        // The returned map always holds code and msg; resultList is present only when one of the
        // branches below puts it.
        Map<String, Object> map = new HashMap<>();
        // Starts as passing; it only moves to a failure value (getCode() "20040", or a helper's
        // code such as "0024") and nothing later in this method sets it back to "0000".
        String code = "0000";
        String msg = "";
        // On this branch no service is called and code stays "0000", so the caller gets the
        // passing code together with this message and no resultList.
        if (null == bdcXmCheckInitParam || StringUtils.isBlank(bdcXmCheckInitParam.getSqlxdm()) || CollectionUtils.isEmpty(bdcXmCheckInitParam.getQlrList())) {
            msg = msg + "权利人名称证件号验证时，不存在权利人名称证件号";
        } else {
            // Collects only holders missing a name or ID number, each tagged with its own msg; it
            // is returned only when no query list was built.
            ArrayList resultList = new ArrayList();
            List<Map> cxywcsQy = new ArrayList<>();
            List<Map> cxywcsJm = new ArrayList<>();
            List<Map> cxywcsHy = new ArrayList<>();
            List<Map> zwPoliceBaseinfoList = new ArrayList<>();
            // The holder maps are the caller's own objects, so the msg put below is visible to the
            // caller afterwards.
            for (Map<String, String> qlr : bdcXmCheckInitParam.getQlrList()) {
                // When either field is blank the holder goes into no query list. msg is
                // overwritten per holder, so after the loop it describes the last incomplete
                // holder, while code stays at the failure value.
                if (StringUtils.isBlank(qlr.get("qlrmc")) || StringUtils.isBlank(qlr.get("qlrzjhm"))) {
                    if (StringUtils.isBlank(qlr.get("qlrmc")) && StringUtils.isBlank(qlr.get("qlrzjhm"))) {
                        msg = "权利人名称证件号验证时，不存在权利人名称证件号";
                        qlr.put("msg", msg);
                        code = this.getCode();
                        resultList.add(qlr);
                    } else if (StringUtils.isBlank(qlr.get("qlrmc"))) {
                        msg = "权利人名称证件号验证时，不存在权利人名称";
                        qlr.put("msg", msg);
                        code = this.getCode();
                        resultList.add(qlr);
                    } else if (StringUtils.isBlank(qlr.get("qlrzjhm"))) {
                        code = this.getCode();
                        msg = "权利人名称证件号验证时，不存在权利人证件号";
                        qlr.put("msg", msg);
                        resultList.add(qlr);
                    }
                } else {
                    // Holders with zjlx "1" go into the marriage list under the keys name and
                    // cert_num, which getMzbHyxxCx matches response rows against.
                    Map dataCxywcsMap = new HashMap();
                    if(StringUtils.equals(qlr.get("zjlx"), "1")){
                        dataCxywcsMap.put("name", qlr.get("qlrmc"));
                        dataCxywcsMap.put("cert_num", qlr.get("qlrzjhm"));
                        cxywcsHy.add(dataCxywcsMap);
                    }

                    // The same zjlx "1" holders also go into the population-base list under xm and
                    // sfzh, the keys getZwPoliceBaseinfo compares with each row's xm and gmsfzh.
                    Map zwPoliceBaseinfoMap = new HashMap();
                    if (StringUtils.equals(qlr.get("zjlx"),"1")){
                        zwPoliceBaseinfoMap.put("xm", qlr.get("qlrmc"));
                        zwPoliceBaseinfoMap.put("sfzh", qlr.get("qlrzjhm"));
                        zwPoliceBaseinfoList.add(zwPoliceBaseinfoMap);
                    }

                    Map dataCxywcs = new HashMap();
                    // qlrmc is non-blank here, so length() is safe. Only holders whose zjlx is not
                    // "1" and whose name is longer than 4 characters go to the enterprise query;
                    // for example zjlx "2" with a 3-character name, and every zjlx "1" holder,
                    // fall through to the resident check.
                    if(!StringUtils.equals(qlr.get("zjlx"), "1") && qlr.get("qlrmc").length() > 4 ){
                        //非自然人
                        dataCxywcs.put("entname", qlr.get("qlrmc"));
                        dataCxywcs.put("uniscid", qlr.get("qlrzjhm"));
                        cxywcsQy.add(dataCxywcs);
                    } else {
                        //自然人
                        //比对条件
                        Map CheckCondition = new HashMap<String,String>();
                        CheckCondition.put("xm",qlr.get("qlrmc"));
                        dataCxywcs.put("CheckCondition",CheckCondition);
                        // 去掉单引号，避免改写查询条件
                        dataCxywcs.put("QueryCondition", "gmsfhm='" + StringUtils.remove(qlr.get("qlrzjhm"), "'") + "'");
                        cxywcsJm.add(dataCxywcs);
                    }
                }


            }

            // sqid is only passed on to the PDF services; it stays an empty string when there is
            // no sqxx or its sqid is blank.
            Boolean sqidYz = bdcXmCheckInitParam.getSqxx() != null && StringUtils.isNotBlank(bdcXmCheckInitParam.getSqxx().getSqid());
            String sqid = "";
            if(Boolean.TRUE.equals(sqidYz)) {
                sqid = bdcXmCheckInitParam.getSqxx().getSqid();
            }

            // All enterprise entries go out in a single request.
            if(CollectionUtils.isNotEmpty(cxywcsQy)){
                //社会组织
                Map resultQyxx =  this.getTzQyxxCx(cxywcsQy, sqid);
                // Only a failing result replaces code; failure codes set above are kept.
                String qyCode = CommonUtil.formatEmptyValue(resultQyxx.get("code"));
                if(StringUtils.equals("0000", qyCode)) {
                    map.put("resultList", resultQyxx.get("resultList"));
                } else {
                    code = qyCode;
                    msg  = CommonUtil.formatEmptyValue(resultQyxx.get("msg"));
                }
            }
            // All resident entries go out in a single request as its Conditions list; sqlxdm
            // supplies the business type sent with it.
            if(CollectionUtils.isNotEmpty(cxywcsJm)){
                //居民的自然人
                Map resultJmxx =  this.getTzJmxxCx(cxywcsJm, bdcXmCheckInitParam.getSqlxdm());
                // Only a failing result replaces code and msg; an earlier failure is kept when
                // the resident check passes.
                String jmCode = CommonUtil.formatEmptyValue(resultJmxx.get("code"));
                if(StringUtils.equals("0000", jmCode)) {
                    map.put("resultList", resultJmxx.get("resultList"));
                } else {
                    code = jmCode;
                    msg  = CommonUtil.formatEmptyValue(resultJmxx.get("msg"));
                }
            }
            // One request per person so each person's marriage records are matched and turned into
            // PDFs on their own; the returned map is discarded, so this step never changes code,
            // msg or resultList.
            if(CollectionUtils.isNotEmpty(cxywcsHy)){
                //自然人婚姻
                for (Map<String, String> cxywcsMap:cxywcsHy) {
                    // A fresh single-element list for each person, because getMzbHyxxCx matches
                    // response rows against every entry in the list it receives.
                    List<Map> civilMarriageQueryList = new ArrayList<>();
                    civilMarriageQueryList.add(cxywcsMap);
                    this.getMzbHyxxCx(civilMarriageQueryList,sqid,bdcXmCheckInitParam.getUserGuid());
                }
            }

            if(CollectionUtils.isNotEmpty(zwPoliceBaseinfoList)){
                // One request per person. A failure sets code and msg and is not cleared by a
                // later person; resultList holds only the last passing person's rows.
                for (Map<String, String> zwPoliceBaseinfoMap:zwPoliceBaseinfoList) {
                    List<Map> zwPoliceBaseinfos = new ArrayList<>();
                    zwPoliceBaseinfos.add(zwPoliceBaseinfoMap);
                    Map resultZwPoliceBaseinfo = this.getZwPoliceBaseinfo(zwPoliceBaseinfos, sqid, bdcXmCheckInitParam.getUserGuid());
                    String zwCode = CommonUtil.formatEmptyValue(resultZwPoliceBaseinfo.get("code"));
                    if(StringUtils.equals("0000", zwCode)) {
                        // A passing call that hit the empty-result branch puts no resultList, so
                        // this stores null and replaces any list set by an earlier query.
                        map.put("resultList", resultZwPoliceBaseinfo.get("resultList"));
                    } else {
                        code = zwCode;
                        msg  = CommonUtil.formatEmptyValue(resultZwPoliceBaseinfo.get("msg"));
                    }
                }
            }

            // Every marriage entry also has a population-base entry, and every holder with both
            // fields lands in either the enterprise or the resident list, so this holds exactly
            // when no holder had both a name and an ID number.
            if(CollectionUtils.isEmpty(cxywcsQy) && CollectionUtils.isEmpty(cxywcsJm) && CollectionUtils.isEmpty(zwPoliceBaseinfoList)) {
                map.put("resultList", resultList);
            }
        }

        // Written last so code and msg reflect the final merge of all queries, or the early
        // message when the input was empty.
        map.put("code", code);
        map.put("msg", msg);
        return map;
    }

    /**
     * Queries the population base for the given entries and, for every returned row whose xm and
     * gmsfzh equal a queried pair, translates its codes and hands it to the population PDF
     * service. A row matching no queried pair sets the failure code; a response with data.count
     * "0" passes with an empty-result message and no resultList; an unusable response fails and
     * echoes the request entries as resultList. Blank URL or token key configuration returns
     * "0024" without any request.
     */
    private Map getZwPoliceBaseinfo(List<Map> cxywcs, String sqid,String userGuid){
        Map resultMap = new HashMap();
        String code = "0000";
        String msg = "";
        String tsUrl = AppConfig.getProperty("wwsq.query.gabrkkjzxxcx.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.gabrkkjzxxcx.token.key");
        String xzqdm = AppConfig.getProperty("tzzt.bdcdj.token.xzqdm");
        String result = null;
        // Both the URL and the token key must be non-blank; otherwise the request is not built and
        // the method goes to the "0024" branch.
        if (StringUtils.isNoneBlank(tsUrl,tokenKey)) {
            // The configured values may hold placeholders, so the URL and token key are resolved
            // before use.
            tsUrl = AppConfig.getPlaceholderValue(tsUrl);
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(tokenKey));
            Map head = new HashMap();
            head.put("xzqdm", xzqdm);
            head.put("token", accessToken);
            head.put("deptName", AppConfig.getProperty("jssbdcdjxxgx.deptname"));
            head.put("userName", AppConfig.getProperty("jssbdcdjxxgx.username"));
            // A fresh request number per call: date, region code and a random six-digit number.
            head.put("cxqqdh", getCxqqdh(xzqdm));
            head.put("businessNumber", PublicUtil.getBusinessOrder());
            // If the local address cannot be resolved the request still goes out, with an empty ip
            // in the head.
            String ip = "";
            try {
                ip = LocalHostUtil.getLocalIP();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                logger.error("LocalHostUtil.getLocalIP():",e);
            }
            head.put("ip", ip);
            Map data = new HashMap();
            // cxywlb selects the population-base service at the shared endpoint; cxywcs carries
            // the entries unchanged.
            data.put("cxywlb", "zw_police_baseinfo");
            data.put("cxywcs", cxywcs);

            // The head and data maps are serialized together as one JSON string, which becomes the
            // gxData form value below.
            String jsonStr = JSON.toJSONString(new TzBdcdjRequestMainEntity(head, data));

            // With whole.test.data set to "true" no HTTP request is made; each assignment replaces
            // the previous one, so only the last literal is parsed.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":{\"cxjg\":[{\"csd_gjdqm\":\"\",\"csd_ssxdqm\":\"\",\"csrq\":\"\",\"gmsfzh\":\"110101199001010011\",\"gmsfzh_ppddm\":\"4\",\"mzdm\":\"\",\"swbs\":\"\",\"xbdm\":\"\",\"xm\":\"李明\",\"xm_ppddm\":\"4\"}]},\"head\":{\"msg\":\"查询成功\",\"status\":\"0\"}}";
                result = "{\"data\":{\"cxjg\":\"\"},\"head\":{\"msg\":\"输入参数不正确：公民姓名和身份证号不可为空\",\"status\":\"-1\"}}";
                result = "{\"data\":{\"cxjg\":\"\"},\"head\":{\"msg\":\"非工作时间，服务被拒绝\",\"status\":\"-3\"}}";
                result = "{\"data\":{\"cxjg\":[{\"csd_gjdqm\":\"156\",\"csd_ssxdqm\":\"320803\",\"csrq\":\"1990-01-01\",\"gmsfzh\":\"110199001010012\",\"gmsfzh_ppddm\":\"1\",\"mzdm\":\"01\",\"swbs\":\"0\",\"xbdm\":\"1\",\"xm\":\"王强\",\"xm_ppddm\":\"1\"}]},\"head\":{\"msg\":\"查询成功\",\"status\":\"0\"}}";

            }  else {
                Map param = new HashMap();
                param.put("gxData", jsonStr);
                result = publicModelService.httpClientPost(param, null, tsUrl.trim(), null);
            }

            // Any response that PublicUtil.isJson rejects is treated as a failure, with the
            // request entries returned as resultList.
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // The row branch needs data.cxjg to be a non-empty array; the head status is not
                // checked on this path.
                if (jsonObject.getJSONObject("data") != null && jsonObject.getJSONObject("data").get("cxjg") != null
                        && CollectionUtils.isNotEmpty(jsonObject.getJSONObject("data").getJSONArray("cxjg"))) {
                    List<ResponseZwPoliceBaseinfoDataEntity> zwPoliceBaseinfoDataEntityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("cxjg").toString(), ResponseZwPoliceBaseinfoDataEntity.class);
                    // The parsed rows are stored before matching, so a failed match still returns
                    // them as resultList.
                    resultMap.put("resultList",zwPoliceBaseinfoDataEntityList);
                    if (CollectionUtils.isNotEmpty(zwPoliceBaseinfoDataEntityList)) {
                        boolean fhcssfzq = false;
                        // fhcssfzq is reset for every row, so each row must match at least one
                        // queried pair. Example: two rows where only the first matches gives code
                        // "20040", and a later matching row cannot reset it because this loop only
                        // ever assigns the failure code.
                        for (ResponseZwPoliceBaseinfoDataEntity zwPoliceBaseinfoDataEntity : zwPoliceBaseinfoDataEntityList) {
                            fhcssfzq = false;
                            for (Map<String, String> cxywcsMap:cxywcs) {
                                if (StringUtils.equals(cxywcsMap.get("xm"), zwPoliceBaseinfoDataEntity.getXm()) && StringUtils.equals(cxywcsMap.get("sfzh"), zwPoliceBaseinfoDataEntity.getGmsfzh())) {
                                    // When the dictionary has an entry for the birthplace country
                                    // code, the row gets the dictionary code and name; otherwise
                                    // the original code is kept and no name is set.
                                    GxYyZdDz gjWomanGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("JSSXXGX:GJ",zwPoliceBaseinfoDataEntity.getCsd_gjdqm(),"");
                                    if(gjWomanGxYyZdDz != null) {
                                        zwPoliceBaseinfoDataEntity.setCsd_gjdqm(gjWomanGxYyZdDz.getDm());
                                        zwPoliceBaseinfoDataEntity.setCsdGjdqmMc(gjWomanGxYyZdDz.getMc());
                                    }

                                    GxYyZdDz mzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("JSSXXGX:MZ",zwPoliceBaseinfoDataEntity.getMzdm(),"");
                                    if(mzGxYyZdDz != null) {
                                        zwPoliceBaseinfoDataEntity.setMzdm(mzGxYyZdDz.getDm());
                                        zwPoliceBaseinfoDataEntity.setMzMc(mzGxYyZdDz.getMc());
                                    }
                                    // The row is converted to a map and the request's own xm and
                                    // sfzh are added, so the PDF service gets the queried pair
                                    // alongside the returned data; it is called once per matching
                                    // queried entry.
                                    Map hydjPdf = PublicUtil.getBeanByJsonObj(zwPoliceBaseinfoDataEntity, Map.class);
                                    hydjPdf.put("sqid",sqid);
                                    hydjPdf.put("userGuid",userGuid);
                                    hydjPdf.put("xm",cxywcsMap.get("xm"));
                                    hydjPdf.put("sfzh",cxywcsMap.get("sfzh"));
                                    pdfZwPoliceBaseinfoService.doWork(hydjPdf);
                                    fhcssfzq = true;
                                }
                            }
                            if(!fhcssfzq){
                                code = this.getCode();
                                msg = "返回参数人口库基准信息查询业务不正确";
                            }
                        }
                    } else {
                        code = this.getCode();
                        msg = "返回人口库基准信息查询业务为空";
                    }
                } else if (jsonObject.getJSONObject("data") != null
                        && StringUtils.equals("0", jsonObject.getJSONObject("data").getString("count"))) {
                    code = "0000";
                    msg = "查询结果为空";
                } else {
                    code = this.getCode();
                    msg = "返回参数不满足条件";
                    resultMap.put("resultList", cxywcs);
                }
            } else {
                code = this.getCode();
                msg = "返回参数异常";
                resultMap.put("resultList", cxywcs);
            }
        } else {
            // Missing configuration yields code "0024" and no resultList; the caller still merges
            // this as a failure.
            msg = "wwsq.query.gabrkkjzxxcx.url或者wwsq.query.gabrkkjzxxcx.token.key "
                    + "配置为空";
            code = "0024";
            logger.error("getJssBdcdjPoxx  {}", msg);
        }

        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * Queries marriage registration records for the given entries and sends each returned row that
     * matches a queried pair, as either the husband or the wife, to the marriage PDF service. It
     * follows the same result rules as the population-base query: unmatched rows fail, data.count
     * "0" passes with an empty-result message, bad responses fail with the request entries as
     * resultList, and blank configuration gives "0024".
     */
    private Map getMzbHyxxCx(List<Map> cxywcs, String sqid, String userGuid){
        Map resultMap = new HashMap();
        String code = "0000";
        String msg = "";
        String tsUrl = AppConfig.getProperty("wwsq.query.mzbhyxx.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.mzbhyxx.token.key");
        String xzqdm = AppConfig.getProperty("tzzt.bdcdj.token.xzqdm");
        String result = null;
        if (StringUtils.isNoneBlank(tsUrl,tokenKey)) {
            tsUrl = AppConfig.getPlaceholderValue(tsUrl);
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(tokenKey));
            Map head = new HashMap();
            head.put("xzqdm", xzqdm);
            head.put("token", accessToken);
            head.put("deptName", AppConfig.getProperty("jssbdcdjxxgx.deptname"));
            head.put("userName", AppConfig.getProperty("jssbdcdjxxgx.username"));
            head.put("cxqqdh", getCxqqdh(xzqdm));
            head.put("businessNumber", PublicUtil.getBusinessOrder());
            String ip = "";
            try {
                ip = LocalHostUtil.getLocalIP();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                logger.error("LocalHostUtil.getLocalIP():",e);
            }
            head.put("ip", ip);
            Map data = new HashMap();
            // cxywlb selects the marriage registration service; the entries are sent with the keys
            // name and cert_num.
            data.put("cxywlb", "civil_marriage_query");
            data.put("cxywcs", cxywcs);

            String jsonStr = JSON.toJSONString(new TzBdcdjRequestMainEntity(head, data));

            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":{\"count\":1,\"rows\":[{\"birth_man\":\"1990-01-01 00:00:00\",\"birth_woman\":\"1991-01-01 00:00:00\",\"cert_no\":\"J320101-2019-001001\",\"cert_num_man\":\"320101199001010101\",\"cert_num_woman\":\"320101199001010102\",\"dept_code\":\"32010601\",\"dept_name\":\"南京市鼓楼区民政局婚姻登记处\",\"name_man\":\"XXX\",\"name_woman\":\"XXX\",\"nation_man\":\"156\",\"nation_woman\":\"156\",\"op_date\":\"2018-05-20 00:00:00\",\"op_type\":\"IA\"}]},\"head\":{\"businessNumber\":\"111111111\",\"cxqqdh\":\"20191212320000111112\",\"msg\":\"成功\",\"requestType\":\"MZ01\",\"status\":\"1\"}}";
            }  else {
                Map param = new HashMap();
                param.put("gxData", jsonStr);
                result = publicModelService.httpClientPost(param, null, tsUrl.trim(), null);
            }
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Rows are read from data.rows here, not data.cxjg as in the other queries, and
                // the head status is not checked.
                if (jsonObject.getJSONObject("data") != null && jsonObject.getJSONObject("data").get("rows") != null
                        && CollectionUtils.isNotEmpty(jsonObject.getJSONObject("data").getJSONArray("rows"))) {
                    List<ResponseSgatMzbHydjxxDataEntity> hydjxxList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("rows").toString(), ResponseSgatMzbHydjxxDataEntity.class);
                    resultMap.put("resultList",hydjxxList);
                    if (CollectionUtils.isNotEmpty(hydjxxList)) {
                        boolean fhcssfzq = false;
                        // As with the other queries, fhcssfzq is reset per row and any row without
                        // a matching entry leaves code at the failure value.
                        for (ResponseSgatMzbHydjxxDataEntity hydjxx : hydjxxList) {
                            fhcssfzq = false;
                            for (Map<String, String> cxywcsMap:cxywcs) {
                                // 姓名与证件号须同属男方或同属女方
                                boolean flag = (StringUtils.equals(cxywcsMap.get("name"), hydjxx.getName_man()) && StringUtils.equals(cxywcsMap.get("cert_num"),hydjxx.getCert_num_man()))
                                        || (StringUtils.equals(cxywcsMap.get("name"), hydjxx.getName_woman()) && StringUtils.equals(cxywcsMap.get("cert_num"),hydjxx.getCert_num_woman()));
                                if (flag) {
                                    // The husband's and wife's country codes and the registration
                                    // type code are each replaced by their dictionary code and
                                    // name when the dictionary has an entry, and left as returned
                                    // otherwise.
                                    GxYyZdDz gjManGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("JSSXXGX:GJ",hydjxx.getNation_man(),"");
                                    if(gjManGxYyZdDz != null) {
                                        hydjxx.setNation_man(gjManGxYyZdDz.getDm());
                                        hydjxx.setNationManMc(gjManGxYyZdDz.getMc());
                                    }
                                    GxYyZdDz gjWomanGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("JSSXXGX:GJ",hydjxx.getNation_woman(),"");
                                    if(gjWomanGxYyZdDz != null) {
                                        hydjxx.setNation_woman(gjWomanGxYyZdDz.getDm());
                                        hydjxx.setNationWomanMc(gjWomanGxYyZdDz.getMc());
                                    }

                                    GxYyZdDz hydjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("JSSXXGX:HYDJLX",hydjxx.getOp_type(),"");
                                    if(hydjlxGxYyZdDz != null) {
                                        hydjxx.setOp_type(hydjlxGxYyZdDz.getDm());
                                        hydjxx.setOpTypeMc(hydjlxGxYyZdDz.getMc());
                                    }

                                    // The PDF map carries sqid, userGuid and the queried name and
                                    // cert_num alongside the row's converted fields.
                                    Map hydjPdf = PublicUtil.getBeanByJsonObj(hydjxx, Map.class);
                                    hydjPdf.put("sqid",sqid);
                                    hydjPdf.put("userGuid",userGuid);
                                    hydjPdf.put("name",cxywcsMap.get("name"));
                                    hydjPdf.put("cert_num",cxywcsMap.get("cert_num"));
                                    pdfMzbHydjxxcxService.doWork(hydjPdf);
                                    fhcssfzq = true;
                                }
                            }
                            if(!fhcssfzq){
                                code = this.getCode();
                                msg = "返回参数婚姻登记信息查询业务不正确";
                            }
                        }
                    } else {
                        code = this.getCode();
                        msg = "返回婚姻登记信息查询业务为空";
                    }
                } else if (jsonObject.getJSONObject("data") != null
                        && StringUtils.equals("0", jsonObject.getJSONObject("data").getString("count"))) {
                    code = "0000";
                    msg = "查询结果为空";
                } else {
                    code = this.getCode();
                    msg = "返回参数不满足条件";
                    resultMap.put("resultList", cxywcs);
                }
            } else {
                code = this.getCode();
                msg = "返回参数异常";
                resultMap.put("resultList", cxywcs);
            }
        } else {
            msg = "wwsq.query.mzbhyxx.url或者wwsq.query.mzbhyxx.token.key "
                    + "配置为空";
            code = "0024";
            logger.error("getJssBdcdjPoxx  {}", msg);
        }

        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * Queries enterprise basic information for the given entname/uniscid pairs and sends each
     * matching row to the enterprise PDF service with only sqid added. Unlike the population and
     * marriage queries it requires head.status "0" both for the row branch and for the
     * empty-result pass, and it sends empty businessNumber and ip values. Unmatched rows, other
     * statuses or non-JSON responses fail; blank configuration returns "0024".
     */
    public Map getTzQyxxCx(List<Map> cxywcs,String sqid) {
        Map resultMap = new HashMap();
        String code = "0000";
        String msg = "";
        String tsUrl = AppConfig.getProperty("wwsq.query.qyjbxx.url");// 查询企业信息 Url
        String tokenKey = AppConfig.getProperty("wwsq.query.qyjbxx.token.key");// 查询企业信息 tokenKey
        String xzqdm = AppConfig.getProperty("tzzt.bdcdj.token.xzqdm");
        String result = null;
        tokenModelService.getTableDzByTokenKey(tokenKey);

        if (StringUtils.isNoneBlank(tsUrl,tokenKey)) {
            tsUrl = AppConfig.getPlaceholderValue(tsUrl);
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(tokenKey));
            Map head = new HashMap();
            head.put("xzqdm", xzqdm);
            head.put("token", accessToken);
            head.put("deptName", AppConfig.getProperty("jssbdcdjxxgx.deptname"));
            head.put("userName", AppConfig.getProperty("jssbdcdjxxgx.username"));
            head.put("cxqqdh", getCxqqdh(xzqdm));
            // businessNumber and ip are sent as empty strings here, unlike the other three
            // queries, which fill both.
            head.put("businessNumber", "");
            head.put("ip", "");
            Map data = new HashMap();
            data.put("cxywlb", "zw_samr_enterprise_query");
            data.put("cxywcs", cxywcs);

            String jsonStr = JSON.toJSONString(new TzBdcdjRequestMainEntity(head, data));
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":{\"cxjg\":[{\"apprdate\":1550812808000,\"dom\":\"示例市示例区示例路1号示例大厦10层\",\"entname\":\"示例信息科技有限公司\",\"enttypeCn\":\"有限责任公司（非自然人投资或控股的法人独资）\",\"estdate\":984672000000,\"name\":\"某XX\",\"opfrom\":984672000000,\"opscope\":\"计算机软硬件开发与销售；系统集成；数据工程、网络工程、办公自动化、测绘工程设计、施工；不动产测绘；土地规划与整理；地图与地理信息服务；不动产评估与咨询；经济信息咨询服务；土地登记代理；农业规划设计与咨询；水利工程规划与设计；城市规划设计；地质灾害评估；档案整理；资产评估；林业调查规划设计。（依法须经批准的项目，经相关部门批准后方可开展经营活动）\",\"regcap\":2000,\"regcapcurCn\":\"人民币元\",\"regno\":\"00000000000XXXX\",\"regorgCn\":\"南京市市场监督管理局\",\"regstateCn\":\"存续（在营、开业、在册）\",\"sExtNodenum\":\"320000\",\"uniscid\":\"910000000000000001\"}]},\"head\":{\"msg\":\"查询成功\",\"status\":\"0\"}}";
            }  else {
                Map param = new HashMap();
                param.put("gxData", jsonStr);
                result = publicModelService.httpClientPost(param, null, tsUrl.trim(), null);
            }

            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // The row branch needs head.status "0" and a non-empty data.cxjg array.
                if (jsonObject.getJSONObject("head") != null
                        && StringUtils.equals("0", jsonObject.getJSONObject("head").getString("status")) && jsonObject.getJSONObject("data") != null
                        && jsonObject.getJSONObject("data").get("cxjg") != null
                        && CollectionUtils.isNotEmpty(jsonObject.getJSONObject("data").getJSONArray("cxjg"))) {
                    List<ResponseScjgzjQyjbxxcxDataEntity> cxjgList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("cxjg").toString(), ResponseScjgzjQyjbxxcxDataEntity.class);
                    resultMap.put("resultList", cxjgList);
                    if (CollectionUtils.isNotEmpty(cxjgList)) {
                        boolean fhcssfzq = false;
                        for (ResponseScjgzjQyjbxxcxDataEntity cxjg : cxjgList) {
                            fhcssfzq = false;
                            // A row counts as matched only when both its entname and uniscid equal
                            // a queried entry; name alone is not enough.
                            for (Map<String, String> cxywcsMap:cxywcs) {
                                if (StringUtils.equals(cxywcsMap.get("entname"), cxjg.getEntname()) && StringUtils.equals(cxywcsMap.get("uniscid"), cxjg.getUniscid())) {
                                    // Only sqid is added to the converted row; no userGuid or
                                    // queried values go to this PDF service.
                                    Map cxjgPdf = PublicUtil.getBeanByJsonObj(cxjg, Map.class);
                                    cxjgPdf.put("sqid",sqid);
                                    pdfQyjbxxcxService.doWork(cxjgPdf);
                                    fhcssfzq = true;
                                }
                            }
                            if(!fhcssfzq){
                                code = this.getCode();
                                msg = "返回参数社会组织信息不正确";
                            }
                        }
                    } else {
                        code = this.getCode();
                        msg = "返回参数社会组织信息为空";
                    }
                } else if (jsonObject.getJSONObject("head") != null
                        && StringUtils.equals("0", jsonObject.getJSONObject("head").getString("status"))) {
                    code = "0000";
                    msg = "查询结果为空";
                } else {
                    code = this.getCode();
                    msg = "返回参数不满足条件";
                    resultMap.put("resultList", cxywcs);
                }
            } else {
                code = this.getCode();
                msg = "返回参数异常";
                resultMap.put("resultList", cxywcs);
            }
        } else {
            msg = "wwsq.query.qyjbxx.url或者wwsq.query.qyjbxx.token.key "
                    + "配置为空";
            code = "0024";
            logger.error("getJssBdcdjPoxx  {}", msg);
        }

        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * Runs one identity check for all resident entries and fails when any returned entry carries a
     * CheckCode other than "000". The entries are wrapped in a request that also carries operator
     * and department values from configuration, the business type from sqlxdm and a message
     * sequence number. Head status "0200" or "0000" with a non-empty data.ResourceInfos is
     * required; there is no empty-result pass here, and blank configuration returns "0024".
     */
    public Map getTzJmxxCx(List<Map> cxywcs,String sqlxdm) {
        Map resultMap = new HashMap();
        String code = "0000";
        String msg = "";
        String tsUrl = AppConfig.getProperty("wwsq.query.police.identity.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.police.identity.token.key");
        String xzqdm = AppConfig.getProperty("tzzt.bdcdj.token.xzqdm");
        String result = null;
        tokenModelService.getTableDzByTokenKey(tokenKey);

        if (StringUtils.isNoneBlank(tsUrl,tokenKey)) {
            tsUrl = AppConfig.getPlaceholderValue(tsUrl);
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(tokenKey));
            Map head = new HashMap();
            head.put("xzqdm", xzqdm);
            head.put("token", accessToken);
            head.put("deptName", AppConfig.getProperty("jssbdcdjxxgx.deptname"));
            head.put("userName", AppConfig.getProperty("jssbdcdjxxgx.username"));
            head.put("cxqqdh", getCxqqdh(xzqdm));
            head.put("businessNumber", PublicUtil.getBusinessOrder());
            String ip = "";
            try {
                ip = LocalHostUtil.getLocalIP();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                logger.error("LocalHostUtil.getLocalIP():",e);
            }
            head.put("ip", ip);
            Map data = new HashMap();
            data.put("cxywlb", "police_identity_check");
            // The service expects one wrapper object, not the entries themselves: operator
            // identity, department code and address and calling application name come from
            // configuration.
            Map cxywcsMap = new HashMap();
            cxywcsMap.put("bus_sre_idcard", AppConfig.getProperty("jssbdcdjxxgx.czrsfzh"));
            cxywcsMap.put("bus_sre_deptcode", AppConfig.getProperty("jssbdcdjxxgx.djbmtyxydm"));
            cxywcsMap.put("bus_sre_deptaddr", AppConfig.getProperty("jssbdcdjxxgx.czrszdwzd"));
            cxywcsMap.put("bus_sre_appname", AppConfig.getProperty("jssbdcdjxxgx.jkdyyymc"));
            // When no Sqlx exists for sqlxdm both business type fields are sent as empty strings
            // rather than omitted.
            Sqlx sqlx = sqlxService.getSqlxByDm(sqlxdm);
            String bus_sre_businesstypecode = "";
            String bus_sre_businesstypename = "";
            if(sqlx != null) {
                bus_sre_businesstypecode = sqlx.getDm();
                bus_sre_businesstypename = sqlx.getMc();
            }
            cxywcsMap.put("bus_sre_businesstypecode", bus_sre_businesstypecode);
            cxywcsMap.put("bus_sre_businesstypename", bus_sre_businesstypename);
            // MessageSequence is the 14-digit timestamp followed by a random number from 1000 to
            // 9999, so it always has 18 digits.
            String time = DateUtils.getDateFormat(new Date(), "yyyyMMddHHmmss"); //年月日时分秒
            Random random = new Random();
            int Lsh = random.nextInt(9000) + 1000;
            cxywcsMap.put("MessageSequence", time + Lsh);
            Map ConditionsMap = new HashMap();
            // All resident entries travel inside RequestParam.Conditions of the single wrapper, so
            // the service checks every holder in one call.
            ConditionsMap.put("Conditions", cxywcs);
            cxywcsMap.put("RequestParam", ConditionsMap);

            // cxywcs must still be a list, so the wrapper is sent as a one-element list.
            List<Map> cxywcsList = new ArrayList<>();
            cxywcsList.add(cxywcsMap);
            data.put("cxywcs", cxywcsList);

            String jsonStr = JSON.toJSONString(new TzBdcdjRequestMainEntity(head, data));

            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":{\"ResourceInfos\":[{\"DataItems\":[],\"ResourceName\":\"\",\"ReturnInfos\":[{\"CheckCode\":\"001\",\"CheckCodeDesc\":\"姓名不一致\",\"CheckSourceInfos\":{\"xm\":\"张三\"},\"DataInfo\":[]},{\"CheckCode\":\"000\",\"CheckCodeDesc\":\"核查一致\",\"CheckSourceInfos\":{\"xm\":\"李四\"},\"DataInfo\":[]}]}]},\"head\":{\"businessNumber\":\"21\",\"cxqqdh\":\"20191212110102000111\",\"msg\":\"正常\",\"requestType\":\"GA02\",\"status\":\"0200\"}}";
            }  else {
                Map param = new HashMap();
                param.put("gxData", jsonStr);
                result = publicModelService.httpClientPost(param, null, tsUrl.trim(), null);
            }

            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Either "0200" or "0000" in head.status is accepted, but data.ResourceInfos must
                // also be a non-empty array for the response to be read.
                boolean flag = jsonObject.getJSONObject("head") != null
                        && (StringUtils.equals("0200", jsonObject.getJSONObject("head").getString("status")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("status")))
                        && jsonObject.getJSONObject("data") != null
                        && jsonObject.getJSONObject("data").get("ResourceInfos") != null
                        && CollectionUtils.isNotEmpty(jsonObject.getJSONObject("data").getJSONArray("ResourceInfos"));
                if (flag) {
                    List<Map> ResourceInfos = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("ResourceInfos").toJSONString(), Map.class);
                    // The raw ResourceInfos maps become resultList even when a check code below
                    // marks a failure.
                    resultMap.put("resultList", ResourceInfos);
                    if (CollectionUtils.isNotEmpty(ResourceInfos)) {
                        // Each ReturnInfos list is re-parsed from its string form because the
                        // resource maps hold it as an untyped value.
                        for (Map<String, Object> ResourceInfo : ResourceInfos) {
                            if (ResourceInfo.get("ReturnInfos") != null) {
                                List<Map> ReturnInfos = JSON.parseArray(ResourceInfo.get("ReturnInfos").toString(), Map.class);
                                if (CollectionUtils.isNotEmpty(ReturnInfos)) {
                                    for (Map<String, String> returnInfo : ReturnInfos) {
                                        // The break leaves only the current ReturnInfos list, so
                                        // the first mismatch in each resource sets msg and a later
                                        // resource's mismatch overwrites it; code stays at the
                                        // failure value either way.
                                        if (!StringUtils.equals(returnInfo.get("CheckCode"), "000")) {
                                            code = this.getCode();
                                            msg = returnInfo.get("CheckCodeDesc");
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        code = this.getCode();
                        msg = "不满足验证条件，返回数据为空";
                    }
                } else {
                    code = this.getCode();
                    msg = "不满足验证条件";
                    resultMap.put("resultList", cxywcs);
                }
            } else {
                code = this.getCode();
                msg = "返回参数异常";
                resultMap.put("resultList", cxywcs);
            }
        } else {
            msg = "wwsq.query.qyxx.url或者wwsq.query.qyxx.token.key "
                    + "配置为空";
            code = "0024";
            logger.error("getTzJmxxCx  {}", msg);
        }

        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }


    /**
     * Formats the current time as yyyyMMdd in the JVM's default time zone; a new SimpleDateFormat
     * is created on each call.
     */
    public static String getNowDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String time = sdf.format(date);
        return time;
    }

    /**
     * Builds a request number from the 8-digit date, the region code and a random number from
     * 100000 to 999999; for example a six-character xzqdm gives a 20-character value. Two calls in
     * the same day can repeat only if the random part repeats.
     */
    public static String getCxqqdh(String xzqdm) {
        Random random = new Random();
        int x = random.nextInt(900000) + 100000;
        String cxqqdh = getNowDate() + xzqdm + x;
        return cxqqdh;
    }

    /**
     * The failure code every helper and validate assign when a check does not pass; "0024" from
     * the helpers is the only other non-passing code.
     */
    @Override
    public String getCode() {
        return "20040";
    }

    /**
     * Fixed text naming this check.
     */
    @Override
    public String getDescription() {
        return "不满足权利人名称证件号验证";
    }

}
