package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyDgYjjf;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.jzzwfw.Md5Tools;
import cn.syvatec.estateplat.olcommon.service.payment.GxYyDgYjjfService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {

    private static final String CCB_JF_URL = AppConfig.getProperty("ccb.jf.url");//建行缴费接口

    private static final String CCB_JF_MERCHANTID =  AppConfig.getProperty("ccb.jf.merchantid");//建行缴费接口商户号
    private static final String CCB_JF_POSID =  AppConfig.getProperty("ccb.jf.posid");//建行缴费接口终端号
    private static final String CCB_JF_BRANCHID = AppConfig.getProperty("ccb.jf.branchid");//建行缴费接口分行号
    private static final String CCB_JF_PUB = AppConfig.getProperty("ccb.jf.pub");

    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    GxYyDgYjjfService gxYyDgYjjfService;
    
    @Override
    public Map scyjdh(Map params) {
        String result="";
        // When whole.test.data is "true", a fixed reply is used and neither the token nor the HTTP
        // call is made.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"statusCode\":\"0000\"},\"data\":{\"yjdh\":\"11\",\"zje\":11,\"jkrmc\":\"11\",\"jkrzjh\":\"11\",\"sfxmsl\":11}}";
        }else {
            // The configured URL ends with "?token=", so the access token is the only query
            // parameter.
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.scyjdh.url")) + "?token=";
            String accessToken = getYkqToken();
            Map paramMap = new HashMap();
            paramMap.put("data", params);
            paramMap.put("head", Maps.newHashMap());
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,url + accessToken,null,null);//同步执行
        }
        Map resultMap = new HashMap();

        // 0007 is the default result and is returned whenever the reply is not JSON.
        resultMap.put("code","0007");

        if (!PublicUtil.isJson(result)) return resultMap;

        JSONObject resultObj = JSON.parseObject(result);
        JSONObject headObj = resultObj.getJSONObject("head");
        // A reply without a head object is not handled here. Any status other than 0000 is passed
        // back as the code.
        if(!StringUtils.equals("0000",headObj.getString("statusCode"))){
            resultMap.put("code",headObj.getString("statusCode"));
            return resultMap;
         }
        GxYyDgYjjf gxYyDgYjjf = JSON.parseObject(JSON.toJSONString(resultObj.getJSONObject("data")), GxYyDgYjjf.class);
        resultMap.put("code","0000");
        resultMap.put("data",gxYyDgYjjf);
        return resultMap;
    }

    @Override
    public Map plkd(Map params) {
        String result="";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"成功\"},\"data\":{\"jksbm\":\"111\",\"xnzzh\":\"111\",\"skfmc\":\"111\",\"khh\":\"111\"}}";
        }else {
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.plkd.url")) + "?token=";
            String accessToken = getYkqToken();
            Map paramMap = new HashMap();
            paramMap.put("data", params);
            paramMap.put("head", Maps.newHashMap());
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,url + accessToken,null,null);//同步执行
        }
        Map resultMap = new HashMap();

        resultMap.put("code","0007");

        if (!PublicUtil.isJson(result)) return resultMap;

        JSONObject resultObj = JSON.parseObject(result);
        JSONObject headObj = resultObj.getJSONObject("head");
        // 61007 is checked before the general failure test so it is logged and returned as its own
        // code.
        if(StringUtils.equals("61007",headObj.getString("statusCode"))){
            logger.info("plkd:改月结单号已经执行过批量开单："+params.get("yjdh"));
            resultMap.put("code","61007");//该月结单号已经执行过批量开单
            return resultMap;
        }

        if(!StringUtils.equals("0000",headObj.getString("statusCode"))){
            logger.info("plkd:一卡清批量开单接口返回异常："+params.get("yjdh"));
            resultMap.put("code",headObj.getString("statusCode"));
            return resultMap;
        }
        GxYyDgYjjf gxYyDgYjjf = JSON.parseObject(JSON.toJSONString(resultObj.getJSONObject("data")), GxYyDgYjjf.class);
        //更新月结单信息
        String yjdh = (String)params.get("yjdh");
        // yjdh comes from the request rather than the reply, so the update targets the record the
        // caller named.
        gxYyDgYjjf.setYjdh(yjdh);
        gxYyDgYjjfService.update(gxYyDgYjjf);

        resultMap.put("code","0000");
        // The returned data is re-read from storage after the update, not taken from the reply.
        resultMap.put("data",gxYyDgYjjfService.queryById(yjdh));
        return resultMap;
    }

    @Override
    public Map plkdjfztcx(Map params) {
        String yjdh = (String)params.get("yjdh");
        //依据月结单号查询月结缴费主表数据，调用一卡清接口需要包含金库识别码和相对应账户
        GxYyDgYjjf gxYyDgYjjf = gxYyDgYjjfService.queryById(yjdh);
        Map resultMap = new HashMap();
        // The record is looked up before the test-data switch, so a missing record returns 0007 in
        // test mode too.
        if(gxYyDgYjjf==null){
            logger.info("plkdjfztcx:未查询到月结缴费数据gxYyDgYjjf");
            resultMap.put("code","0007");
            return resultMap;
        }
        String result="";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"jfzt\":\"1\"}}";
        }else {
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.plkdjfztcx.url"))+ "?token=";
            String accessToken = getYkqToken();
            Map paramMap = new HashMap();
            // 加入必备参数
            params.remove("yjdh");
            params.put("jksbm",gxYyDgYjjf.getJksbm());
            params.put("xnzzh",gxYyDgYjjf.getXnzzh());
            paramMap.put("data", params);
            paramMap.put("head", Maps.newHashMap());
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,url + accessToken,null,null);//同步执行
        }

        if (!PublicUtil.isJson(result)){
            resultMap.put("code","0007");
            return resultMap;
        }

        JSONObject resultObj = JSON.parseObject(result);

        JSONObject headObj = resultObj.getJSONObject("head");
        if(!StringUtils.equals("0000",headObj.getString("statusCode"))){
            logger.info("plkdjfztcx:一卡清批量开单缴费状态查询接口返回异常");
            resultMap.put("code",headObj.getString("statusCode"));
            return resultMap;
        }
        JSONObject dataObj = resultObj.getJSONObject("data");
        resultMap.put("code","0000");
        // Only the jfzt value is returned, not the whole data object.
        resultMap.put("data",dataObj.getString("jfzt"));
        return resultMap;
    }

    @Override
    public Map wechatCcbJf(Map params) {
        String slbh = (String)params.get("slbh");
        String jfje = (String)params.get("jfje");
        String qlrmc = (String)params.get("qlrmc");
        String openId = String.valueOf(params.get("openId"));
        String result="";
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"SUCCESS\":\"true\",\"ERRCODE\":\"\",\"ERRMSG\":\"\",\"TXCODE\":\"\",\"appId\":\"11\",\"timeStamp\":\"11\",\"nonceStr\":\"11\",\"package\":\"11\",\"signType\":\"11\",\"paySign\":\"11\",\"partnerid\":\"11\",\"prepayid\":\"11\",\"mweb_url\":\"11\"}}";
        }else {
            //openId-->qlrmc存入reids
            logger.info("wechatCcbJf:redisKey:"+openId);
            logger.info("wechatCcbJf:redisValue:"+qlrmc);
            // This key is keyed by openId and has no expiry, unlike the uuid key in ccbJf. An
            // absent openId becomes the key "null".
            redisUtils.set(openId,qlrmc);
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.ccbjf.url"))+ "?token=";
            String accessToken = getYkqToken();
            Map paramMap = new HashMap();
            // These puts write back the values just read. openId is now stored in its
            // String.valueOf form.
            params.put("slbh",slbh);
            params.put("jfje",jfje);
            params.put("openId",openId);
            paramMap.put("data", params);
            paramMap.put("head", Maps.newHashMap());
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,url + accessToken,null,null);//同步执行
        }
        Map resultMap = new HashMap();

        if (!PublicUtil.isJson(result)){
            resultMap.put("code","0007");
            return resultMap;
        }

        JSONObject resultObj = JSON.parseObject(result);

        JSONObject headObj = resultObj.getJSONObject("head");
        if(!StringUtils.equals("0000",headObj.getString("statusCode"))){
            logger.info("ccbJf:一卡清建行缴费下单接口返回异常");
            resultMap.put("code",headObj.getString("statusCode"));
            return resultMap;
        }
        JSONObject dataObj = resultObj.getJSONObject("data");
        resultMap.put("code","0000");
        // The data object is copied into a plain Map for the caller.
        resultMap.put("data",JSON.parseObject(JSON.toJSONString(dataObj), Map.class));
        return resultMap;
    }

    @Override
    public Map ccbJf(Map params) {
        String slbh = String.valueOf(params.get("slbh"));
        String jfje = String.valueOf(params.get("jfje"));
        String qlrmc = String.valueOf(params.get("qlrmc"));
        logger.info("ccbJf:qlrmc1-->"+qlrmc);
        //生成UUID作为reids标识
        String uuid = getGUID();
        //uuid-->qlrmc存入redis
        redisUtils.set(uuid,qlrmc,3600L);
        // A LinkedHashMap keeps the key order that both the signed string and the query string
        // depend on.
        LinkedHashMap<String,Object> macParam = new LinkedHashMap<>();
        macParam.put("MERCHANTID",CCB_JF_MERCHANTID);
        macParam.put("POSID",CCB_JF_POSID);
        macParam.put("BRANCHID",CCB_JF_BRANCHID);
        macParam.put("ORDERID",slbh);
        // jfje went through String.valueOf, so a missing amount becomes "null" and throws
        // NumberFormatException. A double is rendered with a decimal point, e.g. "12" is signed
        // and sent as PAYMENT=12.0.
        macParam.put("PAYMENT",Double.parseDouble(jfje));
        macParam.put("CURCODE","01");
        macParam.put("TXCODE","520100");
        macParam.put("REMARK1",uuid);
        macParam.put("REMARK2","");
        macParam.put("TYPE","1");
        macParam.put("PUB",CCB_JF_PUB);
        macParam.put("GATEWAY","");
        macParam.put("CLIENTIP","");
        macParam.put("REGINFO","");
        macParam.put("PROINFO","");
        macParam.put("REFERER","");
        // The MAC is computed over this map's insertion order, so reordering or adding entries
        // changes the signature. PUB is signed here but removed before the URL is built.
        String mac = macSign(macParam,CCB_JF_PUB);
        Map paramMap = new LinkedHashMap();
        paramMap.putAll(macParam);
        // PUB is dropped only after signing, and MAC is appended last, so the URL carries every
        // signed field except PUB, followed by MAC.
        paramMap.remove("PUB");
        paramMap.put("MAC",mac);
        String url = CCB_JF_URL+"?"+getUrlParam(paramMap);
        logger.info("ccbJf: url-->"+url);
        Map resultMap = new HashMap();
        Map urlMap = new HashMap();
        urlMap.put("url",url);
        resultMap.put("code","0000");
        resultMap.put("data",urlMap);
        return resultMap;
    }
    /**
     * Each of the 16 positions first picks digit, upper or lower case with equal chance, then a
     * character within that class. So classes are equally likely, not individual characters.
     */
    public String getGUID() {
        StringBuilder uid = new StringBuilder();
        //产生16位的强随机数
        Random rd = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            //产生0-2的随机数
            int type = rd.nextInt(3);
            switch (type){
                case 0:
                    //0-9的随机数
                    uid.append(rd.nextInt(10));
                    break;
                case 1:
                    //ASCII在65-89之间为大写,获取大写随机
                    uid.append((char)(rd.nextInt(25)+65));
                    break;
                case 2:
                    //ASCII在97-121之间为小写，获取小写随机
                    uid.append((char)(rd.nextInt(25)+97));
                    break;
                default:
                    break;
            }
        }
        return uid.toString();
    }

    private  String getUrlParam(Map paramMap){
        StringBuilder sb = new StringBuilder();
        paramMap.forEach((key,value)->{
            sb.append(key).append("=").append(value).append("&");
        });
        // This drops the trailing "&". The map needs at least one entry, otherwise substring(0,-1)
        // throws.
        return sb.substring(0,sb.length()-1);
    }

    private  String  macSign(Map macParam,String key){
        Set<Map.Entry<String,Object>> entrySet  = macParam.entrySet();
        StringBuilder sb = new StringBuilder();
        entrySet.forEach(entry->{
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        });
        // This drops the trailing "&". It needs a non-empty map, like getUrlParam.
        String result = sb.substring(0,sb.length()-1);
        // 加密前参数含PUB，不写入日志
        logger.info("macSign加密前参数已生成");
        result = Md5Tools.encode(result);
        // Only the MD5 digest is logged, never the plain string that contains PUB.
        logger.info("macSign加密后参数："+result);
        return result;
    }
}
