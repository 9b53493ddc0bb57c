package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx.RequestTsJfxxData;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx.RequestTsJfxxDataBdcSfxx;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx.RequestTsJfxxDataBdcSlSfxm;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx.RequestTsJfxxDataBdcSlSfxx;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx.RequestTsJfxxDataDsfSfxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.RequestSwkkData;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.ResponseSwkkxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsjlService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.dj3.SqxxTsjlEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds and pushes registration fee data to external interfaces and records each push. It also
 * queries tax deduction details.
 */
@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    YkqService ykqService;

    @Autowired
    ApplyTsjlService applyTsjlService;

    /**
     * Pushes fee data for one slbh. It goes either to the one-card service or to the interface
     * configured for the region, and returns the remote reply as a map.
     */
    @Override
    public Map<String, Object> wwsqTsBdcdjJfxx(String slbh, String xzqydm) {

        logger.info("----外网推送缴费信息接口----slbh:{}", slbh);

        String jkgjz = "wwsq.ts.jfxx.url";
        Map<String, Object> resultMap = new HashMap<String, Object>();

        //接口定义对象
        Map<String, Object> qeryMap = new HashMap<String, Object>();
        //包头
        Map<String, Object> qeryHeadMap = new HashMap<String, Object>();

        qeryHeadMap.put("regionCode", "");
        qeryHeadMap.put("orgid", "");

        //包体
        RequestTsJfxxData qeryDataMap = new RequestTsJfxxData();
        qeryDataMap.setSlbh(slbh);

        List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
        String sqlx = "";
        if (CollectionUtils.isNotEmpty(sqxxes)) {
            if (StringUtils.isNotBlank(sqxxes.get(0).getYwxtslbh())) {
                // The pushed slbh becomes the business-system number of the first Sqxx when that
                // is set. The write-back and push record below still use the caller's slbh.
                qeryDataMap.setSlbh(sqxxes.get(0).getYwxtslbh());
            }
            //区域地市代码参数为空重新赋值
            if (StringUtils.isBlank(xzqydm)) {
                // A blank caller region falls back to the first Sqxx's qydm. That value drives
                // both the one-card switch and the interface config lookup.
                xzqydm = sqxxes.get(0).getQydm();
            }
            sqlx = sqxxes.get(0).getSqlx();
        }

        //查询当前行政区域对应接口地址
        //默认按接口管理配置推送，配置中的行政区域切换到一卡请推送
        boolean switchToykq = false;
        //判断是否开启一卡请缴费推送
        String pzxKeyJfXzqdm = "ykq.tsjftoykq.xzqydm";
        //推送缴费，是向哪个地市推送
        String yzPzxValueJfXzqdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyJfXzqdm);
        logger.info("yzPzxValueJfXzqdm配置{}:{}", pzxKeyJfXzqdm, yzPzxValueJfXzqdm);

        List<String> jfXzqdmList = new ArrayList<>();
        //如果jfXzqdmList包含当前行政区域代码，则切换到一卡请推送
        if (StringUtils.isNotBlank(yzPzxValueJfXzqdm)) {
            // Entries are split on commas and not trimmed, so "320600, 320700" never matches
            // "320700". Arrays.asList gives a fixed-size list.
            jfXzqdmList = Arrays.asList(yzPzxValueJfXzqdm.split(","));
        }

        if (CollectionUtils.isNotEmpty(jfXzqdmList) && jfXzqdmList.contains(xzqydm)) {
            switchToykq = true;
        }
        logger.info("---wwsqTsBdcdjJfxx 判断是否需要切换一卡请推送xzqydm:{} switchToykq:{}", xzqydm, switchToykq);

        if (switchToykq) {
            HashMap<String, Object> switchParam = new HashMap<>();
            switchParam.put("slbh", slbh);
            switchParam.put("xzqydm", xzqydm);
            switchParam.put("sqlx", sqlx);
            logger.info("---wwsqTsBdcdjJfxx 开始推送 switchParam:{}", JSONObject.toJSONString(switchParam));
            // The one-card path returns early. It skips saveTsjfResult and the push record written
            // at the end of this method.
            return ykqService.tsjfxxDj3SwitchYkq(switchParam);
        }

        //根据行政区域代码，获取接口配置model
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);

        String queryUrl = "";
        String accessToken = "";
        String jkzddz = "";

        if (jkglModel != null) {
            jkzddz = jkglModel.getJkzddz();
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }

        //缴费信息结构
        List<RequestTsJfxxDataBdcSfxx> bdcSfxxDTOS = new ArrayList<RequestTsJfxxDataBdcSfxx>();
        //开票银行
        String kpyh = "";

        HashMap jfrMap = new HashMap<>();
        jfrMap.put("slbh", slbh);
        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(jfrMap);
        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
            //查询字典缴费项目
            HashMap zdjfxmParamMap = new HashMap<>();
            zdjfxmParamMap.put("sjly", "HLW");
            // The fee-item dictionary is filtered by region only when the deployment's
            // register_dwdm is "320600".
            if (StringUtils.equals("320600", Constants.register_dwdm)) {
                zdjfxmParamMap.put("qydm", xzqydm);
            }
            List<GxYyZdJfxm> gxYyZdJfxmList = zdService.getGxYyZdJfxmByMap(zdjfxmParamMap);
            logger.error("---wwsqTsBdcdjJfxx----gxYyZdJfxmList:{}", JSON.toJSONString(gxYyZdJfxmList));

            // The payment method comes from the first registration row only. It is mapped through
            // the "JKFS" dictionary and defaults to "2" when still blank.
            String jkfs = wctJyDjxxList.get(0).getJkfs();
            // jkzddz prefixes every dictionary type used here. For example, a prefix "AB" looks up
            // "ABJKFS". With no interface config the prefix is empty and the bare type names are
            // used.
            GxYyZdDz jkfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "JKFS", jkfs, "");
            if (jkfsGxYyZdDz != null && StringUtils.isNotBlank(jkfsGxYyZdDz.getSjdm())) {
                jkfs = jkfsGxYyZdDz.getSjdm();
            }
            if (StringUtils.isBlank(jkfs)) {
                jkfs = "2";
            }
            qeryDataMap.setJkfs(jkfs);

            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                RequestTsJfxxDataBdcSfxx bdcSfxx = new RequestTsJfxxDataBdcSfxx();
                RequestTsJfxxDataBdcSlSfxx bdcSlSfxxDO = new RequestTsJfxxDataBdcSlSfxx();

                bdcSlSfxxDO.setSfxxid(wctJyDjxx.getSfxxid());
                //设置缴费人姓名
                bdcSlSfxxDO.setJfrxm(wctJyDjxx.getQlrmc());
                //缴费状态，1：未缴费；2：已缴费；
                if (StringUtils.equals("1", wctJyDjxx.getJfzt())) {
                    bdcSlSfxxDO.setSfzt("2");
                } else {
                    bdcSlSfxxDO.setSfzt("1");
                }

                if (wctJyDjxx.getHj() != null) {
                    bdcSlSfxxDO.setHj(String.valueOf(wctJyDjxx.getHj()));
                }
                bdcSlSfxxDO.setQlrlb(wctJyDjxx.getQlrlb());
                // 权利人类别字典值
                GxYyZdDz qlrlbGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "QLRLB", wctJyDjxx.getQlrlb(), "");
                if (qlrlbGxYyZdDz != null && StringUtils.isNotBlank(qlrlbGxYyZdDz.getSjdm())) {
                    bdcSlSfxxDO.setQlrlb(qlrlbGxYyZdDz.getSjdm());
                }

                bdcSfxx.setBdcSlSfxxDO(bdcSlSfxxDO);
                List<RequestTsJfxxDataBdcSlSfxm> bdcSlSfxmDOS = new ArrayList<RequestTsJfxxDataBdcSlSfxm>();

                //根据缴费信息ID查询缴费项信息
                Map jfxxHashMap = new HashMap<>();
                jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
                    for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                        RequestTsJfxxDataBdcSlSfxm bdcSlSfxm = new RequestTsJfxxDataBdcSlSfxm();

                        // kpyh is resolved once for the whole request. Only fee items are checked
                        // until a non-blank kpyh is found. Within one item the last matching
                        // dictionary entry wins. A match whose kpyh is blank lets the search go on
                        // to the next item.
                        if (CollectionUtils.isNotEmpty(gxYyZdJfxmList) && StringUtils.isBlank(kpyh)) {
                            for (GxYyZdJfxm gxYyZdJfxm : gxYyZdJfxmList) {
                                if (StringUtils.equals(wctJyJfxx.getSfxmdm(), gxYyZdJfxm.getSfxmdm()) && StringUtils.equals(wctJyJfxx.getSfxmmc(), gxYyZdJfxm.getSfxmmc())) {
                                    kpyh = gxYyZdJfxm.getKpyh();
                                }
                            }
                        }

                        bdcSlSfxm.setSfxmmc(wctJyJfxx.getSfxmmc());
                        bdcSlSfxm.setSfxmdm(wctJyJfxx.getSfxmdm());

                        // The dictionary is looked up by item name, not code. Name and code are
                        // both replaced, and only when the mapped code is non-blank.
                        GxYyZdDz sfxmGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "SFXM", "", wctJyJfxx.getSfxmmc());
                        logger.error("---wwsqTsBdcdjJfxx----sfxmGxYyZdDz:{}", JSON.toJSONString(sfxmGxYyZdDz));
                        if (sfxmGxYyZdDz != null && StringUtils.isNotBlank(sfxmGxYyZdDz.getSjdm())) {
                            bdcSlSfxm.setSfxmmc(sfxmGxYyZdDz.getSjmc());
                            bdcSlSfxm.setSfxmdm(sfxmGxYyZdDz.getSjdm());
                        }

                        bdcSlSfxm.setSl(wctJyJfxx.getSl());
                        if (wctJyJfxx.getJmje() != null) {
                            bdcSlSfxm.setJmje(String.valueOf(wctJyJfxx.getJmje()));
                        }
                        if (wctJyJfxx.getYsje() != null) {
                            bdcSlSfxm.setYsje(String.valueOf(wctJyJfxx.getYsje()));
                        }

                        if (wctJyJfxx.getHsje() != null) {
                            // The stored hsje is sent as ssje.
                            bdcSlSfxm.setSsje(String.valueOf(wctJyJfxx.getHsje()));
                        }

                        bdcSlSfxm.setSfxmbz(wctJyJfxx.getSfxmbz());
                        // The remark dictionary is also keyed by item name. The remark is replaced
                        // only when the mapped name is non-blank.
                        GxYyZdDz sfxmbzDz = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "SFXMBZ", "", wctJyJfxx.getSfxmmc());
                        logger.error("---wwsqTsBdcdjJfxx----sfxmbzDz:{}", JSON.toJSONString(sfxmbzDz));
                        if (sfxmbzDz != null && StringUtils.isNotBlank(sfxmbzDz.getSjmc())) {
                            bdcSlSfxm.setSfxmbz(sfxmbzDz.getSjmc());
                        }

                        bdcSlSfxmDOS.add(bdcSlSfxm);
                    }
                }
                bdcSfxx.setBdcSlSfxmDOS(bdcSlSfxmDOS);

                String sqid = wctJyDjxx.getSqid();
                if (StringUtils.isNotBlank(sqid)) {

                    RequestTsJfxxDataDsfSfxx dsfSfxxDTO = new RequestTsJfxxDataDsfSfxx();
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySqid(sqid);
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        //申请登记类型
                        String sqlxdm = sqxxList.get(0).getSqdjlx();
                        if (StringUtils.isBlank(sqlxdm)) {
                            sqlxdm = sqxxList.get(0).getSqlx();
                        }
                        Sqlx sqlx1 = sqlxService.getSqlxByDm(sqlxdm);
                        if (sqlx1 != null) {
                            dsfSfxxDTO.setQllx(sqlx1.getQllx());
                        }

                        bdcSfxx.setDsfSfxxDTO(dsfSfxxDTO);
                    }

                }

                bdcSfxxDTOS.add(bdcSfxx);
            }

        }

            // With no registration rows, an empty list is still pushed and the record is still
            // written.
            qeryDataMap.setBdcSfxxDTOS(bdcSfxxDTOS);

            if (StringUtils.isNotBlank(kpyh)) {
                qeryDataMap.setKpyh(kpyh);
            }

            qeryMap.put("head", qeryHeadMap);
            qeryMap.put("data", qeryDataMap);

            String result = null;
            try {
                // The token is appended directly to the trimmed address, with no separator added.
                result = publicModelService.httpClientPost(JSON.toJSONString(qeryMap), null,
                        queryUrl.trim() + accessToken, jkgjz, PublicUtil.hex32());
            } catch (Exception e) {
                // A transport failure returns only code "0005". No write-back and no push record
                // happen.
                logger.error("---外网推送缴费信息接口接口异常----e:{}", e);
                resultMap.put("code", "0005");
                return resultMap;
            }

            if (StringUtils.isNotEmpty(result)) {
                // A non-empty reply replaces the whole result map. An empty reply leaves it empty,
                // which records tszt "0".
                resultMap = JSON.parseObject(result, Map.class);
            }

        logger.info("----外网推送缴费信息接口结束----resultMap:{}", JSON.toJSONString(resultMap));

        //接口回调返回结果，保存记录
        saveTsjfResult(slbh, resultMap);

        // 拼装推送记录 没有返回结果也记录一条，推送状态为0
        String tszt = "0";
        // The status is "1" only when the reply carries a non-empty "data" list.
        if (resultMap != null && resultMap.containsKey("data")) {
            //先把data取出来，为了判断集合大小
            List<Map<String, Object>> dataList = (List<Map<String, Object>>)MapUtils.getObject(resultMap, "data", null);
            if (CollectionUtils.isNotEmpty(dataList)) {
                tszt = "1";
            }
        }
        SqxxTsjlEntity sqxxTsjlEntity = new SqxxTsjlEntity();
        sqxxTsjlEntity.setId(PublicUtil.hex32());
        sqxxTsjlEntity.setCreateDate(new Date());
        sqxxTsjlEntity.setJsxx("");
        sqxxTsjlEntity.setSlbh(slbh);
        sqxxTsjlEntity.setSqid("");
        sqxxTsjlEntity.setTszt(tszt);
        sqxxTsjlEntity.setYwxtslbh(slbh);
        sqxxTsjlEntity.setTslx("2");
        applyTsjlService.saveApplyTsjl(sqxxTsjlEntity);

        return resultMap;
    }

    //接口回调返回结果，保存记录
    private void saveTsjfResult(String slbh, Map<String, Object> resultMap) {

        // Copies the payment QR link and jfsbm from each reply entry back onto the matching
        // registration row. Missing fields default to "", so they blank out stored values.
        if (resultMap != null && resultMap.containsKey("data")) {
            //先把data取出来，为了判断集合大小
            List<Map<String, Object>> dataList = (List<Map<String, Object>>)MapUtils.getObject(resultMap, "data", null);
            logger.info("***saveTsjfResult dataList:{}", JSONObject.toJSONString(dataList));
            if (CollectionUtils.isNotEmpty(dataList)) {
                for (Map<String, Object> data : dataList) {
                    String jfsewmurl = MapUtils.getString(data, "jfsewmurl", "");
                    String jfsbm = MapUtils.getString(data, "jfsbm", "");
                    String qlrlb = MapUtils.getString(data, "qlrlb", "");
                    String sfxxid = MapUtils.getString(data, "sfxxid", "");

                    HashMap params = Maps.newHashMap();
                    params.put("slbh", slbh);
                    params.put("sfxxid", sfxxid);
                    // The reply field qlrlb is queried under the key qlrlx. Only the first
                    // matching row is updated.
                    params.put("qlrlx", qlrlb);
                    List<WctJyDjxx> djxxList = jyDjxxService.getWctJyDjxxByMap(params);
                    logger.info("***saveTsjfResult djxxList:{}", JSONObject.toJSONString(djxxList));
                    if (CollectionUtils.isNotEmpty(djxxList)) {
                        WctJyDjxx wctJyDjxx = djxxList.get(0);
                        //回写缴费二维码地址和jfsbm
                        wctJyDjxx.setJfsewmurl(jfsewmurl);
                        wctJyDjxx.setJfsbm(jfsbm);
                        // Saved by sfxxid, so repeated replies for the same fee record overwrite
                        // it.
                        entityMapper.saveOrUpdate(wctJyDjxx, wctJyDjxx.getSfxxid());
                    }

                }
            }
        }
    }

    /**
     * Queries tax deduction details for a contract. The interface is chosen by the caller's qydm,
     * with no Sqxx fallback.
     */
    @Override
    public Map<String, Object> querySwKkData(Map<String, Object> param) {
        logger.info("----南通通过税务接口获取缴税明细querySwHsxx:{}", JSONObject.toJSONString(param));
        String htbh = MapUtils.getString(param, "htbh", "");
        String csfsfzjhm = MapUtils.getString(param, "csfsfzjhm", "");
        String xzqhszDm = MapUtils.getString(param, "xzqhszDm", "");
        String qydm = MapUtils.getString(param, "qydm", "");
        MapUtils.getString(param, "slbh", "");

        String jkgjz = "wwsq.query.swhsxx.url";
        Map<String, Object> resultMap = new HashMap<String, Object>();

        RequestSwkkData requestSwkkData = new RequestSwkkData();
        requestSwkkData.setHtbh(htbh);
        requestSwkkData.setCsfsfzjhm(csfsfzjhm);
        requestSwkkData.setXzqhszDm(xzqhszDm);

        //根据行政区域代码，获取接口配置model
        JkglModel jkglModel = jkglModelService.getJkglModel(qydm, jkgjz);

        String queryUrl = "";
        String accessToken = "";
        String jkzddz = "";

        if (jkglModel != null) {
            jkzddz = jkglModel.getJkzddz();
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }

        String result;
        try {
            //读取properties配置文件，是否使用测试数据
            String wholeTestData = AppConfig.getProperty("whole.test.data");

            // Only the exact property value "true" returns the fixed sample reply instead of
            // calling out.
            if (StringUtils.equals("true", wholeTestData)) {
                result = "{\"data\":{\"yhdkkxxData\":[{\"htbh\":\"320X000003\",\"djxh\":20113200100039856755,\"nsrsbh\":\"320X02196405250512\",\"nsrmc\":\"张三\",\"ybtse\":210000,\"zrfcsfbz\":\"1\",\"dzsphm\":\"3320X6201100203549\",\"skssjgdm\":\"1320X010000\",\"kkfhm\":null,\"kkfhmc\":null}]},\"code\":1,\"msg\":\"合同编号:YTHBH320X202009030003 查询扣款信息成功！\"}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestSwkkData), null,
                        queryUrl.trim() + accessToken, jkgjz, PublicUtil.hex32());
            }

        } catch (Exception e) {
            // Any failure while reading config or posting returns code "0005" and no response
            // object.
            logger.error("---南通通过税务接口获取缴税明细接口异常----e:{}", e);
            resultMap.put("code", "0005");
            return resultMap;
        }

        ResponseSwkkxx responseSwkkxx = new ResponseSwkkxx();
        // An empty or non-JSON reply still returns code "0000", with an empty ResponseSwkkxx.
        if (StringUtils.isNotEmpty(result) && PublicUtil.isJson(result)) {
            responseSwkkxx = JSON.parseObject(result, ResponseSwkkxx.class);
        }
        logger.info("----南通通过税务接口获取缴税明细接口结束----responseSwkkxx:{}", JSON.toJSONString(responseSwkkxx));

        resultMap.put("responseSwkkxx", responseSwkkxx);
        resultMap.put("code", "0000");
        return resultMap;
    }

}
