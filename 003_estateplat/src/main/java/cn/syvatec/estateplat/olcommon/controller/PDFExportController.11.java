package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqcfCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYyxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * This controller exports real-estate disclosure query results as a PDF rendered from a FreeMarker
 * template.
 */
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
@Controller
@RequestMapping(value = "/api")
public class PDFExportController {


    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    QueryService queryService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;
    @Autowired
    PublicModelService publicModelService;

    @Autowired
    private PdfExportService pdfExportService;

    /**
     * This builds one PDF listing disclosure data for every unit in the cached dataList and writes
     * it straight to the response, so nothing is returned.
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfBdcgkxxExportPl")
    @ResponseBody
    public void pdfBdcgkxxExport(String id, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The request carries only an id; the query parameters are read back from Redis under
        // "PDF_BDCDJGKCX:" plus that id and parsed as a Map.
        Map queryData = (Map) PublicUtil.getBeanByJsonObj(redisUtils.get("PDF_BDCDJGKCX:" + id), Map.class);

        // The code stays "0000" only while every per-item lookup succeeds. Any failure sets
        // "200213" and appends to msg, and then the error text is written instead of the PDF.
        String code = "0000";
        StringBuilder msg = new StringBuilder();
        String sjly="";
        String cxsj="";
        String hcdw="";
        String qxdm="";
        if(queryData.containsKey("sjly")){
            sjly=String.valueOf(queryData.get("sjly"));
        }
        if(queryData.containsKey("cxsj")){
            cxsj=String.valueOf(queryData.get("cxsj"));
        }
        if(queryData.containsKey("qxdm")){
            qxdm = String.valueOf(queryData.get("qxdm"));
        }
        if(queryData.containsKey("hcdw")){
            hcdw=String.valueOf(queryData.get("hcdw"));
            // hcdw goes through zdzfchh with 10 only when the key is present; otherwise it stays
            // "".
            hcdw=zdzfchh(hcdw,10);
        }
        List<Map> resultMapList = new ArrayList<>();
        if(queryData.containsKey("dataList")) {
            List<Map> dataList=(List<Map>) queryData.get("dataList");
            for (Map data : dataList) {
                HashMap resultMap = new HashMap<>();
                //产权证电子接口代码逻辑
                String xzqydm = Constants.register_dwdm;


                String cqzh = "";
                String bdcdyh = "";
                String bdcdybh = "";
                String qlrmc = "";
                String qlrzjh = "";
                String zl = "";
                String cxMd = "";

                // These values are cast to CharSequence, so a non-string value under the key
                // throws ClassCastException. Only non-blank values overwrite the "" defaults.
                if ((data.containsKey("cqzh") && StringUtils.isNotBlank((CharSequence) data.get("cqzh")))) {
                    cqzh = String.valueOf(data.get("cqzh"));
                }
                if ((data.containsKey("bdcdyh") && StringUtils.isNotBlank((CharSequence) data.get("bdcdyh")))) {
                    bdcdyh = String.valueOf(data.get("bdcdyh"));
                }
                if ((data.containsKey("bdcdybh") && StringUtils.isNotBlank((CharSequence) data.get("bdcdybh")))) {
                    bdcdybh = String.valueOf(data.get("bdcdybh"));
                }
                if ((data.containsKey("qlr") && StringUtils.isNotBlank((CharSequence) data.get("qlr")))) {
                    qlrmc = String.valueOf(data.get("qlr"));
                }
                if ((data.containsKey("qlrzjh") && StringUtils.isNotBlank((CharSequence) data.get("qlrzjh")))) {
                    qlrzjh = String.valueOf(data.get("qlrzjh"));
                }
                if ((data.containsKey("zl") && StringUtils.isNotBlank((CharSequence) data.get("zl")))) {
                    zl = String.valueOf(data.get("zl"));
                }
                // cxmd comes from the top-level query data, so every item gets the same value.
                if ((queryData.containsKey("cxmd") && StringUtils.isNotBlank((CharSequence) queryData.get("cxmd")))) {
                    cxMd = String.valueOf(queryData.get("cxmd"));
                }
                resultMap.put("cxmd",cxMd);
                //---------------------------抵押接口-----------------------------
                ResponseXzqlMainEntity responseXzqlMainEntity = new ResponseXzqlMainEntity();
                // The encumbrance query runs only when at least one unit number is present.
                // Otherwise an empty ResponseXzqlMainEntity is stored under "xzqlxx".
                if (StringUtils.isNotBlank(bdcdyh) || StringUtils.isNotBlank(bdcdybh)) {
                    RequestXzqlMainEntity requestXzqlMainEntity = new RequestXzqlMainEntity();
                    requestXzqlMainEntity.setXzqydm(xzqydm);
                    requestXzqlMainEntity.setBdcdyh(bdcdyh);
                    requestXzqlMainEntity.setBdcdyh(bdcdybh);
                    requestXzqlMainEntity.setCqzh(cqzh);
                    responseXzqlMainEntity = queryService.queryXzql(requestXzqlMainEntity);
                }
                resultMap.put("xzqlxx", responseXzqlMainEntity);
                if (responseXzqlMainEntity != null) {
                    // The entity is round-tripped through JSON into a Map so its list fields can
                    // be replaced below with reformatted Map lists. The Map then replaces the
                    // entity under "xzqlxx".
                    Map xzqlMap = (Map) PublicUtil.getBeanByJsonObj(resultMap.get("xzqlxx"), Map.class);

                    if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYyxx())) {
                        List<Map> yyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYyxx(),Map.class);
                        // The index i pairs each converted map with its source entity, which
                        // relies on the conversion keeping list order. A null djsj is left as the
                        // conversion produced it.
                        for (int i=0; i<responseXzqlMainEntity.getYyxx().size(); i++) {
                            if(((ResponseYyxxEntity) responseXzqlMainEntity.getYyxx().get(i)).getDjsj() != null){
                                yyxxList.get(i).put("djsj",DateUtils.formatTime(((ResponseYyxxEntity) responseXzqlMainEntity.getYyxx().get(i)).getDjsj(), DateUtils.DATE_FORMAT));
                            }
                        }
                        xzqlMap.put("yyxx", yyxxList);
                    }

                    if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getDyxx())) {
                        List<Map> dyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getDyxx(),Map.class);
                        // Only non-blank values are passed through zdzfchh with 10. Blank or
                        // missing fields are left untouched.
                        if(CollectionUtils.isNotEmpty(dyxxList)){
                        for (Map dyxx : dyxxList) {
                            if (dyxx.containsKey("bdcdjzmh") && StringUtils.isNotBlank((CharSequence) dyxx.get("bdcdjzmh"))) {
                                dyxx.put("bdcdjzmh", zdzfchh(dyxx.get("bdcdjzmh"),10));
                            }
                            if (dyxx.containsKey("dyqr") && StringUtils.isNotBlank((CharSequence) dyxx.get("dyqr"))) {
                                dyxx.put("dyqr", zdzfchh(dyxx.get("dyqr"),10));
                            }
                        }
                        }
                        xzqlMap.put("dyxx", dyxxList);
                    }

                    if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYdyxx())) {
                        List<Map> ydyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYdyxx(),Map.class);
                        if(CollectionUtils.isNotEmpty(ydyxxList)) {
                            for (Map ydyxx : ydyxxList) {
                                if (ydyxx.containsKey("bdcdjzmh") && StringUtils.isNotBlank((CharSequence) ydyxx.get("bdcdjzmh"))) {
                                    ydyxx.put("bdcdjzmh", zdzfchh(ydyxx.get("bdcdjzmh"),10));
                                }
                                if (ydyxx.containsKey("bdcqzmh") && StringUtils.isNotBlank((CharSequence) ydyxx.get("bdcqzmh"))) {
                                    ydyxx.put("bdcqzmh", zdzfchh(ydyxx.get("bdcqzmh"),10));
                                }
                                if (ydyxx.containsKey("dyqr") && StringUtils.isNotBlank((CharSequence) ydyxx.get("dyqr"))) {
                                    ydyxx.put("dyqr", zdzfchh(ydyxx.get("dyqr"),10));
                                }
                            }
                        }
                        xzqlMap.put("ydyxx", ydyxxList);
                    }

                    if (CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYgxx())) {
                        List<Map> ygxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYgxx(),Map.class);
                        if(CollectionUtils.isNotEmpty(ygxxList)) {
                            for (Map ygxx : ygxxList) {
                                if (ygxx.containsKey("bdcqzmh") && StringUtils.isNotBlank((CharSequence) ygxx.get("bdcqzmh"))) {
                                    ygxx.put("bdcqzmh", zdzfchh(ygxx.get("bdcqzmh"),10));
                                }
                                if (ygxx.containsKey("qlr") && StringUtils.isNotBlank((CharSequence) ygxx.get("qlr"))) {
                                    ygxx.put("qlr", zdzfchh(ygxx.get("qlr"),10));
                                }
                            }
                        }
                        xzqlMap.put("ygxx", ygxxList);
                    }

                    if (CollectionUtils.isNotEmpty( responseXzqlMainEntity.getDiyixx())) {
                        List<Map> diyixxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getDiyixx(),Map.class);
                        if(CollectionUtils.isNotEmpty(diyixxList)) {
                            for (Map diyixx : diyixxList) {
                                if (diyixx.containsKey("dyzmh") && StringUtils.isNotBlank((CharSequence) diyixx.get("dyzmh"))) {
                                    diyixx.put("dyzmh", zdzfchh(diyixx.get("dyzmh"),10));
                                }
                                if (diyixx.containsKey("qlr") && StringUtils.isNotBlank((CharSequence) diyixx.get("qlr"))) {
                                    diyixx.put("qlr", zdzfchh(diyixx.get("qlr"),10));
                                }
                                if (diyixx.containsKey("dyqnr") && StringUtils.isNotBlank((CharSequence) diyixx.get("dyqnr"))) {
                                    diyixx.put("dyqnr", zdzfchh(diyixx.get("dyqnr"),10));
                                }
                            }
                        }
                        xzqlMap.put("diyixx", diyixxList);
                    }

                    resultMap.put("xzqlxx", xzqlMap);
                }

                //---------------------附属设施-----------------------------
                List<Map> fsssxx = new ArrayList<>();
                try {
                    //存在F的才获取附属设施
                    if (bdcdyh.contains("F")) {
                        Map headMap = new HashMap(2);
                        headMap.put("regionCode", "");
                        headMap.put("orgid", "");
                        Map dataMap = new HashMap();
                        dataMap.put("bdcdyh", bdcdyh);
                        Map param = Maps.newHashMap();
                        param.put("head", headMap);
                        param.put("data", dataMap);
                        String fsssresult = "";
                        String queryUrl = "";
                        String jkgjzfsss = "wwsq.query.fsssbybdcdyh.url";
                        // The interface address is resolved per region code and key. A blank
                        // address means no request is sent, so fsssxx stays empty.
                        JkglModel jkglModelfsss = jkglModelService.getJkglModel(xzqydm, jkgjzfsss);
                        queryUrl = jkglModelfsss.getJkdz();
                        // When whole.test.data is "true", a fixed JSON response is used and no
                        // request is sent.
                        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                            fsssresult = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"fsssxx\":[{\"bdcdyh\":\"3201230102319312831287\",\"bdcdybh\":\"111\",\"zl\":\"222\",\"ghytmc\":\"333\",\"ghytdm\":\"444\",\"jzmj\":\"555\",\"tnjzmj\":\"666\",\"fttdmj\":\"777\",\"bz\":\"888\",\"tdsyksqx\":\"999\",\"tdsyjsqx\":\"101010\"}]}}\n";
                        } else if (StringUtils.isNotBlank(queryUrl)) {
                            fsssresult = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim(), jkgjzfsss, null);
                        }
                        // A blank or non-JSON response leaves fsssxx as the empty list. Only a
                        // JSON array under data.fsssxx replaces it.
                        if (StringUtils.isNotBlank(fsssresult) && PublicUtil.isJson(fsssresult)) {
                            Map fsssMap = (Map) JSON.parseObject(fsssresult, Map.class);
                            Map fsssData = (Map) JSON.parseObject(fsssMap.get("data").toString(), Map.class);
                            if (fsssData != null && fsssData.get("fsssxx") != null && PublicUtil.isJsonArray(String.valueOf(fsssData.get("fsssxx")))) {
                                fsssxx = JSON.parseArray(fsssData.get("fsssxx").toString(), Map.class);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On failure fsssxx becomes null and the error code is set. The loop still
                    // goes on to the property lookup for this item.
                    logger.error("附属设施信息接口异常," + e);
                    fsssxx = null;
                    logger.error("附属设施信息查询异常," + cqzh);
                    code = "200213";
                    msg.append("附属设施信息查询异常,");
                }
                resultMap.put("fsssxx", fsssxx);
               /* --------------------查询产权证信息------------------------*/
                // bcfr为第一条产权信息的全部权利人名称，用/分隔
                HashMap<String, String> paramMap = new HashMap<>();
                Map rMap = new HashMap<>();
                paramMap.put("cqzh", cqzh);
                paramMap.put("bdcdyh", bdcdyh);
                paramMap.put("qlrmc", qlrmc);
                paramMap.put("qlrzjh", qlrzjh);
                paramMap.put("zl", zl);
                try {
                    String jkgjzcqzxx = "wwsq.query.getWwsqcfCqzxxFy.url";
                    JkglModel jkglModelcqzxx = jkglModelService.getJkglModel(xzqydm, jkgjzcqzxx);
                    rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(PublicUtil.filterPageMapByV2(paramMap), jkglModelcqzxx);
                    logger.info("rMap=" + JSONObject.toJSONString(rMap));
                    StringBuilder mcs = new StringBuilder();
                    StringBuilder zjhs = new StringBuilder();
                    ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx cqxx = new ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx();
                    if (null != rMap && null != rMap.get("cqxx")) {
                        List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx> cqxxes = PublicUtil.getBeanListByJsonArray(rMap.get("cqxx"), ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx.class);
                        if (CollectionUtils.isNotEmpty(cqxxes)) {
                            // With one record, that record is used. With several, every record is
                            // checked, so a later match overwrites an earlier one: qllx "4", or
                            // the concatenated owner names containing qlrmc. If none matches, the
                            // empty default cqxx stays.
                            if (cqxxes != null && cqxxes.size() == 1) {
                                cqxx = cqxxes.get(0);
                            } else if (cqxxes.size() > 1) {
                                for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx m : cqxxes) {
                                    StringBuilder qlrmcs = new StringBuilder();
                                    for(ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlr : m.getQlrlist()){
                                        qlrmcs.append(qlr.getQlrmc());
                                    }
                                    if ("4".equals(m.getQllx())) {
                                        cqxx = m;
                                    } else if (StringUtils.contains(qlrmcs.toString(), qlrmc)) {
                                        cqxx = m;
                                    }
                                }
                            }
                            StringBuffer bcfr = new StringBuffer();
                            List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr> qlrlist = cqxxes.get(0).getQlrlist();
                            for(ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlr : qlrlist){
                                bcfr.append(qlr.getQlrmc()).append("/");
                            }
                            bcfr.deleteCharAt(bcfr.length()-1);
                            resultMap.put("bcfr", bcfr);
                            // mcs and zjhs, like bcfr, are built from the first record's owners,
                            // not from the record chosen as cqxx.
                            for(ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlrr : cqxxes.get(0).getQlrlist()){
                                mcs.append(qlrr.getQlrmc()).append("/");
                                zjhs.append(qlrr.getQlrzjh()).append("/");
                            }
                        }
                    }
                    String isTdxx = "true";
                    // isTdxx is "false" only when all five land fields are blank; any one of them
                    // filled makes it "true".
                    if(StringUtils.isBlank(cqxx.getZdzhmj())&&StringUtils.isBlank(cqxx.getTdsyjssj())&&StringUtils.isBlank(cqxx.getTdsyqssj())&&StringUtils.isBlank(cqxx.getZdqlxzmc())&&StringUtils.isBlank(cqxx.getZdytmc())){
                        isTdxx ="false";
                    }
                    resultMap.put("isTdxx", isTdxx);
                    resultMap.put("syqzxx", cqxx);
                    // The trailing "/" is dropped, e.g. "A/B/" becomes "A/B". With no owners the
                    // value is null rather than "".
                    resultMap.put("mcs", mcs.length() > 0 ? mcs.substring(0, mcs.length() - 1) : null);
                    resultMap.put("zjhs", zjhs.length() > 0 ? zjhs.substring(0, zjhs.length() - 1) : null);
                    // The item is added only after the property lookup succeeds. If that lookup
                    // throws, the item is left out and the export switches to the error message.
                    resultMapList.add(resultMap);
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("产权信息查询异常," + cqzh);
                    code = "200213";
                    msg.append("产权信息查询异常,");
                }
            }
        }
        byte[] bytes = null;
        String ftlName = "";
        Map root = new HashMap<>();
        root.put("cqxxList", resultMapList);
        logger.info("cqxxList为------------"+resultMapList);
        // Both flags default to false, so the attached-facility and mortgage sections are shown
        // unless configured otherwise.
        if(AppConfig.getBooleanProperty("hlw.xxgkcx.ycfsss",false)){
            root.put("showFsss", "false");
        }else{
            root.put("showFsss", "true");
        }
        if(AppConfig.getBooleanProperty("hlw.xxgkcx.ycdiyi",false)){
            root.put("showDiyi", "false");
        }else{
            root.put("showDiyi", "true");
        }

        root.put("sjly", sjly);
        root.put("cxsj", cxsj);
        root.put("hcdw", hcdw);
        root.put("area", Constants.register_dwdm_mc);
        // Both flags test the same membership of register_dwdm in same_dwdm_enum_nmg. They switch
        // the title and the unit label together.
        boolean bdcdjxxcxjg = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);
        boolean cxdw = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);
        if (bdcdjxxcxjg) {
            root.put("title","不动产登记信息查询结果");
        }else {
            root.put("title","不动产公开信息");
        }
        if (cxdw) {
            root.put("hcdwtitle", "查询单位");
        }else {
            root.put("hcdwtitle", "核查单位");
        }
        ftlName = "exportBdcgkxxPl.ftl";


        // A stamp is added only when the queried region equals this site's region code and the
        // signing type is configured as "hlw".
        if (StringUtils.equals(qxdm, Constants.register_dwdm) && StringUtils.equals("hlw", AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg"))) {
            //配置章
            String qzImagePath = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("pdf.qz.image");
            root.put("qzImgSrc", "file:\\" + qzImagePath);

            Map param = new HashMap<>();
            String xzqydm = Constants.register_dwdm;
            param.put("xzqydm", xzqydm);
            param.put("pzgjz", ftlName);
            // The print position is looked up by region code and template name. Only the first
            // matching row is used. With no row, x, y and qsqk are simply absent from the template
            // data.
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                root.put("x", gxYyLcdyPzList.get(0).getX());
                root.put("y", gxYyLcdyPzList.get(0).getY());
                root.put("qsqk", gxYyLcdyPzList.get(0).getQsqk());
            } else {
                logger.info("pdfBdcgkxxExportPl获取打印配置异常");
            }
        }

        logger.info("root=" + JSONObject.toJSONString(root));
        // The PDF is rendered only when no lookup failed. Otherwise the accumulated messages are
        // written as UTF-8 text.
        if (StringUtils.equals("0000", code)) {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            OutputStream outputStream = null;
            try {
                // The file name is URL-encoded as UTF-8 so the Chinese name can be placed in the
                // header. URLEncoder would turn any spaces into "+".
                response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode("不动产公开信息查询.pdf", "UTF-8"));
                outputStream = response.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        } else {
            try {
                msg.append("请联系管理员。");
                response.getOutputStream().write(msg.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
        }
    }

}
