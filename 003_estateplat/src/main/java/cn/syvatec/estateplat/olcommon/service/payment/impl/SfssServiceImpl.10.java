package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.GxYyDgYjjf;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.payment.GxYyDgYjjfService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.dtsw.Sm4Utils;
import cn.syvatec.estateplat.olcommon.util.dtsw.Utils;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import msgdigest.Sm3Utils;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.CipherParameters;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

import sm2.Sm2Utils;

import utils.JsonUtil;

@Service
public class SfssServiceImpl implements SfssService {

    Logger logger = Logger.getLogger(SfssServiceImpl.class);

    final static String privateKey = AppConfig.getProperty("ccb.taxes.privatekey");

    @Autowired
    Repo repository;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    WctJyHsxxService wctJyHsxxService;

    @Autowired
    GxYyDgYjjfService gxYyDgYjjfService;

    @Autowired
    YkqService ykqService;


    public String assembledDtswRequestData(String ywxtslbh, String qlrlx) throws Exception {
        String requestDataStr = "";
        //查询核税信息
        List<WctJyHsxx> hsxxList = new ArrayList<>();
        Map searchSfssxxMap = Maps.newHashMap();
        searchSfssxxMap.put("nwslbh", ywxtslbh);
        searchSfssxxMap.put("qlrlb", qlrlx);
        List<WctJySfssxx> wctJySfssxxList = wctJyHsxxService.querySfssxxByMap(searchSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    hsxxList.addAll(wctJyHsxxList);
                }
            }
        }
        //判断税务信息合法性
        for (WctJyHsxx wctJyHsxx : hsxxList) {
            if (wctJyHsxx.getSjyzhj() != null && wctJyHsxx.getSjyzhj() > 0 && StringUtils.isAnyBlank(wctJyHsxx.getNsrsbh(), wctJyHsxx.getSwjgdm(), wctJyHsxx.getSphm())) {
                throw new WwException("80118");

            }
        }
        //加密密文
        String ed = StringUtils.EMPTY;
        //将请求数据转成json，用TreeMap来排序
        Map<String, String> encryptDataMap = new TreeMap<>();
        encryptDataMap.put("bqnu", hsxxList.get(0).getNsrsbh());//单位税号
        encryptDataMap.put("bqfa", hsxxList.get(0).getSwjgdm());//税务机关代码
        encryptDataMap.put("bqtu", hsxxList.get(0).getSphm());//商票号码
        String encryptDataJsonStr = JsonUtil.toJson(encryptDataMap);
        logger.info("当涂请求银联支付，encryptDataJsonStr：" + encryptDataJsonStr);
        //将加密的密文与其他非加密参数一起放入map中，等待生成签名密文
        Sm4Utils sm4 = new Sm4Utils();
        sm4.secretKey = CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.secretKey"));
        sm4.hexString = false;
        ed = sm4.encryptData_ECB(encryptDataJsonStr);//生成密文

        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("bt", CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.bt")));
        requestMap.put("ea", CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.ea"))); //加密算法
        requestMap.put("ek", CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.ek")));//算法密钥
        requestMap.put("ed", ed);//加密密文
        requestMap.put("ck", CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.ck")));
        requestMap.put("sa", CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.sa")));
        String signature = "";
        //sm3摘要
        String plainText = this.getUrlpair(requestMap);
        byte[] digest = Sm3Utils.digest(plainText.getBytes());

        //sm2签名
        byte[] privateKey = Utils.hexStringToBytes(CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.privateKey")));
        CipherParameters prikey = Sm2Utils.sm2PriKeyGet(privateKey);
        byte[] userId = CommonUtil.formatEmptyValue(AppConfig.getProperty("skjn.dt.yl.userId")).getBytes();
        byte[] sig = Sm2Utils.SignWithSm3(prikey, userId, digest);
        signature = Base64.encodeBase64String(sig);

        requestMap.put("sn", signature);
        requestDataStr = "tips://" + this.getUrlpair(requestMap);

        return requestDataStr;
    }


    /**
     * 生成线性结构的字符串: key1=value1&key2=value2
     *
     * @param map 参数
     * @return 线性字符串
     */
    public String getUrlpair(Map<String, String> map) {
        String result = "";
        if (!map.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> temp : map.entrySet()) {
                sb.append(temp.getKey()).append("=").append(temp.getValue()).append("&");
            }
            String sbStr = sb.toString();
            result = sbStr.substring(0, sbStr.length() - 1);
        }
        return result;
    }

    @Override
    public Map jfxxgx(Map data) {
        Map result = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(data.get("wwslbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            result.put("code", "2002");
            return result;
        }
        List<Map> sfxxList = Lists.newArrayList();
        List<Map> hsxxList = Lists.newArrayList();
        if (data.containsKey("sfxxlist")&&data.get("sfxxlist")!=null) {
            sfxxList =  PublicUtil.getBeanListByJsonArray(data.get("sfxxlist"),Map.class);
        }

        if (data.containsKey("hsxxlist")&&data.get("hsxxlist")!=null) {
            hsxxList =  PublicUtil.getBeanListByJsonArray(data.get("hsxxlist"),Map.class);
        }
        if (CollectionUtils.isEmpty(sfxxList)&&CollectionUtils.isEmpty(hsxxList)) {
            result.put("code", "0001");
            return result;
        }

        if (CollectionUtils.isNotEmpty(sfxxList)) {
            for (Map sfxx : sfxxList) {
                String sfxxid = CommonUtil.formatEmptyValue(sfxx.get("sfxxid"));
                String sfxxJfzt = CommonUtil.formatEmptyValue(sfxx.get("jfzt"));
                if (StringUtils.isNoneBlank(sfxxid, sfxxJfzt)) {
                    WctJyDjxx djxx = new WctJyDjxx();
                    djxx.setSfxxid(sfxxid);
                    if (StringUtils.equals("1", sfxxJfzt)) {
                        djxx.setJfzt("1");
                    } else {
                        djxx.setJfzt("0");
                    }
                    jyDjxxService.updateWctJyDjxx(djxx);
                }

                if (sfxx.containsKey("sfxmlist")&&sfxx.get("sfxmlist")!=null) {
                    List<Map> sfxmList =  PublicUtil.getBeanListByJsonArray(sfxx.get("sfxmlist"),Map.class);
                    if (CollectionUtils.isNotEmpty(sfxmList)) {
                        for (Map sfxm : sfxmList) {
                            String jfxxid = CommonUtil.formatEmptyValue(sfxm.get("jfxxid"));
                            String sfmxJfzt = CommonUtil.formatEmptyValue(sfxm.get("jfzt"));
                            if (StringUtils.isNoneBlank(jfxxid, sfmxJfzt)) {
                                WctJyJfxx jfxx = new WctJyJfxx();
                                jfxx.setJfxxid(jfxxid);
                                if (StringUtils.equals("1", sfmxJfzt)) {
                                    jfxx.setJfzt("1");
                                } else {
                                    jfxx.setJfzt("0");
                                }
                                jyJfxxService.updateWctJfxx(jfxx);
                            }
                        }
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(hsxxList)) {
            for (Map hsxx : hsxxList) {
                String hsxxWszt = CommonUtil.formatEmptyValue(hsxx.get("wszt"));
                String jsxxid = CommonUtil.formatEmptyValue(hsxx.get("jsxxid"));
                if (StringUtils.isNoneBlank(hsxxWszt, jsxxid)) {
                    WctJyHsxx wctJyHsxx = new WctJyHsxx();
                    wctJyHsxx.setHsxxid(jsxxid);
                    if (StringUtils.equals("1", hsxxWszt)) {
                        wctJyHsxx.setWszt("1");
                    } else {
                        wctJyHsxx.setWszt("0");
                    }
                    wctJyHsxxService.updateHsxxWszt(wctJyHsxx);
                }
            }
        }
        result.put("code", "0000");
        return result;
    }

    @Override
    public Map yjjfcxHlw(Map params) {

        Map resultMap = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(params);
        if (null == pageable) {
            pageable = new PageRequest(0,10);
        }
        String slzts = AppConfig.getProperty("yjjfcx.slzt");
        if (StringUtils.isNotBlank(slzts)) {
            List<String> slztList = Arrays.asList(slzts.split(","));
            params.put("slzt",slztList);
        }
        params.put("jssj",CommonUtil.formatEmptyValue(params.get("jssj"))+" 23:59:59");
        params.put("jffs",4);
        Page<Map> jfxxList = repository.selectPaging("selectWctJyJfxxListByPage", params, pageable);
        new HashMap<>(4);
        List<Map> jfList = jfxxList.getRows();
        if (CollectionUtils.isNotEmpty(jfList)) {
            for (Map tempMap : jfList) {
                String ywrzjh = CommonUtil.formatEmptyValue(tempMap.get("ywrzjh"));
                if (StringUtils.isNotBlank(ywrzjh)) {
                    String[] arr = ywrzjh.split(",");
                    String ywrzjhMw = "";
                    for(int i = 0; i < arr.length; i ++){
                        ywrzjhMw = ywrzjhMw + AESEncrypterUtil.DecryptNull(arr[i], Constants.AES_KEY) + ",";
                    }
                    tempMap.put("ywrzjh",ywrzjhMw.substring(0, ywrzjhMw.length() - 1));
                }
            }
        }

        Map dataMap = new HashMap<>();
        dataMap.put("yjjfxxList",jfList);
        resultMap.put("data",dataMap);
        resultMap.put("code","0000");
        return resultMap;
    }

    /**
     * 月结-缴费记录查询
     * @param params
     * @return
     */
    @Override
    public Map yjjfcx(Map params) {
        Map paramMap = new HashMap<>();
        paramMap.put("head",getHead());
        paramMap.put("pageInfo",getPageInfo(params));
        paramMap.put("data",getData(params));
        String result = "";
        if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"成功\"},\"data\":{\"page\":\"当前页\",\"itemSize\":\"当前页记录数，可能小于pageSize\",\"total\":\"总页数\",\"pageSize\":\"每页记录数\",\"records\":\"1\",\"yjjfxxList\":[{\"nwslbh\":\"W2022020901\",\"bdcqzh\":\"12345\",\"lcmc\":\"HHHHHH\",\"jyhth\":\"123123123\",\"ywr\":\"张三\",\"ywrzjh\":\"430111111111111\",\"zl\":\"南京\",\"yjdh\":\"111111\",\"dj\":90,\"sl\":1,\"hj\":90,\"qlr\":\"中国银行\"},{\"nwslbh\":\"W2022020902\",\"bdcqzh\":\"67890\",\"lcmc\":\"XXXXX\",\"jyhth\":\"321321312\",\"ywr\":\"李四\",\"ywrzjh\":\"4302222222222\",\"zl\":\"南京\",\"yjdh\":\"2222222\",\"dj\":80,\"sl\":1,\"hj\":80,\"qlr\":\"招商银行\"}]}}";
        } else {
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.yjjfcx.url"));
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.yjjfcx.token.key")));
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url + accessToken, null,null);
        }

        Map resultMap = new HashMap<>();
        resultMap.put("code","0007");
        if (!PublicUtil.isJson(result)) {//1.json格式错误
            return resultMap;
        }
        JSONObject resultObj = JSON.parseObject(result);
        JSONObject headObj = resultObj.getJSONObject("head");
        if (null != headObj && StringUtils.equals("0000",headObj.getString("statusCode"))) {//0.查询成功 有数据
            JSONObject dataObj = resultObj.getJSONObject("data");
            if (null != dataObj) {
                JSONArray yjjfxxArray = dataObj.getJSONArray("yjjfxxList");
                List<Map> yjjfxxList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(yjjfxxArray)) {
                    yjjfxxList =  JSON.parseArray(JSON.toJSONString(yjjfxxArray), Map.class);
                }
                resultMap.put("code","0000");//0.查询成功 有数据
                Map dataMap = new HashMap<>();
                dataMap.put("totalNum",dataObj.getString("records"));
                dataMap.put("yjjfxxList",yjjfxxList);
                resultMap.put("data",dataMap);
            }
        }

        return resultMap;
    }


    @Override
    public Map scyjdh(Map params) {
        String yhmc = (String) params.get("yhmc");
        String qxdm = (String) params.get("qxdm");
        String dbqssj = (String) params.get("dbqssj");
        String dbjssj = (String) params.get("dbjssj");
        Map yjjfParam = new HashMap<>();
        yjjfParam.put("yhmc",yhmc);
        yjjfParam.put("qxdm",qxdm);
        yjjfParam.put("dbqssj",dbqssj);
        yjjfParam.put("dbjssj",dbjssj);
        List<GxYyDgYjjf> gxYyDgYjjfs = gxYyDgYjjfService.queryByMap(yjjfParam);
        Map resultMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(gxYyDgYjjfs)) {
            logger.info("已经生成过月结单号："+JSON.toJSONString(params));
            resultMap.put("code", "61008");
            return resultMap;
        }
        resultMap = ykqService.scyjdh( params);
        if (!StringUtils.equals("0000",(String) resultMap.get("code"))) {
            resultMap.put("code", resultMap.get("code"));
            return resultMap;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        GxYyDgYjjf gxYyDgYjjf = (GxYyDgYjjf) resultMap.get("data");
        gxYyDgYjjf.setYhmc(yhmc);
        gxYyDgYjjf.setQxdm(qxdm);
        try {
            gxYyDgYjjf.setDbqssj(format.parse(dbqssj));
            gxYyDgYjjf.setDbjssj(format.parse(dbjssj));
        } catch (ParseException e) {
            logger.info("时间解析异常："+e);
        }
        gxYyDgYjjfService.insertOrUpdate(gxYyDgYjjf);
        resultMap.put("data",gxYyDgYjjf);
        return resultMap;
    }

}
