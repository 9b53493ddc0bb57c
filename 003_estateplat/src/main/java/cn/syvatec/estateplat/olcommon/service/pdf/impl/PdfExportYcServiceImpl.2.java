package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    QueryService queryService;

    /**
     * @description 组装抵押权首次登记的申请信息与权利人信息
     */
    @Override
    public Map bdcDyqScdjBySlbh(Map<String, String> map) {
        // Stays "2001" unless an Sqxx row is found, in which case it becomes "0000"; the maps are
        // filled in either case.
        String code = "2001";
        String slbh = map.get("slbh");
        String isdy = map.get("isdy");
        String sqid = map.get("sqid");
        // When the caller gives no sqid, it is looked up from slbh; both are then used as filters
        // for the Sqxx query.
        if (StringUtils.isBlank(sqid)) {
            sqid = sqxxService.getSqxxDySqidBySlbh(slbh);
        }
        // The result always holds the three keys qlrxx, sqxx and code, even when nothing is found.
        Map resultMap = new HashMap(3);
        Map sqxxMap = new HashMap();
        Map qlrxxMap = new HashMap();
        ArrayList dyqrMc = new ArrayList();
        ArrayList dyqrLxdh = new ArrayList();
        ArrayList dyqrDlrmc = new ArrayList();
        ArrayList dyqrZjh = new ArrayList();

        ArrayList dyrMc = new ArrayList();
        ArrayList dyrLxdh = new ArrayList();
        ArrayList dyrDlrmc = new ArrayList();
        ArrayList dyrZjh = new ArrayList();

        ArrayList zwrMc = new ArrayList();
        ArrayList zwrLxdh = new ArrayList();
        ArrayList zwrZjh = new ArrayList();
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        hashMap.put("sqid", sqid);
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            code = "0000";
            Sqxx sqxx = sqxxList.get(0);
            String bdcdyh = sqxx.getBdcdyh();
            // StringUtils.substring returns null for a null bdcdyh and an empty string when bdcdyh
            // is shorter than the start index. So short unit numbers give empty fields and throw
            // no exception.
            String zdhszm = StringUtils.substring(bdcdyh, 12, 14);
            String dzwdwdmszm = StringUtils.substring(bdcdyh, 19, 20);
            sqxxMap.put("zdhszm", zdhszm);
            sqxxMap.put("dzwszm", dzwdwdmszm);
            sqxxMap.put("qllx", sqxx.getQllx());
            sqxxMap.put("dyfs", sqxx.getDyfs());
            sqxxMap.put("zl", sqxx.getZl());
            if (sqxx.getBdbzzqse() != null) {
                sqxxMap.put("bdbzzqse", sqxx.getBdbzzqse());
                // The amount goes through doubleValue, so BigDecimal.valueOf works on the double's
                // string form, not on the original value.
                BigDecimal decimalD = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                sqxxMap.put("bdbzzqseDx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
            } else {
                // Both keys are still set, to empty strings, so the template can always read them.
                sqxxMap.put("bdbzzqse", "");
                sqxxMap.put("bdbzzqseDx", "");
            }
            // The dates are only added when present. When missing, the keys are absent from
            // sqxxMap rather than empty.
            if (sqxx.getZwlxqxksrq() != null) {
                sqxxMap.put("zwlxqxksrq", cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxksrq(), FastDateFormat.getInstance("yyyy年MM月dd日")));
            }
            if (sqxx.getZwlxqxjsrq() != null) {
                sqxxMap.put("zwlxqxjsrq", cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxjsrq(), FastDateFormat.getInstance("yyyy年MM月dd日")));
            }
            // With isdy "0", the location and certificate number are overwritten with their
            // zdzfchh(…, 35) forms. Other isdy values keep the raw zl and set no bdcqzsh.
            if (StringUtils.equals("0", isdy)) {
                sqxxMap.put("zl", zdzfchh(sqxx.getZl(), 35));
                // dyzmh takes priority. fczh is used only when dyzmh is blank.
                String bdcqzh = sqxx.getDyzmh();
                if (StringUtils.isBlank(sqxx.getDyzmh())) {
                    bdcqzh = sqxx.getFczh();
                }
                sqxxMap.put("bdcqzsh", zdzfchh(bdcqzh, 35));
            }
            // Parties are read by sqid, not slbh. Only qlrlx 1, 2 and 4 are collected, and all
            // other types are dropped. The four lists of each group are filled in the same order,
            // so index i refers to the same party in each.
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqid);
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        dyqrMc.add(qlr.getQlrmc());
                        dyqrLxdh.add(qlr.getQlrlxdh());
                        dyqrDlrmc.add(qlr.getDlrmc());
                        dyqrZjh.add(qlr.getQlrzjh());
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        dyrMc.add(qlr.getQlrmc());
                        dyrLxdh.add(qlr.getQlrlxdh());
                        dyrDlrmc.add(qlr.getDlrmc());
                        dyrZjh.add(qlr.getQlrzjh());
                    } else if (StringUtils.equals("4", qlr.getQlrlx())) {
                        zwrMc.add(qlr.getQlrmc());
                        zwrLxdh.add(qlr.getQlrlxdh());
                        zwrZjh.add(qlr.getQlrzjh());
                    }
                }
            }
        }
        // Runs even when no Sqxx was found, giving empty joins. Names use 35, phone and id numbers
        // 26, agent names 13. The debtor group has no agent list.
        qlrxxMap.put("dyqrMc", zdzfchh(StringUtils.join(dyqrMc, ","), 35));
        qlrxxMap.put("dyqrLxdh", zdzfchh(StringUtils.join(dyqrLxdh, ","), 26));
        qlrxxMap.put("dyqrDlrmc", zdzfchh(StringUtils.join(dyqrDlrmc, ","), 13));
        qlrxxMap.put("dyqrZjh", zdzfchh(StringUtils.join(dyqrZjh, ","), 26));
        qlrxxMap.put("dyrMc", zdzfchh(StringUtils.join(dyrMc, ","), 35));
        qlrxxMap.put("dyrLxdh", zdzfchh(StringUtils.join(dyrLxdh, ","), 26));
        qlrxxMap.put("dyrDlrmc", zdzfchh(StringUtils.join(dyrDlrmc, ","), 13));
        qlrxxMap.put("dyrZjh", zdzfchh(StringUtils.join(dyrZjh, ","), 26));
        qlrxxMap.put("zwrMc", zdzfchh(StringUtils.join(zwrMc, ","), 35));
        qlrxxMap.put("zwrLxdh", zdzfchh(StringUtils.join(zwrLxdh, ","), 26));
        qlrxxMap.put("zwrZjh", zdzfchh(StringUtils.join(zwrZjh, ","), 26));
        resultMap.put("qlrxx", qlrxxMap);
        resultMap.put("sqxx", sqxxMap);

        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * @description 不动产抵押权首次登记
     */
    @Override
    public void getBdcdyqscdjOutPutStream(String slbh, String sqid, HttpServletResponse httpServletResponse) {
        String ftlName = "bdcdyqscdj.ftl";
        // With a blank slbh nothing is written to the response at all.
        if (StringUtils.isNotBlank(slbh)) {
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            searchMap.put("isdy", "0");
            searchMap.put("sqid", sqid);
            Map<String, Object> root = bdcDyqScdjBySlbh(searchMap);
            outPutStream(ftlName, root, httpServletResponse, null);
        }
    }


    @Override
    public void getLqzxOutPutStream(String zl,String djh, String bdcdyh,String cqzh,String xzqydm,String dwname,String username,HttpServletResponse httpServletResponse) {
        String ftlName="yzlqzx.ftl";
        Map resultMap = new HashMap();
        Map root = new HashMap();

        // If any of zl, djh, bdcdyh or cqzh is blank, no lookup is made. The PDF is still
        // produced, with only cxrq, dwname and username in root.
        if(!StringUtils.isAnyBlank(zl,djh, bdcdyh,cqzh)){
            String result = "";
            String queryUrl = "";
            // When whole.test.data is "true", a fixed sample response is used instead of calling
            // the interface.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // 测试环境下使用固定的示例数据
                result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"page\":\"当前页\",\"itemSize\":\"当前页记录数，可能小于pageSize \",\"total\":\"总页数\",\"pageSize\":\"每页记录数\",\"records\":\"100\",\"lqxx\":[{\"cqzh\":\"房权证合产字第0000000001号\",\"bdcdyh\":\"340104000000GB00000F00000000 \",\"zl\":\"示例区样板路1号示例小区1幢101 \",\"mj\":\"78.5\",\"sfdy\":\"0\",\"sfcf\":\"0\",\"djh\":\"1\",\"lz\":\"1\",\"qllx\":\"\",\"qllxmc\":\"\",\"ldsyksqx\":\"\",\"ldsyjsqx\":\"\",\"lb\":\"\",\"xb\":\"\",\"zlnd\":\"\",\"zs\":\"\",\"zysz\":\"\",\"qszt\":\"1\",\"fj\":\"\",\"sfyy\":\"\",\"sfsd\":\"\",\"sfyg\":\"\",\"qlrlist\":[{\"qlrfddbr\":\"\",\"qlrfddbrlxdh\":\"\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\",\"qlrfddbrzjh\":\"\",\"qlrmc\":\"123\",\"qlrsfzjzl\":\"\",\"qlrsfzjzlmc\":\"\",\"qlrlxdh\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"gybl\":\"\",\"qlrlx\":\"\",\"qlrzjh\":\"332\"}]}]}}\n";

                if (PublicUtil.isJson(result)) {
                    resultMap = JSON.parseObject(result, Map.class);
                    Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                    resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                    List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("lqxx").toString()).toJavaList(JSONObject.class);
                    for (JSONObject obj0 : lqxx) {
                        JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                        List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                        StringBuffer qlrmc = new StringBuffer();
                        StringBuffer qlrzjh = new StringBuffer();
                        StringBuffer xzzt = new StringBuffer();
                        for (JSONObject obj : list){
                            // The comma is decided by whether the buffer is still blank. A blank
                            // first name therefore makes the next name follow with no comma. A
                            // null value appends the text "null", since StringBuffer does that for
                            // null strings.
                            if(StringUtils.isBlank(qlrmc)){
                                qlrmc.append(obj.getString("qlrmc"));
                            }else {
                                qlrmc.append(",").append(obj.getString("qlrmc"));
                            }
                            if (StringUtils.isBlank(qlrzjh)){
                                qlrzjh.append(obj.getString("qlrzjh"));
                            }else {
                                qlrzjh.append(",").append(obj.getString("qlrzjh"));
                            }
                        }
                        obj0.put("qlrmc", qlrmc);
                        obj0.put("qlrzjh", qlrzjh);
                        // Status codes 0, 1 and 2 become their names. Any other value is left as
                        // received.
                        switch (CommonUtil.formatEmptyValue(obj0.get("qszt"))){
                            case "0":
                                obj0.put("qszt", "临时");
                                break;
                            case "1":
                                obj0.put("qszt", "现势");
                                break;
                            case "2":
                                obj0.put("qszt", "注销");
                                break;
                            default:
                                break;
                        }
                        // A "0" in sfdy adds 抵押 and a "0" in sfcf adds 查封. Both together give
                        // "抵押、查封", and neither gives an empty xzzt.
                        if("0".equals(obj0.getString("sfdy"))){
                            xzzt.append("抵押");
                        }
                        if("0".equals(obj0.getString("sfcf"))){
                            if(StringUtils.isBlank(xzzt)){
                                xzzt.append("查封");
                            }else{
                                xzzt.append("、").append("查封");
                            }
                        }
                        obj0.put("xzzt",xzzt);
                    }
                    resultMap.put("lqxx", lqxx);
                    // root is replaced by the first lqxx record alone, so the PDF shows one
                    // record. An empty lqxx makes get(0) throw IndexOutOfBoundsException.
                    root = JSON.parseObject(lqxx.get(0).toString(), Map.class);
                }
            } else {
                String jkgjz = "wwsq.query.lqzx.url";
                if (StringUtils.isBlank(xzqydm)) {
                    // Falls back to Constants.register_dwdm for finding the interface address.
                    xzqydm = Constants.register_dwdm;
                }
                Map headMap = new HashMap(2);
                headMap.put("regionCode", "");
                headMap.put("orgid", "");
                Map pageInfoMap = new HashMap(2);
                // Only one record is requested, which matches the template using just the first
                // one.
                pageInfoMap.put("pageSize", "1");
                pageInfoMap.put("pageNumber", "1");
                //封装数据
                Map dataMap = new HashMap();
                dataMap.put("cqzh", cqzh);
                dataMap.put("zl", zl);
                dataMap.put("bdcdyh", bdcdyh);
                dataMap.put("djh", djh);
                Map param = Maps.newHashMap();
                param.put("head", headMap);
                param.put("pageInfo", pageInfoMap);
                param.put("data", dataMap);
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                queryUrl = jkglModel.getJkdz();
                // With no configured address, no request is sent and result stays empty.
                if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                    result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim(), jkgjz, null);
                }
                if (PublicUtil.isJson(result)) {
                    resultMap = JSON.parseObject(result, Map.class);
                    Map head = JSON.parseObject(resultMap.get("head").toString(), Map.class);
                    resultMap = JSONArray.parseObject(resultMap.get("data").toString(), Map.class);
                    List<JSONObject> lqxx = JSONArray.parseArray(resultMap.get("lqxx").toString()).toJavaList(JSONObject.class);
                    for (JSONObject obj0 : lqxx) {
                        JSONArray jsonArray = JSONArray.parseArray(obj0.get("qlrlist").toString());
                        // The qllx code is replaced by its dictionary name before the template
                        // sees it.
                        obj0.put("qllx", zdService.getRedisUtilsDictMcByDm("QLLX", obj0.getString("qllx")));
                        List<JSONObject> list = jsonArray.toJavaList(JSONObject.class);
                        StringBuffer qlrmc = new StringBuffer();
                        StringBuffer qlrzjh = new StringBuffer();
                        StringBuffer xzzt = new StringBuffer();
                        for (JSONObject obj : list){
                            // Each name is put through zdzfchh(…, 10) before joining, and the
                            // joined string is put through it again below. The changed entries are
                            // written back through qlrlist.
                            obj.put("qlrmc", zdzfchh(obj.getString("qlrmc"),10));
                            if(StringUtils.isBlank(qlrmc)){
                                qlrmc.append(obj.getString("qlrmc"));
                            }else {
                                qlrmc.append(",").append(obj.getString("qlrmc"));
                            }
                            if (StringUtils.isBlank(qlrzjh)){
                                qlrzjh.append(obj.getString("qlrzjh"));
                            }else {
                                qlrzjh.append(",").append(obj.getString("qlrzjh"));
                            }
                        }
                        obj0.put("qlrlist",list);
                        obj0.put("qlrmc", zdzfchh(qlrmc.toString(),10));
                        obj0.put("qlrzjh", qlrzjh);
                        switch (CommonUtil.formatEmptyValue(obj0.get("qszt"))){
                            case "0":
                                obj0.put("qszt", "临时");
                                break;
                            case "1":
                                obj0.put("qszt", "现势");
                                break;
                            case "2":
                                obj0.put("qszt", "注销");
                                break;
                            default:
                                break;
                        }
                        if("0".equals(obj0.getString("sfdy"))){
                            xzzt.append("抵押");
                        }
                        if("0".equals(obj0.getString("sfcf"))){
                            if(StringUtils.isBlank(xzzt)){
                                xzzt.append("查封");
                            }else{
                                xzzt.append("、").append("查封");
                            }
                        }
                        obj0.put("xzzt",xzzt);
                    }
                    resultMap.put("lqxx", lqxx);
                    // lqxx must hold at least one record here too, or get(0) throws.
                    root = JSON.parseObject(lqxx.get(0).toString(), Map.class);
                }
            }

            RequestXzqlMainEntity requestXzqlMainEntity=new RequestXzqlMainEntity();
            // The restriction query always uses Constants.register_dwdm, not the xzqydm passed in.
            requestXzqlMainEntity.setXzqydm(Constants.register_dwdm);
            requestXzqlMainEntity.setBdcdyh(bdcdyh);
            ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(requestXzqlMainEntity);
            root.put("xzqlxx",responseXzqlMainEntity);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The query time is the server's current time, formatted as yyyy-MM-dd HH:mm:ss.
        root.put("cxrq", sdf.format(new Date()));
        root.put("dwname", dwname);
        root.put("username", username);
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = getClass().getResource("/").getPath().replace("classes/", "");
        }
        // Must run on a thread bound to an HTTP request. Outside one, getRequestAttributes returns
        // null and this cast is followed by a NullPointerException.
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = requestAttributes.getRequest();
        byte[] bytes = PDFExportUtil.createPDF(request, ftlName, root);
        OutputStream outputStream = null;
        try {
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            LOGGER.error("outPutStream:{}", e);
        }
        try {
            // The stream is closed here and again in finally. If getOutputStream failed above,
            // outputStream is still null at this point.
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            LOGGER.error("outPutStream", e);
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                LOGGER.error("outPutStream", e);
            }
        }
    }

}
