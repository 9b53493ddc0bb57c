package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxMxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxmDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSqrDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSwxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Copies the charge and tax data of a registration response into local records. Each save method
 * reads the parsed list under the "data" key of a map built by handleMethod or handleMethod2. A
 * missing or empty list saves nothing.
 */
@Service
public class SfssServiceImpl implements SfssService {
    Logger logger = Logger.getLogger(SfssServiceImpl.class);
    /**
     * Shared by every method: rounds to two decimals with no grouping separator. For example,
     * "1234.567" becomes "1234.57" and "12.3" becomes "12.30", which parses back to 12.3. The
     * string is parsed again, so the stored double keeps at most two decimals.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00");

    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;

    @SuppressWarnings("unchecked")
    public void saveJfxx(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = (List<ResponseSfssxxDataEntity>) map.get("data");
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
            for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                List<ResponseBdcSfxxDtos> responseBdcSfxxDtosList = responseSfssxxDataEntity.getBdcSfxxDTOS();
                if (CollectionUtils.isNotEmpty(responseBdcSfxxDtosList)) {
                    for (ResponseBdcSfxxDtos responseBdcSfxxDTOS : responseBdcSfxxDtosList) {
                        List<ResponseBdcSlSfxmDO> responseBdcSlSfxmDOList = responseBdcSfxxDTOS.getBdcSlSfxmDOS();
                        if (CollectionUtils.isNotEmpty(responseBdcSlSfxmDOList)) {
                            for (ResponseBdcSlSfxmDO responseBdcSlSfxmDO : responseBdcSlSfxmDOList) {
                                WctJyJfxx wctJyJfxx = new WctJyJfxx();
                                // The id is taken from the source sfxmid, so saving the same
                                // response again passes the same jfxxid again.
                                wctJyJfxx.setJfxxid(responseBdcSlSfxmDO.getSfxmid());
                                wctJyJfxx.setSfxmmc(responseBdcSlSfxmDO.getSfxmbz());
                                if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getYsje())) {
                                    // sfje and ysje both come from ysje. When ysje is blank, sfje
                                    // is left unset, but ysje below is set to 0.
                                    wctJyJfxx.setSfje(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlSfxmDO.getYsje()))));
                                }
                                wctJyJfxx.setSlbh(slbh);
                                wctJyJfxx.setSfxxid(responseBdcSlSfxmDO.getSfxxid());
                                wctJyJfxx.setSfxmdm(responseBdcSlSfxmDO.getSfxmdm());
                                wctJyJfxx.setSl(responseBdcSlSfxmDO.getSl());
                                if (StringUtils.isNotBlank(responseBdcSlSfxmDO.getJmje())) {
                                    wctJyJfxx.setJmje(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlSfxmDO.getJmje()))));
                                }
                                if(StringUtils.isNotBlank(responseBdcSlSfxmDO.getYsje())){
                                    wctJyJfxx.setYsje(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlSfxmDO.getYsje()))));
                                }else {
                                    wctJyJfxx.setYsje(Double.valueOf(0));
                                }
                                wctJyJfxx.setSfbl(responseBdcSlSfxmDO.getSfbl());
                                wctJyJfxx.setSfxmbz(responseBdcSlSfxmDO.getSfxmbz());
                                wctJyJfxx.setJedw(responseBdcSlSfxmDO.getJedw());
                                wctJyJfxx.setJedwmc(responseBdcSlSfxmDO.getJedwmc());
                                wctJyJfxx.setJsff(responseBdcSlSfxmDO.getJsff());
                                wctJyJfxx.setJfzd(responseBdcSlSfxmDO.getJfzd());
                                wctJyJfxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                                jyJfxxService.saveNewJfxx(wctJyJfxx);
                            }

                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void saveSqrxx(Map map) {
        String qlrlb = CommonUtil.formatEmptyValue(map.get("qlrlb"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = (List<ResponseSfssxxDataEntity>) map.get("data");
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
            for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                List<ResponseBdcSlSqrDO> responseBdcSlSqrDOList = responseSfssxxDataEntity.getBdcSlSqrDOS();
                if (CollectionUtils.isNotEmpty(responseBdcSlSqrDOList)) {
                    for (ResponseBdcSlSqrDO responseBdcSlSqrDO : responseBdcSlSqrDOList) {
                        WctJySqrxx wctJySqrxx = new WctJySqrxx();
                        // A fresh id is made on every call. Saving the same response twice gives
                        // the same applicant different ids.
                        wctJySqrxx.setSqrid(PublicUtil.hex32());
                        wctJySqrxx.setSqrmc(responseBdcSlSqrDO.getSqrmc());
                        wctJySqrxx.setZjzl(responseBdcSlSqrDO.getZjzl());
                        wctJySqrxx.setZjzlmc(responseBdcSlSqrDO.getZjzlmc());
                        wctJySqrxx.setZjh(responseBdcSlSqrDO.getZjh());
                        wctJySqrxx.setDh(responseBdcSlSqrDO.getDh());
                        wctJySqrxx.setSqid(sqid);
                        wctJySqrxx.setQlrlb(qlrlb);
                        wctJySqrxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                        wctJySqrxxDao.saveSqrxx(wctJySqrxx);
                    }

                }
            }
        }

    }

    @SuppressWarnings("unchecked")
    public void saveHsxx(Map map) {
        String qlrlb = CommonUtil.formatEmptyValue(map.get("qlrlb"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = (List<ResponseSfssxxDataEntity>) map.get("data");
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
            for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                List<ResponseBdcSwxxDtos> responseBdcSwxxDtosList = responseSfssxxDataEntity.getBdcSwxxDTOS();
                if (CollectionUtils.isNotEmpty(responseBdcSwxxDtosList)) {
                    for (ResponseBdcSwxxDtos responseBdcSwxxDTOS : responseBdcSwxxDtosList) {
                        ResponseBdcSlHsxxDO responseBdcSlHsxxDO = responseBdcSwxxDTOS.getBdcSlHsxxDO();
                        List<ResponseBdcSlHsxxMxDO> responseBdcSlHsxxMxDOList = responseBdcSwxxDTOS.getBdcSlHsxxMxDOList();
                        WctJyHsxx wctJyHsxx = new WctJyHsxx();
                        wctJyHsxx.setZsdwdm(responseSfssxxDataEntity.getZsdwdm());
                        wctJyHsxx.setZsdwmc(responseSfssxxDataEntity.getZsdwmc());
                        // Every tax entry must carry a BdcSlHsxxDO. A null one throws here, and
                        // entries already saved stay saved.
                        wctJyHsxx.setHsxxid(responseBdcSlHsxxDO.getHsxxid());
                        if (StringUtils.isNotBlank(responseBdcSlHsxxDO.getHdjsjg())) {
                            wctJyHsxx.setHdjsjg(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlHsxxDO.getHdjsjg()))));
                        }
                        if (StringUtils.isNotBlank(responseBdcSlHsxxDO.getJmsehj())) {
                            wctJyHsxx.setJmsehj(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlHsxxDO.getJmsehj()))));
                        }
                        wctJyHsxx.setNsrsbh(responseBdcSlHsxxDO.getNsrsbh());
                        if (StringUtils.isNotBlank(responseBdcSlHsxxDO.getSjyzhj())) {
                            wctJyHsxx.setSjyzhj(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlHsxxDO.getSjyzhj()))));
                        } else {
                            // Without a total, sum the tax due of the detail rows
                            if(CollectionUtils.isNotEmpty(responseBdcSlHsxxMxDOList)){
                                BigDecimal hj = new BigDecimal(String.valueOf(0));
                                for(ResponseBdcSlHsxxMxDO responseBdcSlHsxxMxDO:responseBdcSlHsxxMxDOList){
                                    if (StringUtils.isNotBlank(responseBdcSlHsxxMxDO.getYnse())) {
                                        // Each amount is built from its string, so the sum adds
                                        // exact decimals: "0.1" plus "0.2" gives 0.3, not
                                        // 0.30000000000000004. A non-numeric ynse throws
                                        // NumberFormatException and ends the whole save.
                                        BigDecimal a = new BigDecimal(String.valueOf(responseBdcSlHsxxMxDO.getYnse()));
                                        hj = hj.add(a);
                                    }
                                }
                                // Unlike the other amounts, this sum is not passed through
                                // decimalFormat. If no detail row has a ynse, the total stored is
                                // 0.0. If the detail list is empty or null, sjyzhj stays unset.
                                wctJyHsxx.setSjyzhj(Double.parseDouble(hj.doubleValue() + ""));
                            }
                        }
                        wctJyHsxx.setSphm(responseBdcSlHsxxDO.getSphm());
                        wctJyHsxx.setSqid(sqid);
                        wctJyHsxx.setSwjgdm(responseBdcSlHsxxDO.getSwjgdm());
                        wctJyHsxx.setWszt(responseBdcSlHsxxDO.getWszt());
                        wctJyHsxx.setWsztmc(responseBdcSlHsxxDO.getWsztmc());
                        if (StringUtils.isNotBlank(responseBdcSlHsxxDO.getYnsehj())) {
                            wctJyHsxx.setYnsehj(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlHsxxDO.getYnsehj()))));
                        }
                        wctJyHsxx.setQlrlb(qlrlb);
                        wctJyHsxx.setYwxtslbh(responseSfssxxDataEntity.getSlbh());
                        wctJyHsxxService.saveHsxx(wctJyHsxx);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void saveHsxxmx(Map map) {
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = (List<ResponseSfssxxDataEntity>) map.get("data");
        if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
            for (ResponseSfssxxDataEntity responseSfssxxDataEntity : responseSfssxxDataEntityList) {
                List<ResponseBdcSwxxDtos> responseBdcSwxxDtosList = responseSfssxxDataEntity.getBdcSwxxDTOS();
                if (CollectionUtils.isNotEmpty(responseBdcSwxxDtosList)) {
                    for (ResponseBdcSwxxDtos responseBdcSwxxDTOS : responseBdcSwxxDtosList) {
                        List<ResponseBdcSlHsxxMxDO> responseBdcSlHsxxMxDOList = responseBdcSwxxDTOS.getBdcSlHsxxMxDOList();
                        if (CollectionUtils.isNotEmpty(responseBdcSlHsxxMxDOList)) {
                            for (ResponseBdcSlHsxxMxDO responseBdcSlHsxxMxDO : responseBdcSlHsxxMxDOList) {
                                WctJyHsxxmx wctJyHsxxmx = new WctJyHsxxmx();
                                wctJyHsxxmx.setHsxxmxid(responseBdcSlHsxxMxDO.getHsxxmxid());
                                wctJyHsxxmx.setHsxxid(responseBdcSlHsxxMxDO.getHsxxid());
                                // Blank amounts stay unset rather than becoming zero.
                                if (StringUtils.isNotBlank(responseBdcSlHsxxMxDO.getJmse())) {
                                    wctJyHsxxmx.setJmse(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlHsxxMxDO.getJmse()))));
                                }
                                wctJyHsxxmx.setMxzl(responseBdcSlHsxxMxDO.getMxzl());
                                wctJyHsxxmx.setMxzlmc(responseBdcSlHsxxMxDO.getMxzlmc());
                                if (StringUtils.isNotBlank(responseBdcSlHsxxMxDO.getSjnse())) {
                                    wctJyHsxxmx.setSjnse(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlHsxxMxDO.getSjnse()))));
                                }
                                if (StringUtils.isNotBlank(responseBdcSlHsxxMxDO.getYnse())) {
                                    wctJyHsxxmx.setYnse(Double.parseDouble(decimalFormat.format(Double.parseDouble(responseBdcSlHsxxMxDO.getYnse()))));
                                }
                                wctJyHsxxmxService.saveHsxxmx(wctJyHsxxmx);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches charge and tax data for qlrlb 1. On success it returns data, qlrlb and the caller's
     * entries with code 0000. On a blank ywxtslbh the code is 0001, and on no data or a parse
     * error it is 2001.
     */
    public Map handleMethod(Map map) {
        String code = "2001";
        Map recall = new HashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        String qlrlb = "1";
        // qlrlb is a non-blank constant, so only a blank ywxtslbh reaches code 0001.
        if (StringUtils.isNoneBlank(slbh, qlrlb)) {
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("qlrlb", qlrlb);
            String responseContent = getSfssxx(JSON.toJSONString(queryMap));
            logger.info("获取的收费收税信息：" + responseContent);
            try {
                // If the call failed, getSfssxx returned null. Either no list results or an
                // exception is caught, and both paths leave code 2001. An empty list also stays
                // 2001.
                List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = JSON.parseArray(responseContent, ResponseSfssxxDataEntity.class);
                if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
                    recall.put("data", responseSfssxxDataEntityList);
                    recall.put("qlrlb",qlrlb);
                    // This runs after data and qlrlb are put, so caller keys with those names
                    // replace them. The code is put last, so the caller never controls it.
                    recall.putAll(map);
                    code = "0000";
                }
            } catch (Exception e) {
                code = "2001";
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }

    /**
     * Same as handleMethod but queries with qlrlb 2.
     */
    public Map handleMethod2(Map map) {
        String code = "2001";
        Map recall = new HashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        String qlrlb = "2";
        if (StringUtils.isNoneBlank(slbh, qlrlb)) {
            Map queryMap = new HashMap();
            queryMap.put("slbh", slbh);
            queryMap.put("qlrlb", qlrlb);
            String responseContent = getSfssxx(JSON.toJSONString(queryMap));
            logger.info("获取的收费收税信息：" + responseContent);
            try {
                List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = JSON.parseArray(responseContent, ResponseSfssxxDataEntity.class);
                if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
                    recall.put("data", responseSfssxxDataEntityList);
                    recall.put("qlrlb",qlrlb);
                    recall.putAll(map);
                    code = "0000";
                }
            } catch (Exception e) {
                code = "2001";
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }

    public String getSfssxx(String jsonStr) {
        String result = null;
        // The URL and token key are both resolved through placeholders before use.
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.token.key")));
        try {
            // The token is appended directly to the trimmed URL. The configured URL must end where
            // the token can follow without a separator. Any failure is logged and yields null,
            // never an exception.
            result = publicModelService.getPostData(jsonStr, url.trim() + accessToken, String.class, null, null);
        } catch (Exception e) {
            logger.error("传送数据给" + url + "的接口异常:", e);
        }
        return result;
    }

    public String getSfsysxx(String jsonStr) {
        String result = null;
        // Unlike getSfssxx, the property values are used as they are, without placeholder
        // resolution.
        String url = AppConfig.getProperty("wwsq.query.sfsysxx.url");
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getProperty("wwsq.query.sfsysxx.token.key"));
        try {
            result = publicModelService.getPostData(jsonStr, url.trim() + accessToken, String.class, null, null);
        } catch (Exception e) {
            logger.error("传送数据给" + url + "的接口异常:", e);
        }
        return result;
    }

    @Override
    public Map saveSfssxx(ResponseSfssxxDataEntity responseSfssxxDataEntity) {
        return null;
    }

    @Override
    public Map querySfssxxBySlbh(String slbh) {
        try {
            // Posts a fixed sample payment request; the response is not used
            publicModelService.httpClientPost("{\n" +
                    "\t\"ywbz\": \"2200\",\n" +
                    "\t\"jrdwdm\": \"GP159\",\n" +
                    "\t\"ywbh\": \"202001150018\",\n" +
                    "\t\"spddh\": \"20200117153901223684\",\n" +
                    "\t\"jkze\": \"0.19\",\n" +
                    "\t\"jsmx\": [{\n" +
                    "\t\t\"qc\": \"张三\",\n" +
                    "\t\t\"zjhm\": \"110101199001010000\",\n" +
                    "\t\t\"nsrsbh\": \"\",\n" +
                    "\t\t\"sphm\": \"\",\n" +
                    "\t\t\"swjgbm\": \"\",\n" +
                    "\t\t\"jkje\": \"0.02\"\n" +
                    "\t}],\n" +
                    "\t\"fsmx\": [{\n" +
                    "\t\t\"qhdm\": \"340101\",\n" +
                    "\t\t\"zsdwbm\": \"GP159\",\n" +
                    "\t\t\"jkrxm\": \"张三\",\n" +
                    "\t\t\"zjhm\": \"110101199001010000\",\n" +
                    "\t\t\"jkze\": \"0.17\",\n" +
                    "\t\t\"znj\": \"0.00\",\n" +
                    "\t\t\"jkxx\": \"\",\n" +
                    "\t\t\"bzxx\": \"\"\n" +
                    "\t}]\n" +
                    "}", null, "http://203.0.113.10:12223/BdcPayMentsrv", null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


}
