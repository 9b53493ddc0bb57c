package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyRoleZrzdPz;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Resource;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the request envelopes for the payment platform and the one-card ("ykq") interfaces, and
 * reads back their nested JSON replies. Callers receive plain maps of the results.
 */
@Service
public class YkqServiceImpl implements YkqService {
    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    TokenModelService tokenModelService;
    @Resource
    private WctJyDdxxDao ddxxDao;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    RoleDao roleDao;

    @Override
    public Map getPayUrlSc(Map map) {
        List<ResponseSfssxxDataEntity> sfssxxDataEntityList = new ArrayList<>();
        JkglModel jkglModel = jkglModelService
                .getJkglModel(Constants.register_dwdm, "wwsq.query.sfssxx.url");
        String fwuuid = "";
        String jksbm = "";
        String resultsf = null;
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            //获取token值，用于访问接口
            accessToken = jkglModel.getJktoken();
        }
        Map data = new HashMap(4);
        data.put("slbh", map.get("slbh"));
        data.put("qlrlb", "");
        data.put("cxbz", "");
        data.put("xmid", "");
        String jsonStr = JSON.toJSONString(data);
        resultsf = publicModelService
                .httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, "wwsq.query.sfssxx.url", null);
        // Starts at scale 1, so the sum keeps the widest scale among the parts. For example, 0.0 +
        // "12.50" + "3" gives amount "15.50"; with no fee rows the amount sent is "0.0".
        BigDecimal hj = BigDecimal.valueOf(0.0);
        if (StringUtils.isNotBlank(resultsf)) {
            sfssxxDataEntityList = JSON.parseArray(resultsf, ResponseSfssxxDataEntity.class);
            // An empty list or a blank reply leaves fwuuid and jkm as empty strings, and the bill
            // request is still sent.
            if (sfssxxDataEntityList.size() > 0) {
                fwuuid = sfssxxDataEntityList.get(0).getFwuuid();
                // Only the first record is used. Its first fee item supplies jkm, while the amount
                // below adds up every fee item of that record.
                jksbm = sfssxxDataEntityList.get(0).getBdcSfxxDTOS().get(0).getBdcSlSfxxDO().getJfsewmurl();
                for (ResponseBdcSfxxDtos bdcSfxx : sfssxxDataEntityList.get(0).getBdcSfxxDTOS()) {
                    hj = hj.add(new BigDecimal(bdcSfxx.getBdcSlSfxxDO().getHj()));
                }
            }
        }
        String result1 = null;
        String resultM1 = null;
        Map p = new HashMap();
        String result = null;
        List<Map> expandList = new ArrayList<>();
        Map<String,Object> allMap = new HashMap();
        Map paramMap = new HashMap();
        Map billPayByIntegrated = new HashMap();
        Map requestMap = new HashMap();
        Map headMap = new HashMap();
        Map bodyMap0 = new HashMap();
        Map userNameMap = new HashMap();
        Map passWordMap = new HashMap();
        String channelId = AppConfig.getProperty("sc.dk.channelId");
        String userName = AppConfig.getProperty("sc.dk.userName");
        String passWord = AppConfig.getProperty("sc.dk.passWord");
        userNameMap.put("name","expandName");
        userNameMap.put("value", userName);
        expandList.add(userNameMap);
        passWordMap.put("name", "expandPwd");
        passWordMap.put("value", passWord);
        expandList.add(passWordMap);

        headMap.put("channel_id",channelId);
        headMap.put("tran_date",getNowDate());
        bodyMap0.put("fwuuid",fwuuid);
        bodyMap0.put("jkm",jksbm);
        bodyMap0.put("zrfcsfbz","2");
        bodyMap0.put("amount", hj.toString());
        headMap.put("tran_id","TAX.INTEGRATE.HX.BILLPAY");
        // A fresh 32-character sequence is generated for each request, so a retry is a new
        // transaction to the platform.
        headMap.put("tran_seq", PublicUtil.hex32());
        headMap.put("expand",expandList);
        requestMap.put("head",headMap);
        requestMap.put("body",bodyMap0);
        billPayByIntegrated.put("request",requestMap);
        paramMap.put("billPayByIntegrated", billPayByIntegrated);
        allMap.put("params", paramMap);
        // In test-data mode the platform is not called and the result stays an empty string.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "";
        } else {
            String url = AppConfig.getProperty("sc.getjfurl.url");
            url = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientGetHyzf(allMap, url, "sc.getjfurl.url",null);
        }
        // The reply is nested as result → body → payUrl/orderId. Each level is turned back into a
        // string and parsed again, so a missing "result" or "body" key throws rather than
        // returning an empty map.
        if (PublicUtil.isJson(result)){
            Map resultMap = (Map)PublicUtil.getBeanByJsonObj(result, Map.class);
            resultM1 =  resultMap.get("result").toString();
            if (PublicUtil.isJson(resultM1)) {
                Map resultMMap = (Map) PublicUtil.getBeanByJsonObj(resultM1, Map.class);
                result1 = resultMMap.get("body").toString();
                if (PublicUtil.isJson(result1)) {
                    Map bodyMap = (Map) PublicUtil.getBeanByJsonObj(result1, Map.class);
                    p.put("payUrl", bodyMap.get("payUrl").toString());
                    p.put("orderId", bodyMap.get("orderId").toString());
                    //更新订单信息表
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(map.get("slbh").toString());
                    logger.info("舒城更新ddxx表");
                    HashMap ddxxParam = new HashMap();
                    ddxxParam.put("slbh", sqxxList.get(0).getSlbh());
                    //查询有无历史订单信息
                    List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxParam);
                    // Every existing order row for the slbh is overwritten with the newest order
                    // id and pay URL. A new row is inserted only when none exist.
                    if (ddxxList.size() > 0) {
                        for (WctJyDdxx ddxx : ddxxList) {
                            ddxx.setDdbh(bodyMap.get("orderId").toString());
                            ddxx.setUrl(bodyMap.get("payUrl").toString());
                            ddxxDao.updateDdxx(ddxx);
                            logger.info("舒城更新ddxx表111" + JSON.toJSONString(ddxx));
                        }
                    } else {
                        //无历史信息则新增
                        WctJyDdxx ddxx = new WctJyDdxx();
                        ddxx.setSlbh(sqxxList.get(0).getSlbh());
                        ddxx.setDdbh(bodyMap.get("orderId").toString());
                        ddxx.setUrl(bodyMap.get("payUrl").toString());
                        ddxxDao.saveDdxx(ddxx);
                        logger.info("舒城更新ddxx表222" + JSON.toJSONString(ddxx));
                    }
                }
            }
        }
        return p;
    }

    @Override
    public String getZfztSc(Map map) {
        String result1 = null;
        String zfzt = null;
        String result = null;
        String orderId = "";
        String resultM1 = null;
        HashMap m = new HashMap();
        m.put("slbh", map.get("slbh"));
        List<WctJyDdxx> ddxxs = ddxxDao.getWctJyDdxxByMap(m);
        if (ddxxs.size() > 0) {
            // Only the first order row is queried; with no rows the orderId sent is an empty
            // string.
            orderId = ddxxs.get(0).getDdbh();
        }
        List<Map> expandList = new ArrayList<>();
        Map billPayByIntegrated = new HashMap();
        Map requestMap = new HashMap();
        Map headMap = new HashMap();
        Map bodyMap0 = new HashMap();
        Map userNameMap = new HashMap();
        Map passWordMap = new HashMap();
        Map<String,Object> allMap = new HashMap();
        Map paramMap = new HashMap();
        String channelId = AppConfig.getProperty("sc.dk.channelId");
        String userName = AppConfig.getProperty("sc.dk.userName");
        String passWord = AppConfig.getProperty("sc.dk.passWord");
        userNameMap.put("name","expandName");
        userNameMap.put("value", userName);
        expandList.add(userNameMap);
        passWordMap.put("name", "expandPwd");
        passWordMap.put("value", passWord);
        expandList.add(passWordMap);
        headMap.put("channel_id",channelId);
        headMap.put("tran_date",getNowDate());
        headMap.put("tran_id","TAX.INTEGRATE.HX.TRADE");
        headMap.put("tran_seq", PublicUtil.hex32());
        headMap.put("expand",expandList);
        bodyMap0.put("orderId",orderId);
        requestMap.put("head",headMap);
        requestMap.put("body",bodyMap0);
        billPayByIntegrated.put("request",requestMap);
        paramMap.put("billPayByIntegrated", billPayByIntegrated);
        allMap.put("params", paramMap);
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            // In test-data mode a canned reply with zfzt SUCCESS is used, so the paid-state
            // updates below run without any platform call.
            result = "{\"result\":{\"head\":{\"channel_id\":\"YOUR_CHANNEL_ID\",\"expand\":[{\"name\":\"expandName\",\"value\":\"YOUR_EXPAND_NAME\"},{\"name\":\"expandPwd\",\"value\":\"YOUR_EXPAND_PWD\"}],\"tran_date\":\"20200420\",\"tran_id\":\"TAX.INTEGRATE.HX.TRADE\",\"tran_seq\":\"c8we340wer6i4573abr9323850e55420\"},\"body\":{\"zfzt\":\"SUCCESS\"}}}\n";
        } else {
            String url = AppConfig.getProperty("sc.getzfzt.url");
            url = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientGetHyzf(allMap, url, "sc.getzfzt.url",null);
        }
        if (PublicUtil.isJson(result)){
            Map resultMap = (Map)PublicUtil.getBeanByJsonObj(result, Map.class);
            resultM1 =  resultMap.get("result").toString();
            if (PublicUtil.isJson(resultM1)) {
                Map resultMMap = (Map) PublicUtil.getBeanByJsonObj(resultM1, Map.class);
                result1 = resultMMap.get("body").toString();
                if (PublicUtil.isJson(result1)) {
                    Map bodyMap = (Map) PublicUtil.getBeanByJsonObj(result1, Map.class);
                    zfzt = bodyMap.get("zfzt").toString();
                    if ("SUCCESS".equals(zfzt)) {
                        //缴费成功条件下缴费状态上传
                        ResponseSfssxxDataEntity responseSfssxxDataEntity = new ResponseSfssxxDataEntity();
                        responseSfssxxDataEntity.setSlbh(map.get("slbh").toString());
                        responseSfssxxDataEntity.setJfzt("1");
                        String queryUrl = AppConfig.getProperty("wwsq.ts.jssfsszt.url");
                        String tokenKey = AppConfig.getProperty("wwsq.ts.jssfsszt.token.key");
                        // The paid state is pushed only when both the URL and the token key are
                        // configured.
                        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(tokenKey));
                            String resultjf = publicModelService.httpClientPost(JSON.toJSONString(responseSfssxxDataEntity), null, queryUrl.trim() + accessToken, null, null);
                            if (PublicUtil.isJson(resultjf)) {
                                JSONObject jsonObject = JSON.parseObject(resultjf);
                                //访问结果返回
                                if (StringUtils.equals("true", CommonUtil.formatEmptyValue(jsonObject.get("success")))) {
                                    logger.info("更新缴费状态成功！");
                                }
                            }
                        } else {
                            logger.debug("wwsq.ts.jssfsszt.url、wwsq.ts.jssfsszt.token.key 未配置");
                        }
                        // The local jfzt is set to "2" even when the push above was skipped,
                        // failed, or returned success other than "true". Remote and local states
                        // can therefore differ.
                        HashMap updateMap = new HashMap(3);
                        updateMap.put("slbh", map.get("slbh").toString());
                        updateMap.put("jfzt","2");
                        sqxxService.updateSqxxJfztBySlbh(updateMap);
                    }
                }
            }
        }
        return zfzt;
    }

    @Override
    public GxYyRoleZrzdPz selectRoleZrzdPz(Map map) {
        return roleDao.selectRoleZrzdPz(map);
    }

    @Override
    public void saveRoleZrzdPz(GxYyRoleZrzdPz pz) {
        Map map = new HashMap();
        map.put("userGUid",pz.getYhid());
        GxYyRoleZrzdPz gxYyRoleZrzdpz = roleDao.selectRoleZrzdPz(map);
        if(gxYyRoleZrzdpz == null){
            pz.setId(PublicUtil.hex32());
            roleDao.saveRoleZrzdPz(pz);
        }
    }

    @Override
    public Map zrzdbd(Map map) {
        Map resultData = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Adds the timestamp to the caller's map, so the caller sees the change. The format is 14
        // digits, yyyyMMddHHmmss.
        map.put("timestamp",sdf.format(new Date()));
        logger.info("政融终端绑定开始请求一卡清："+AppConfig.getProperty("ykq.zrzdbd.url"));
        String url = AppConfig.getProperty("ykq.zrzdbd.url");
        // The token is appended after "?token=", so the configured address must not already carry
        // a query string.
        url = AppConfig.getPlaceholderValue(url)+"?token=";
        String accessToken = getYkqToken();
        String code = "";
        Map params = Maps.newHashMap();
        params.put("data",map);
        params.put("head",Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params),url+accessToken,Map.class,null,null);
        logger.info(JSON.toJSONString(result));
        if(result == null){
            code = "610010";
        }
        Map head = result == null ? null : (Map)PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if(head == null){
            code = "610010";
        } else if(head.containsKey("returncode") || head.containsKey("statusCode")){
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode")))?CommonUtil.formatEmptyValue(head.get("returncode")):CommonUtil.formatEmptyValue(head.get("statusCode"));
        }else{
            // No reply, no head, or neither code key all map to "610010".
            code = "610010";
        }
        if(StringUtils.equals("0000",code)){
            resultData = (Map)PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
        }else if(StringUtils.equals("513",code)){
            code = "610011";
        }
        HashMap returnMap = new HashMap();
        returnMap.put("data",resultData);
        returnMap.put("code",code);
        return  returnMap;

    }

    @Override
    public Map yhkjf(Map map) {
        Map resultData = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        map.put("timestamp",sdf.format(new Date()));
        logger.info("政融银行卡缴费开始请求一卡清："+AppConfig.getProperty("ykq.yhkjf.url"));
        String url = AppConfig.getProperty("ykq.yhkjf.url");
        url = AppConfig.getPlaceholderValue(url)+"?token=";
        String accessToken = getYkqToken();
        String code = "";
        Map params = Maps.newHashMap();
        params.put("data",map);
        params.put("head",Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params),url+accessToken,Map.class,null,null);
        logger.info(JSON.toJSONString(result));
        // Same code resolution as zrzdbd, except that the fallback is "61002" and "513" is not
        // remapped.
        if(result == null){
            code = "61002";
        }
        Map head = result == null ? null : (Map)PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if( head == null){
            code = "61002";
        } else if(head.containsKey("returncode") || head.containsKey("statusCode")){
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode")))?CommonUtil.formatEmptyValue(head.get("returncode")):CommonUtil.formatEmptyValue(head.get("statusCode"));
        }else{
            code = "61002";
        }
        if(StringUtils.equals("0000",code)){
            resultData = (Map)PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
        }
        HashMap returnMap = new HashMap();
        returnMap.put("data",result);
        returnMap.put("code",code);
        return  returnMap;
    }


    @Override
    public Map jhzf(Map map) {
        Map resultData = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        map.put("timestamp",sdf.format(new Date()));
        logger.info("政融聚合支付缴费开始请求一卡清："+AppConfig.getProperty("ykq.jhzf.url"));
        String url = AppConfig.getProperty("ykq.jhzf.url");
        url = AppConfig.getPlaceholderValue(url)+"?token=";
        String accessToken = getYkqToken();
        String code = "";
        Map params = Maps.newHashMap();
        params.put("data",map);
        params.put("head",Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params),url+accessToken,Map.class,null,null);
        logger.info(JSON.toJSONString(result));
        if(result == null){
            code = "61002";
        }
        Map head = result == null ? null : (Map)PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if( head == null){
            code = "61002";
        } else if(head.containsKey("returncode") || head.containsKey("statusCode")){
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode")))?CommonUtil.formatEmptyValue(head.get("returncode")):CommonUtil.formatEmptyValue(head.get("statusCode"));
        }else{
            code = "61002";
        }
        if(StringUtils.equals("0000",code)){
            resultData = (Map)PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
        }
        HashMap returnMap = new HashMap();
        returnMap.put("data",result);
        returnMap.put("code",code);
        return  returnMap;

    }

    @Override
    public Map bdjy(Map map) {
        Map resultData = new HashMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        map.put("timestamp",sdf.format(new Date()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        String time = sdf1.format(date);
        //补充商户订单号
        Random random = new Random();
        // Always a 7-digit number, from 1000000 to 9999999. The order number is therefore the
        // prefix, the 8-digit yyyyMMdd date, then these 7 digits.
        int x = random.nextInt(9000000) + 1000000;

        map.put("mchOrderNo","YOUR_MCH_NO"+time+x);
        logger.info("政融政融补登交易开始请求一卡清："+AppConfig.getProperty("ykq.bdjy.url"));
        String url = AppConfig.getProperty("ykq.bdjy.url");
        url = AppConfig.getPlaceholderValue(url)+"?token=";
        String accessToken = getYkqToken();
        String code = "";
        Map params = Maps.newHashMap();
        params.put("data",map);
        params.put("head",Maps.newHashMap());
        Map result = publicModelService.getPostData(JSON.toJSONString(params),url+accessToken,Map.class,null,null);
        logger.info(JSON.toJSONString(result));
        if(result == null){
            code = "61002";
        }
        Map head = result == null ? null : (Map)PublicUtil.getBeanByJsonObj(result.get("head"), Map.class);
        if( head == null){
            code = "61002";
        } else if(head.containsKey("returncode") || head.containsKey("statusCode")){
            code = StringUtils.isNotBlank(CommonUtil.formatEmptyValue(head.get("returncode")))?CommonUtil.formatEmptyValue(head.get("returncode")):CommonUtil.formatEmptyValue(head.get("statusCode"));
        }else{
            code = "61002";
        }
        if(StringUtils.equals("0000",code)){
            resultData = (Map)PublicUtil.getBeanByJsonObj(result.get("data"), Map.class);
        }
        HashMap returnMap = new HashMap();
        // "data" carries the raw reply including head, as in yhkjf.
        returnMap.put("data",result);
        returnMap.put("code",code);
        return  returnMap;

    }

}
