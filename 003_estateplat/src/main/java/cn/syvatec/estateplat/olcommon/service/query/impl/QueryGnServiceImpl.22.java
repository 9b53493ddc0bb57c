package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.tdxx.ResponseTdxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl.QueryThirdDaxxCurrencyServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseSgatJmhcyxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseTzdsjjJmhcyxxDataEntity;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.mns.common.utils.BinaryUtil;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    QueryThirdDaxxCurrencyServiceImpl queryThirdDaxxCurrencyService;


    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    @Override
    public Map yfwfzmzwcxNt(Map data) {
        Map resultMap = new HashMap();
        String msg = "";
        String result = "";
        String zmbh = "";
        zmbh = CommonUtil.formatEmptyValue(data.get("zmbh"));

        // Default region code when the caller sends none. It selects which interface configuration
        // is loaded below.
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(data.get("qydm")))) {
            data.put("qydm", Constants.register_dwdm);
        }
        if (StringUtils.isBlank(zmbh)) {
            msg = "参数为空";
        }
        // When whole.test.data is "true", a fixed sample is parsed and returned before msg is
        // checked. A blank zmbh therefore still yields sample data alongside the "参数为空" message.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"cxbm\": \"不动产登记中心蜀山分中心\"," +
                    "\"cxsj\": \"Tue Feb 21 18:46:50 CST 2023\"," +
                    "\"message\": \"\"," +
                    "\"pdfbase64\": \"data:application/pdf;base64,JVBERi0xLjQKJeLjz9MKMyA(太长省略)\"," +
                    "\"success\": true}";
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (StringUtils.equals("true", jsonObject.getString("success"))) {
                    resultMap = JSON.parseObject(JSON.toJSONString(jsonObject),Map.class);
                    if (StringUtils.isNotBlank(jsonObject.getString("cxsj"))) {
                        // The sample cxsj is in Date.toString form. It is rewritten as "yyyy-MM-dd
                        // HH:mm:ss", the same form the live branch produces.
                        Date date = new Date(jsonObject.getString("cxsj"));
                        String date1 = DateUtils.dateToString(date,"yyyy-MM-dd HH:mm:ss");
                        resultMap.put("cxsj",date1);
                    } else {
                        resultMap.put("cxsj", cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
                    }
                    if (StringUtils.isNotBlank(jsonObject.getString("pdfbase64"))&&jsonObject.getString("pdfbase64").contains(";base64,")) {
                        // In test mode pngbase64 is a fixed image string and the sample PDF is
                        // never decoded or converted.
                        resultMap.put("pngbase64","iVBORw0KGgoAAAANSUhEUgAAABwAAAAWCAYAAADTlvzyAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAAEnQAABJ0Ad5mH3gAAABASURBVEhLY/zw4cN/BjoCJihNNzBqIdXBqIVUB6MWUh2MWkh1QHcLGauqquhaPTH+BwIomy5gNNFQHQx3CxkYAMrJCmKCc1eKAAAAAElFTkSuQmCC");
                    }
                }
            }
            resultMap.put("msg", msg);
            return resultMap;
        }

        // Only a non-blank zmbh reaches the remote call. zmbh becomes a path segment and the token
        // is sent as the access_token query parameter.
        if (StringUtils.isBlank(msg)) {
            String jkgjz = "wwsq.query.yfwfzmzwcxNt.url";
            String xzqydm = CommonUtil.formatEmptyValue(data.get("qydm"));
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String queryUrl = jkglModel.getJkdz();
            String accessToken=jkglModel.getJktoken();
            result = publicModelService.httpClientPost(null, null, queryUrl + "/" + zmbh + "?access_token=" + accessToken, "wwsq.query.yfwfzmzwcxNt.url", null);


            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (StringUtils.equals("true", jsonObject.getString("success"))) {
                    resultMap = JSON.parseObject(JSON.toJSONString(jsonObject),Map.class);
                    if (StringUtils.isNotBlank(jsonObject.getString("cxsj"))) {

                        String dt = jsonObject.getString("cxsj");
                        String date1 = "";
                        // Locale.ENGLISH is needed so that day and month names in the "EEE MMM dd
                        // HH:mm:ss z yyyy" form parse the same way whatever the server locale is.
                        // If parsing fails, the error is only logged and cxsj is returned as an
                        // empty string.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            date1 = sdf2.format(sdf1.parse(dt));
                        } catch (ParseException e) {
                            logger.info("日志转化异常："+JSON.toJSONString(e));
                        }
                        resultMap.put("cxsj",date1);
                    } else {
                        resultMap.put("cxsj", cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
                    }
                    if(StringUtils.isNotBlank(jsonObject.getString("pdfbase64"))&&jsonObject.getString("pdfbase64").contains(";base64,")){
                        // Drops the data URI prefix before the marker, such as
                        // "data:application/pdf;base64,", and keeps only the encoded PDF.
                        String pdfbase64 = jsonObject.getString("pdfbase64").split(";base64,")[1];
                        // The MIME decoder accepts line breaks inside the Base64 text, where the
                        // basic decoder would throw.
                        byte[] bytes = Base64.getMimeDecoder().decode(pdfbase64);
                        // 转图片格式
                        bytes = PdfAndPngConvertUtil.pdfToPic(bytes,"png");
                        resultMap.put("pngbase64", BinaryUtil.toBase64String(bytes));
                    }
                }
            }

        }

        // On success the map holds every field of the remote response plus msg. A non-JSON reply
        // or a success other than "true" returns only msg.
        resultMap.put("msg", msg);
        return resultMap;
    }

    @Override
    public List<ResponseSgatJmhcyxxDataEntity> hjxxcxTzdsjj(Map<String, String> jtcyxxRequest) {
        List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities = new ArrayList<>();

        String qlrzjh = jtcyxxRequest.get("sfzh");

        if (StringUtils.isNotBlank(qlrzjh)) {
            String czrkhh = dsjjhjhhqcx(jtcyxxRequest);
            if (StringUtils.isNotBlank(czrkhh)) {

                List<ResponseTzdsjjJmhcyxxDataEntity> tzdsjjJmhcyxxDataEntities = dsjjhqhjhxsycyxxcx(czrkhh);
                if (CollectionUtils.isNotEmpty(tzdsjjJmhcyxxDataEntities)) {
                    for (ResponseTzdsjjJmhcyxxDataEntity tzdsjjJmhcyxxDataEntity : tzdsjjJmhcyxxDataEntities) {
                        ResponseSgatJmhcyxxDataEntity sgatJmhcyxxDataEntity = new ResponseSgatJmhcyxxDataEntity();
                        sgatJmhcyxxDataEntity.setCsrq(tzdsjjJmhcyxxDataEntity.getCzrkcsrq());
                        sgatJmhcyxxDataEntity.setGmsfhm(tzdsjjJmhcyxxDataEntity.getCzrkgmsfhm());
                        sgatJmhcyxxDataEntity.setHh(tzdsjjJmhcyxxDataEntity.getCzrkhh());
                        sgatJmhcyxxDataEntity.setXb("");
                        sgatJmhcyxxDataEntity.setXb_zw("");
                        sgatJmhcyxxDataEntity.setXm(tzdsjjJmhcyxxDataEntity.getCzrkxm());
                        sgatJmhcyxxDataEntity.setYhzgx(tzdsjjJmhcyxxDataEntity.getYhzgx());
                        GxYyZdDz yhzgxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("TZDSJJ:YHZGX", tzdsjjJmhcyxxDataEntity.getYhzgx(), "");
                        if (yhzgxGxYyZdDz != null) {
                            tzdsjjJmhcyxxDataEntity.setYhzgx_zw(yhzgxGxYyZdDz.getMc());
                        }
                        sgatJmhcyxxDataEntity.setHjdz(tzdsjjJmhcyxxDataEntity.getCzrkqdz());
                        sgatJmhcyxxDataEntities.add(sgatJmhcyxxDataEntity);
                    }
                }
            }
        }
        return sgatJmhcyxxDataEntities;
    }

    /**
     * 获取户籍户号
     */
    private String dsjjhjhhqcx(Map<String, String> jtcyxxRequest) {
        String czrkhh = "";

        String qlrzjh = jtcyxxRequest.get("sfzh");
        if (StringUtils.isNotBlank(qlrzjh)) {
            String result = null;

            String queryUrl = AppConfig.getProperty("wwsq.query.dsjjhjhhqcx.url");

            if (StringUtils.isNoneBlank(queryUrl)) {
                try {
                    Map headerpMap = new HashMap(1);
                    headerpMap.put("appKey", AppConfig.getProperty("tzdsjj.appKey"));

                    Map param = new HashMap(1);
                    param.put("CZRKGMSFHM", qlrzjh);
                    if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = publicModelService.httpGet(queryUrl, headerpMap, param);
                    } else {
                        result = "{\"code\":200,\"data\":[{\"CZRKHH\":\"321200115011287\"}],\"message\":\"\"}";
                    }

                } catch (Exception e) {
                    logger.error("dsjjhjhhqcx,传送数据给{}的接口异常:{}", queryUrl, e);
                }

            }
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                // code is read with getString, so a numeric 200 in the JSON passes this check just
                // as the string "200" does. A missing or empty data array makes the lookup return
                // an empty value.
                boolean fhcsyz = jsonObject != null && jsonObject.getJSONArray("data") != null
                        && StringUtils.equals("200", jsonObject.getString("code"))
                        && CollectionUtils.isNotEmpty(jsonObject.getJSONArray("data"));
                if (fhcsyz) {
                    List<Map> czrkhhList = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), Map.class);
                    // Only the first record is used; any further entries in data are ignored.
                    czrkhh = CommonUtil.formatEmptyValue(czrkhhList.get(0).get("CZRKHH"));
                }
            }
        }

        return czrkhh;
    }

    /**
     * 获取户籍户号下所有成员信息
     */
    private List<ResponseTzdsjjJmhcyxxDataEntity> dsjjhqhjhxsycyxxcx(String czrkhh) {
        List<ResponseTzdsjjJmhcyxxDataEntity> jtcyhList = new ArrayList<>();

        if (StringUtils.isNotBlank(czrkhh)) {
            String result = null;

            String queryUrl = AppConfig.getProperty("wwsq.query.dsjjhqhjhxsycyxxcx.url");

            if (StringUtils.isNoneBlank(queryUrl)) {
                try {
                    Map headerpMap = new HashMap(1);
                    headerpMap.put("appKey", AppConfig.getProperty("tzdsjj.appKey"));

                    Map param = new HashMap(1);
                    param.put("CZRKHH", czrkhh);
                    if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = publicModelService.httpGet(queryUrl, headerpMap, param);
                    } else {
                        result = "{\"code\":200,\"data\":[{\"CZRKCSRQ\":\"1969-10-30 00:00:00\",\"YHZGX\":\"02\",\"CZRKGMSFHM\":\"321083XXXXXXX2272\",\"CZRKXM\":\"王XX\",\"CZRKQDZ\":\"XXXXXX\",\"CZRKHH\":\"321200115011287\"}," +
                                "{\"CZRKCSRQ\":\"1968-04-05 00:00:00\",\"YHZGX\":\"12\",\"CZRKGMSFHM\":\"321281XXXXX327\",\"CZRKXM\":\"李XX\",\"CZRKQDZ\":\"江苏省兴化市XXXX\",\"CZRKHH\":\"321200115011287\"}," +
                                "{\"CZRKCSRQ\":\"1993-09-13 00:00:00\",\"YHZGX\":\"30\",\"CZRKGMSFHM\":\"321281XXXXXXXX226X\",\"CZRKXM\":\"王芳\",\"CZRKQDZ\":\"江苏省兴化市XXXX\",\"CZRKHH\":\"321200115011287\"}],\"message\":\"\"}";
                    }
                } catch (Exception e) {
                    logger.error("dsjjhqhjhxsycyxxcx,传送数据给{}的接口异常:{}", queryUrl, e);
                }
            }

            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                boolean fhcsyz = jsonObject != null && jsonObject.getJSONArray("data") != null
                        && StringUtils.equals("200", jsonObject.getString("code"))
                        && CollectionUtils.isNotEmpty(jsonObject.getJSONArray("data"));
                if (fhcsyz) {

                    jtcyhList = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), ResponseTzdsjjJmhcyxxDataEntity.class);

                }
            }

        }

        return jtcyhList;
    }


    @Override
    public Map queryDaxx(Map data) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
        String zsxmid = CommonUtil.formatEmptyValue(data.get("zsxmid"));
        if (StringUtils.isBlank(zsxmid)) {
            throw new WwException("0001");
        }
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        String jkgjz = "wwsq.query.daxx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        Map<String, String> requestOneDaxx = new HashMap<>();
        // The certificate item id is sent to the archive query under the key xmid.
        requestOneDaxx.put("xmid", zsxmid);
        djbxxDataEntityList = queryThirdDaxxCurrencyService.getDaxxListByQlr(requestOneDaxx, jkglModel);

        returnMap.put("code", code);
        returnMap.put("data", djbxxDataEntityList);
        return returnMap;
    }

    @Override
    public Map queryTdxx(Map data) {
        Map qtcsMap = new HashMap<>();
        String xzqydm = CommonUtil.formatEmptyValue(data.get("xzqydm"));
        String zl = CommonUtil.formatEmptyValue(data.get("zl"));
        String code = "9999";
        String msg = "";
        String jkgjz = "wwsq.query.tdcx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String jkzddz = "";
        String queryUrl = "";
        String result = "";
        if (jkglModel != null) {
            // The token is appended straight after the address with no separator, and "&zl=" is
            // added later. So the configured jkdz must already carry a query string that ends
            // exactly where the token belongs.
            queryUrl = jkglModel.getJkdz() + jkglModel.getJktoken();
            jkzddz = jkglModel.getJkzddz();
        }
        List<ResponseTdxxEntity> tdxxList = new ArrayList<>();
        // Both the URL and jkzddz must be set, because jkzddz is the dictionary prefix that
        // changeTdxxDataEntity needs.
        if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"tdxxList\":[{\"zl\":\"合肥市经开区繁华大道**1号\",\"djh\":\"340104483012GB00001\",\"qlsdfsdm\":\"2\",\"bdcdyh\":\"340104483012GB00001W00000000\",\"syqlx\":\"101\",\"qlsdfsmc\":\"地表\",\"tdsyqmj\":\"21672.5\",\"tdyt\":\"0809\",\"tdsyqr\":\"国有\",\"zdmj\":\"21672.5\"},{\"zl\":\"合肥市经开区繁华大道**9号\",\"djh\":\"340104483007GB00010\",\"qlsdfsdm\":\"2\",\"bdcdyh\":\"340104483007GB00010W00000000\",\"tdsyjssj\":\"2056-07-13\",\"syqlx\":\"102\",\"qlsdfsmc\":\"地表\",\"tdsyqmj\":\"55756.1\",\"tdyt\":\"0601\",\"tdsyqr\":\"国有\",\"zdmj\":\"55756.1\"}]}";
            } else {
                queryUrl = queryUrl + "&zl=" + zl;
                result = publicModelService.httpClientGet("", queryUrl, jkgjz, PublicUtil.hex32());
            }
        } else {
            msg = "接口没有配置，请联系管理员配置";
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // An empty tdxxList array still counts as found and yields code "0000" with an empty
            // list.
            boolean existed = jsonObject.getJSONArray("tdxxList") != null;
            if (existed) {
                code = "0000";
                tdxxList = JSON.parseArray(jsonObject.getJSONArray("tdxxList").toJSONString(), ResponseTdxxEntity.class);
                tdxxList = changeTdxxDataEntity(tdxxList, jkzddz, xzqydm);
            } else {
                code = "2001";
            }
        } else {
            msg = "接口返回参数异常";
        }
        qtcsMap.put("msg", msg);
        qtcsMap.put("code", code);
        qtcsMap.put("tdxxList", tdxxList);
        return qtcsMap;
    }

    /**
     * Replaces each land use code with the standard code and name from the dictionary named jkzddz
     * + "TDYT". For example, the prefix "AB_" reads "AB_TDYT". Entities are changed in place and
     * the same list is returned. A blank jkzddz leaves every entry untouched, including xzqydm and
     * xzqymc.
     */
    private List<ResponseTdxxEntity> changeTdxxDataEntity(List<ResponseTdxxEntity> tdxxList, String jkzddz, String xzqydm) {
        // 字段字典转义
        if (CollectionUtils.isNotEmpty(tdxxList)) {
            if (StringUtils.isNotBlank(jkzddz)) {
                for (ResponseTdxxEntity tdxxEntity : tdxxList) {
                    tdxxEntity.setXzqydm(xzqydm);
                    tdxxEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                    // A code with no dictionary match keeps the interface's own value, and its
                    // name stays unset.
                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "TDYT", tdxxEntity.getTdyt(), "");
                    if (tdytGxYyZdDz != null) {
                        tdxxEntity.setTdyt(tdytGxYyZdDz.getSjdm());
                        tdxxEntity.setTdytmc(tdytGxYyZdDz.getSjmc());
                    }

                    GxYyZdDz tdytGxYyZdDz2 = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "TDYT", tdxxEntity.getTdyt2(), "");
                    if (tdytGxYyZdDz2 != null) {
                        tdxxEntity.setTdyt2(tdytGxYyZdDz2.getSjdm());
                        tdxxEntity.setTdytmc2(tdytGxYyZdDz2.getSjmc());
                    }

                    GxYyZdDz tdytGxYyZdDz3 = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "TDYT", tdxxEntity.getTdyt3(), "");
                    if (tdytGxYyZdDz3 != null) {
                        tdxxEntity.setTdyt3(tdytGxYyZdDz3.getSjdm());
                        tdxxEntity.setTdytmc3(tdytGxYyZdDz3.getSjmc());
                    }
                }
            }
        }
        return tdxxList;
    }
}
