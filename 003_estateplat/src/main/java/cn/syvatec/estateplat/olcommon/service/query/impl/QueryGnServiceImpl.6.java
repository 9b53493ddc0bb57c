package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestZdtDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtData;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    JkglModelService jkglModelService;

    private static  final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    @Override
    public Map onlinePay(Map map) {
        String result = "";
        //返回提示信息的状态码
        String code = "0000";
        String queryUrl = "";
        // 参数
        Map paramMap = new HashMap();
        Map paramMap2 = new HashMap();
        //返回结果
        Map resultMap = new HashMap();
        //在线交费参数
        paramMap.put("reqBillId", "bdc" + map.get("proid"));
        paramMap.put("ienCode", map.get("zsdwbh"));
        paramMap.put("placeCode", map.get("kpdbm"));
        paramMap.put("billCode", map.get("pjzldm"));
        paramMap.put("payer", map.get("jkrmc"));
        paramMap.put("regCode", map.get("xzqh"));
        paramMap.put("effectiveDate", map.get("jzjfrq"));
        paramMap.put("payerName", map.get("jkfmc"));
        paramMap.put("payerTel", map.get("jkflxfs"));
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("kpr")))) {
            paramMap.put("author", map.get("kpr"));
        } else {
            paramMap.put("author", map.get("jkrmc"));
        }
        paramMap.put("payerType", map.get("jkrlx"));
        paramMap.put("creditCode", map.get("jkrdm"));
        paramMap.put("itemDetails", map.get("sfxmmx"));
        // Only a JSON-array string is reshaped. Each item's keys are renamed to the gateway names
        // and the result replaces the raw value stored just above. Any other value is passed
        // through unchanged.
        if (PublicUtil.isJsonArray(map.get("sfxmmx").toString())) {
            List<Map> sfxmmx = JSON.parseArray(map.get("sfxmmx").toString(), Map.class);
            for (Map m : sfxmmx) {
                m.put("chargeNo", m.get("sfxmbh"));
                m.put("chargeName", m.get("sfxmmc"));
                m.put("chargemoney", m.get("xmsfje"));
                m.put("chargeNum", m.get("xmsfsl"));
                m.put("maxLimit", m.get("jezdz"));
                m.put("minLimit", m.get("jezxz"));
                m.remove("sfxmbh");
                m.remove("sfxmmc");
                m.remove("xmsfje");
                m.remove("xmsfsl");
                m.remove("jezdz");
                m.remove("jezxz");
            }
            paramMap.put("itemDetails", sfxmmx);
        }

        String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("base.url"));
        // The query string ends open at pay_data= so the payment side can append its result to
        // this callback address.
        paramMap.put("payResultUrl", checkUploadPath + "/estateplat-olcommon/api/v2/queryZxjf/getPayInfo?pay_data=");

        logger.info("黑河在线缴费入参=" + JSON.toJSONString(paramMap));
        try {
            // The whole parameter map travels as one URL-encoded JSON query parameter, pay_data.
            // UTF-8 is always supported by Java, so the catch is not reached in practice.
            paramMap2.put("pay_data", URLEncoder.encode(JSON.toJSONString(paramMap), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // In whole-test-data mode a fixed response is parsed and no remote call is made.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"status\":\"200\",\"paylink\":\"https://testepay.example/epay/83/#/orderpay?token=XXXX\",\"msg\":\"调用成功\"}\n";
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
            }
        } else {
            String jkgjz = "wwsq.zxjf.url";
            queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty(jkgjz));
            // A blank configured URL skips the call. The result stays empty and the method returns
            // an empty map.
            if(queryUrl!=null&& StringUtils.isNotBlank(queryUrl)){
                result=publicModelService.httpClientGet("pay_data="+paramMap2.get("pay_data"), queryUrl.trim(), jkgjz,null);
            }
            // Any non-JSON reply gives an empty map, so callers cannot tell a failed call from an
            // empty answer.
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
            }
        }

        return resultMap;
    }

    @Override
    public void pushJfResult(Map map) {
        String result = "";

        //返回提示信息的状态码
        String code = "0000";
        String queryUrl = "";

        String jkgjz = "wwsq.zxjf.ts.url";
        queryUrl = AppConfig.getProperty(jkgjz);
        String tokenKey = "";
        String accessToken = "";

        Map headMap = new HashMap<>(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");

        Map dataMap = new HashMap();
        dataMap.put("jfztdm",CommonUtil.formatEmptyValue(map.get("jfztdm")));
        dataMap.put("proid",CommonUtil.formatEmptyValue(map.get("proid")));

        Map param = Maps.newHashMap();
        param.put("head",headMap);
        param.put("data",dataMap);

        tokenKey = AppConfig.getProperty("wwsq.zxjf.ts.token.key");
        // The token is fetched only when a token key is configured. Otherwise it stays empty and
        // the URL is used as configured.
        if(StringUtils.isNoneBlank(tokenKey)){
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
        }

        if(queryUrl!=null&& StringUtils.isNotBlank(queryUrl)){
            // The access token is appended directly to the URL, so the configured URL must end
            // where the token belongs.
            result= publicModelService.httpClientPost(JSON.toJSONString(param),null, queryUrl.trim()+accessToken,jkgjz,null);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The reply is only logged when head.msg is 0000. Nothing is returned or raised either
            // way.
            if (jsonObject.getJSONObject("head") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("msg"))) {
                logger.info("缴费状态推送==="+jsonObject.getJSONObject("head").getString("msg"));
            }
        }
    }

    @Override
    public Map Hxyzh(Map hashMap) {
        String result = "";
        String queryUrl = "";
        //返回结果
        Map resultMap = new HashMap();

        //参数
        Map hashMap2 = new HashMap();
        hashMap2.put("zsh", hashMap.get("qzxlh"));
        hashMap2.put("zzjUsername",hashMap.get("zzjUsername"));
        // ZSID and LZRZJH are read with these exact upper-case keys from the incoming map.
        hashMap2.put("zsid", hashMap.get("ZSID"));
        hashMap2.put("transtionId", hashMap.get("transtionId"));
        hashMap2.put("lzrzjh", hashMap.get("LZRZJH"));
        hashMap2.put("fzrq",hashMap.get("fzrq"));

        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"success\":true,\"qqsj\":\"2018-12-07 14:15:56:894\",\"page\":0,\"size\":0,\"qtime\":0,\"records\":0,\"total\":0,\"cxbh\":null,\"jlid\":null,\"statusCode\":0,\"message\":\"操作成功\",\"data\":null}\n";
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
            }
        } else {
            String jkgjz = "wwsq.query.hxyzhBb.url";
            queryUrl = AppConfig.getProperty(jkgjz);
            String tokenKey = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.hxyzhBb.token.key"));
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            // The table prefix tied to the token key picks which dictionary the user lookup below
            // reads.
            String tableDz = tokenModelService.getTableDzByTokenKey(tokenKey);

            // Read before the dictionary lookup may overwrite zzjUsername in the request map.
            String zzjUsername = CommonUtil.formatEmptyValue(hashMap2.get("zzjUsername"));

            // Translates the terminal user name into its code and display name. With no dictionary
            // entry the name is sent as given and zzjId is left out.
            GxYyZdDz yhxxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "YHXX", "", zzjUsername) ;
            if(yhxxGxYyZdDz!=null){
                hashMap2.put("zzjId",yhxxGxYyZdDz.getSjdm());
                hashMap2.put("zzjUsername",yhxxGxYyZdDz.getSjmc());
            }

            if(queryUrl!=null&& StringUtils.isNotBlank(queryUrl)){
                result=publicModelService.httpClientPost(JSON.toJSONString(hashMap2),null, queryUrl.trim()+accessToken,jkgjz,null);
            }
            if (PublicUtil.isJson(result)) {
                resultMap = JSON.parseObject(result, Map.class);
            }
        }

        return resultMap;
    }

    /**
     * 宗地图
     */
    @Override
    public void showZdtPic(String bdcdyh, String xzqydm, HttpServletResponse httpServletResponse) {
        if(StringUtils.isNotBlank(bdcdyh)) {
            // Every occurrence of the character 等 is removed before the unit number is sent.
            bdcdyh = StringUtils.replaceAll(bdcdyh,"等","");
        }
        OutputStream os = null;
        InputStream is = null;
        try {
            // If the stream cannot be obtained, os stays null. Processing continues, but every
            // write is skipped.
            os = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            logger.error("获取Response输出流错误", e);
        }
        try {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                byte[] data = null;
                String pdfWaterMarkBgImage=AppConfig.getProperty("pdf.waterMark.bg.image");
                if(StringUtils.isNotBlank(pdfWaterMarkBgImage)){
                    File file = new File(pdfWaterMarkBgImage);
                    is = new FileInputStream(file);
                }
                if(is!=null){
                    data = new byte[is.available()];
                    is.read(data);
                }
                ResponseZdtDataEntity responseZdtDataEntity = new ResponseZdtDataEntity();
                responseZdtDataEntity.setBase64Code(data);
                if (os != null) {
                    os.write(responseZdtDataEntity.getBase64Code());
                }
            } else {
                RequestZdtDataEntity requestZdtDataEntity = new RequestZdtDataEntity();
                requestZdtDataEntity.setBdcdyh(bdcdyh);

                String jkgjz = "wwsq.query.zdt.url";
                // The endpoint and token come from the interface table for this region. Without an
                // entry, both stay empty strings.
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                String accessToken = "";
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                }
                // The region code is added to the request only when one is given.
                if (StringUtils.isNotBlank(xzqydm)) {
                    requestZdtDataEntity.setQjgldm(xzqydm);
                }
                String zdtResult = publicModelService.httpClientPost(JSON.toJSONString(requestZdtDataEntity),null, queryUrl.trim()+accessToken,"wwsq.query.zdt.url",null);
                if (PublicUtil.isJson(zdtResult)) {
                    // Selects the response shape. Three listed register codes, any code contained
                    // in same.dwdm.enum.ah, or choose.system set to dj3.0 get a flat
                    // ResponseZdtDataEntity with base64Code. Every other setup gets a
                    // ResponseZdtData whose picture sits at data.zdt.
                    boolean flag = StringUtils.equals("340100", Constants.register_dwdm) || StringUtils.equals("340300", Constants.register_dwdm)|| (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm))|| StringUtils.equals("320900", Constants.register_dwdm)|| StringUtils.equals("dj3.0", AppConfig.getProperty("choose.system"));
                    if (flag) {

                        ResponseZdtDataEntity responseZdtDataEntity = JSON.parseObject(zdtResult, ResponseZdtDataEntity.class);
                        // With no picture returned, the configured default image
                        // wwsq.query.zdt.mrtp is loaded instead. A null stream also leads here,
                        // but then nothing is written.
                        if (responseZdtDataEntity.getBase64Code() == null || os == null) {
                            // 没有返回图片时使用默认图片
                            String mrtp = AppConfig.getProperty("wwsq.query.zdt.mrtp");
                            if(StringUtils.isNotBlank(mrtp)){
                                is = new FileInputStream(mrtp);
                                byte[] data = new byte[is.available()];
                                is.read(data);
                                responseZdtDataEntity.setBase64Code(data);
                                if (os != null) {
                                    os.write(responseZdtDataEntity.getBase64Code());
                                }
                            }
                        } else if (os != null) {
                            os.write(responseZdtDataEntity.getBase64Code());
                        }


                    } else {
                        ResponseZdtData responseZdtData = JSON.parseObject(zdtResult, ResponseZdtData.class);
                        if (responseZdtData.getData() == null || responseZdtData.getData().getZdt() == null || os == null) {
                            // In the nested shape the default image is used only when the data
                            // object exists. A null data object leaves the response body empty.
                            if (responseZdtData.getData() != null) {
                                String mrtp = AppConfig.getProperty("wwsq.query.zdt.mrtp");
                                if(StringUtils.isNotBlank(mrtp)){
                                    is = new FileInputStream(mrtp);
                                    byte[] data = new byte[is.available()];
                                    is.read(data);
                                    responseZdtData.getData().setZdt(data);
                                    if (os != null) {
                                        os.write(responseZdtData.getData().getZdt());
                                    }
                                }
                            }
                        } else if (os != null) {
                            os.write(responseZdtData.getData().getZdt());
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("宗地图获取失败", e);
        } finally {
            // Both streams are closed here on every path, including after an exception.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                logger.error("流关闭发生错误", e);
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                logger.error("流关闭发生错误", e);
            }
        }
    }

    /**
     * 分层分户图
     */
    @Override
    public void showFcfhtPic(String isXz, String bdcqzh, String xzqydm, String type,String username, HttpServletResponse httpServletResponse) {
        OutputStream os = null;
        InputStream is = null;

        Map paramMap1 = new HashMap();
        Map paramMap2 = new HashMap();
        Map paramMap3 = new HashMap();

        String jkgjz1 = "wwsq.query.fcfht.daxx.url";
        String jkgjz2 = "wwsq.query.fcfht.mlxx.url";
        String jkgjz3 = "wwsq.query.fcfht.fjxx.url";

        String result1="";
        String result2="";
        String result3="";

        String queryUrl1 = "";
        String queryUrl2 = "";
        String queryUrl3 = "";

        String basestr = "";

        try {
            if("true".equals(isXz)){
                // The download header must be set before the output stream is taken. Headers are
                // ignored once the response body is committed.
                httpServletResponse.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode("分层分户图.png", "UTF-8"));//下载名称
            }
            os = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            logger.error("获取Response输出流错误", e);
        }

        // The token key is fixed and does not depend on the region code. A blank token skips all
        // three calls.
        String accessToken = tokenModelService.getRealestateAccessToken("hffct");

        if(StringUtils.isNotBlank(accessToken)) {
            try {
                paramMap1.put("cqzh",bdcqzh);
                paramMap1.put("type",type);
                JkglModel jkglModel1 = jkglModelService.getJkglModel(xzqydm, jkgjz1);
                if (jkglModel1 != null && StringUtils.isNotBlank(jkglModel1.getJkdz())) {
                    queryUrl1 = jkglModel1.getJkdz();
                }
                // First of three chained calls. This one returns imgid, which the next two use as
                // archid.
                result1 = publicModelService.httpClientPost(JSON.toJSONString(paramMap1), null, queryUrl1.trim() + accessToken, jkgjz1, null);
                if(PublicUtil.isJson(result1)){
                    JSONObject jsonObject1 = JSON.parseObject(JSON.parse(result1).toString());

                    // Each step goes on only when head.statusCode is 0000 and data is present.
                    // Otherwise nothing is written.
                    if(jsonObject1.getJSONObject("head") != null && jsonObject1.getJSONObject("data") != null && StringUtils.equals("0000",jsonObject1.getJSONObject("head").getString("statusCode")) ){
                        Map resultMap1 = (Map)jsonObject1.get("data");
                        paramMap2.put("archid",resultMap1.get("imgid"));
                        JkglModel jkglModel2 = jkglModelService.getJkglModel(xzqydm, jkgjz2);
                        if (jkglModel2 != null && StringUtils.isNotBlank(jkglModel2.getJkdz())) {
                            queryUrl2 = jkglModel2.getJkdz();
                        }
                        result2 = publicModelService.httpClientPost(JSON.toJSONString(paramMap2), null, queryUrl2.trim() + accessToken, jkgjz2, null);
                        if(PublicUtil.isJson(result2)){
                            JSONObject jsonObject2 = JSON.parseObject(JSON.parse(result2).toString());

                            if(jsonObject2.getJSONObject("head") != null && jsonObject2.getJSONObject("data") != null && StringUtils.equals("0000",jsonObject2.getJSONObject("head").getString("statusCode")) ){
                                Map resultMap2 = (Map)jsonObject2.get("data");

                                // The catalogue list from the second call supplies the page to
                                // fetch.
                                JSONArray jsonArray = JSONArray.parseArray(resultMap2.get("mlxx").toString());
                                List<Map> list = jsonArray.toJavaList(Map.class);

                                paramMap3.put("archid",resultMap1.get("imgid"));
                                // The first catalogue entry's fromPage becomes the current page.
                                // An empty list leaves currentpage out.
                                if(list.size() > 0){
                                    paramMap3.put("currentpage",list.get(0).get("fromPage"));
                                }
                                paramMap3.put("type",type);
                                paramMap3.put("username",username);
                                JkglModel jkglModel3 = jkglModelService.getJkglModel(xzqydm, jkgjz3);
                                if (jkglModel3 != null && StringUtils.isNotBlank(jkglModel3.getJkdz())) {
                                    queryUrl3 = jkglModel3.getJkdz();
                                }
                                result3 = publicModelService.httpClientPost(JSON.toJSONString(paramMap3), null, queryUrl3.trim() + accessToken, jkgjz3, null);
                                if(PublicUtil.isJson(result3)){
                                    JSONObject jsonObject3 = JSON.parseObject(JSON.parse(result3).toString());
                                    if(jsonObject3.getJSONObject("head") != null && jsonObject3.getJSONObject("data") != null && StringUtils.equals("0000",jsonObject3.getJSONObject("head").getString("statusCode")) ){
                                        Map resultMap3= (Map)jsonObject3.get("data");

                                        basestr = CommonUtil.formatEmptyValue(resultMap3.get("base64"));
                                        // The third call returns the picture as base64 text. A
                                        // blank value decodes to zero bytes, giving an empty body.
                                        byte[] picByte = Base64.getDecoder().decode(basestr);
                                        os.write(picByte);
                                    }
                                } else{
                                    logger.error("wwsq.query.fcfht.fjxx.url返回出错");
                                }
                            }
                        } else{
                            logger.error("wwsq.query.fcfht.mlxx.url返回出错");
                        }
                    }
                } else{
                    logger.error("wwsq.query.fcfht.daxx.url返回出错");
                }
            } catch (Exception e) {
                logger.error("宗地图获取失败", e);
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    logger.error("流关闭发生错误", e);
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    logger.error("流关闭发生错误", e);
                }
            }
        }else{
            // Without a token nothing is written to the response.
            logger.error("合肥分层分户图获取token失败或为空");
        }

    }
}
