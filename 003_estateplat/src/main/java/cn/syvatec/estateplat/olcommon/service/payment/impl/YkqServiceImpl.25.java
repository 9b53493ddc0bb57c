package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSqrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxSsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.scdd.RequestScddSfmxWxjjEntity;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqScddService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);
    Logger logger = Logger.getLogger(YkqServiceImpl.class);
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    YkqScddService ykqScddService;

    /**
     * 生成订单信息
     */
    @Override
    public Map scddxx(Map scddMap) {
        String code = "0000";
        Map resultMap = Maps.newHashMap();
        // The internal case number may arrive as slbh or nwslbh. Without either, 61002 is returned
        // with no msg.
        String slbh = CommonUtil.formatEmptyValue(scddMap.get("slbh"));
        if (StringUtils.isBlank(slbh)) {
            slbh = CommonUtil.formatEmptyValue(scddMap.get("nwslbh"));
        }
        if (StringUtils.isBlank(slbh)) {
            resultMap.put("code", "61002");
            return resultMap;
        }
        // When the whole-test-data switch is "true", a fixed order response is returned before any
        // payment, configuration or data checks.
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            String result = "{\"code\":\"0000\",\"scdd\":[{\"jfztmc\":\"未缴费\",\"dsfddbh\":\"105000370133005202303070891428\",\"jfurl\":\"https://pay-portal.example/online/pay.html?cmdtyOrdrNo=202300034386202303071103176995&pyOrdrNo=105000370133005202303070891428&ordrEnqrFcnCd=1&MAC=d45d723d97010c92d24d9cbaaf155702\",\"jfzt\":\"0\",\"ddbh\":\"202300034386202303071103176995\"}]}";
            resultMap = JSON.parseObject(result, Map.class);
            return resultMap;
        }
        String qlrlb = CommonUtil.formatEmptyValue(scddMap.get("qlrlb"));//缴费人 1权利人,2权属人,3义务人，0费用清单调整，9整件缴费
        // A blank payer type means whole-case payment, so the isNotBlank checks on qlrlb further
        // down are always true.
        if (StringUtils.isBlank(qlrlb)) {
            qlrlb = "9";
        }
        //查询是否已经缴费
        Map cxSfssxxMap = Maps.newHashMap();
        cxSfssxxMap.put("nwslbh", slbh);
        cxSfssxxMap.put("jfzt", "1");
        //非费用清单调整、非整件缴费时按缴费人查询
        if (StringUtils.isNotBlank(qlrlb) && !StringUtils.equals(qlrlb, "0") && !StringUtils.equals(qlrlb, "9")) {
            cxSfssxxMap.put("qlrlx", qlrlb);
        }
        LOGGER.info("scddxx,cxSfssxxMap:{}", JSON.toJSONString(cxSfssxxMap));
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(cxSfssxxMap);
        if (CollectionUtils.isNotEmpty(wctJySfssxxList) && StringUtils.equals(qlrlb, "0")) {
            wctJySfssxxList = wctJySfssxxList.stream().filter(wctJySfssxx -> StringUtils.equals("1", wctJySfssxx.getQlrlb()) || StringUtils.equals("2", wctJySfssxx.getQlrlb())).collect(Collectors.toList());
        }
        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
            resultMap.put("msg", "您已经缴费了");
            resultMap.put("code", "61002");
            return resultMap;
        }

        //指定地区且缴费人为权利人时，需先校验qlrlx为2的一方已缴费，权利人后缴
        if (StringUtils.equals("320700", Constants.register_dwdm) && StringUtils.equals(qlrlb, "1")) {
            Map cxSfssxxMapYwr = Maps.newHashMap();
            cxSfssxxMapYwr.put("nwslbh", slbh);
            cxSfssxxMapYwr.put("qlrlx", "2");
            LOGGER.info("scddxx,cxSfssxxMapYwr:{}", JSON.toJSONString(cxSfssxxMapYwr));
            List<WctJySfssxx> wctJySfssxxListYwr = wctJySfssxxDao.querySfssxxByMap(cxSfssxxMapYwr);
            if (CollectionUtils.isNotEmpty(wctJySfssxxListYwr)) {//判断是否已缴费
                wctJySfssxxListYwr = wctJySfssxxListYwr.stream().filter(wctJySfssxx -> StringUtils.equals("1", wctJySfssxx.getJfzt())).collect(Collectors.toList());
                if (CollectionUtils.isEmpty(wctJySfssxxListYwr)) {
                    resultMap.put("msg", "请您耐心等候，在义务人完成缴费后，重新发起");
                    resultMap.put("code", "61002");
                    return resultMap;
                }
            } else {
                logger.info("义务人不需要缴费");
            }
        }
        //获取模式设置的请求地址
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "ykq.scdd.v3.url");
        // Without a configured v3 order address, no order is assembled and code 0024 is returned.
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            resultMap.put("code", "0024");
            return resultMap;
        }
        //缴费方式
        String jffs = CommonUtil.formatEmptyValue(scddMap.get("jffs"));
        // The request's payment method takes precedence over the ykq.scdd.jffs.mr setting. If both
        // are blank, jffs is sent empty.
        if (StringUtils.isBlank(jffs)) {
            String pzxKeyjffs = "ykq.scdd.jffs.mr";
            String yzPzxValuejffs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyjffs);
            LOGGER.info("配置{}:{}", pzxKeyjffs, yzPzxValuejffs);
            if (StringUtils.isNotBlank(yzPzxValuejffs)) {
                jffs = yzPzxValuejffs;
            }
        }
        String userGuid = CommonUtil.formatEmptyValue(scddMap.get("userGuid"));
        String sqidZy = "";
        String sqidDy = "";
        String sqxxQydm = "";
        //获取申请id
        List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxes)) {
            Sqxx SqxxZyOrDy = sqxxes.get(0);
            sqidZy = SqxxZyOrDy.getSqid();
            sqxxQydm = SqxxZyOrDy.getQydm();
            // Payer-specific ids are resolved only for 2 or 3 applications whose type has sfzh
            // "0". Inside the loop the last sfdy "1" entry wins for sqidZy and the last sfdy "0"
            // entry wins for sqidDy. Otherwise sqidDy stays "", so qlrlb 3 or 6 orders carry an
            // empty sqid.
            if (sqxxes.size() == 2 || sqxxes.size() == 3) {
                //合并、分割申请，获取权利人，义务人申请id
                Sqlx sqlx = sqlxService.getSqlxByDm(SqxxZyOrDy.getSqlx());
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                    for (Sqxx sqxx : sqxxes) {
                        String sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                            sqidZy = sqxx.getSqid();
                        }
                        if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                            sqidDy = sqxx.getSqid();
                        }
                    }
                }
            }
        }
        String sfsftj = CommonUtil.formatEmptyValue(scddMap.get("sfsftj"));
        String qxdm = "";
        GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(slbh);
        if (yyxx != null) {
            String djzxdm = yyxx.getDjzxdm();
            HashMap djzxMap = new HashMap<>();
            djzxMap.put("dm", djzxdm);
            List<GxyyDjzx> djzxList = zdService.getGxyyDjzxByMap(djzxMap);
            logger.info("haqydm===djzxList===" + JSON.toJSONString(djzxList));
            if (CollectionUtils.isNotEmpty(djzxList)) {
                qxdm = djzxList.get(0).getQydm();
            }
        }
        // The district code comes first from the appointment's registration centre. If that is
        // missing, it falls back to the qydm of the first application, and it may still end up
        // empty.
        if (StringUtils.isBlank(qxdm)) {
            qxdm = sqxxQydm;
        }
        //收费、财政参数代码从配置项获取
        String pzxKey = "ykq.sfcsdm";
        String sfcsdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, sfcsdm);
        String pzxKeyczcsdm = "ykq.czcsdm";
        String czcsdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyczcsdm);
        LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKeyczcsdm, czcsdm);

        RequestScddEntity requestScddEntity = new RequestScddEntity();
        requestScddEntity.setNwslbh(slbh);
        // Placeholders for these fields are overwritten by getScddEntity when fee items exist.
        requestScddEntity.setZe("");//缴费总额，组装收费明细时按收费项合计
        requestScddEntity.setJffs(jffs);
        requestScddEntity.setJkrqc("");
        requestScddEntity.setWwslbh(slbh);//外网受理编号
        requestScddEntity.setJkrlxdm("");//jkrlxdm=1（权利人），jkrlxdm=2（权属人），jkrlxdm=3（义务人）,jkrlxdm=9（权利人，权属人，义务人缴费）
        requestScddEntity.setJkrzjh("");
        requestScddEntity.setZflx("");
        requestScddEntity.setQd("");
        requestScddEntity.setFsjkm("");
        requestScddEntity.setHtbh("");
        requestScddEntity.setQxdm(qxdm);
        requestScddEntity.setCzcj(czcsdm);
        requestScddEntity.setSfcj(sfcsdm);
        requestScddEntity.setSfsftj(sfsftj);
        // Only for register_dwdm "321181" with sfsftj "0": the fee-level code is cleared after
        // being set from ykq.sfcsdm.
        if (StringUtils.equals(sfsftj, "0") && StringUtils.equals(Constants.register_dwdm, "321181")) {
            requestScddEntity.setSfcj(null);
        }
        Map ddxxMap = Maps.newHashMap();
        ddxxMap.put("nwslbh", slbh);
        ddxxMap.put("slbh", slbh);
        ddxxMap.put("qlrlb", qlrlb);
        ddxxMap.put("jffs", jffs);
        ddxxMap.put("ze", "");
        ddxxMap.put("sqid", "");
        ddxxMap.put("userGuid", userGuid);
        //判断是按权利人，权属人还是义务人缴费
        if (StringUtils.isNotBlank(qlrlb) && !StringUtils.equals("9", qlrlb) && !StringUtils.equals("0", qlrlb)) {
            requestScddEntity = getScddEntity(requestScddEntity, slbh, qlrlb);
            //有明细项，进入接口调用流程
            if (CollectionUtils.isNotEmpty(requestScddEntity.getSfmx())) {
                //权利人，权属人对应申请id为主件申请，发起订单时需绑定该申请
                if (StringUtils.equals("1", qlrlb) || StringUtils.equals("2", qlrlb)) {
                    ddxxMap.put("sqid", sqidZy);
                }
                if (StringUtils.equals("3", qlrlb) || StringUtils.equals("6", qlrlb)) {
                    ddxxMap.put("sqid", sqidDy);
                }
                ddxxMap.put("qlrlb", qlrlb);
                ddxxMap.put("ze", requestScddEntity.getZe());
                return sendYkqScdd(requestScddEntity, jkglModel, ddxxMap);
            }
        }
        /* 等于0 表示调整费用 查询缴费信息的时候需要显示主申请的缴费信息*/
        if (StringUtils.equals("0", qlrlb)) {
            requestScddEntity = getScddEntity(requestScddEntity, slbh, qlrlb);
            //有明细项，进入接口调用流程
            if (CollectionUtils.isNotEmpty(requestScddEntity.getSfmx())) {
                ddxxMap.put("sqid", sqidZy);
                ddxxMap.put("qlrlb", qlrlb);
                ddxxMap.put("ze", requestScddEntity.getZe());
                return sendYkqScdd(requestScddEntity, jkglModel, ddxxMap);
            }
        }
        //系统自动计算缴费总额，整件缴费
        if (StringUtils.equals("9", qlrlb)) {
            //整件缴费，费用明细包含的是全部件信息
            requestScddEntity = getScddEntity(requestScddEntity, slbh, "");
            //有明细项，进入接口调用流程
            if (CollectionUtils.isNotEmpty(requestScddEntity.getSfmx())) {
                ddxxMap.put("sqid", sqidZy);
                ddxxMap.put("qlrlb", qlrlb);
                ddxxMap.put("ze", requestScddEntity.getZe());
                return sendYkqScdd(requestScddEntity, jkglModel, ddxxMap);
            }
        }
        resultMap.put("code", "61002");
        return resultMap;
    }

    @Override
    public Map<String, Object> tsjfxxDj3SwitchYkq(Map param) {
        logger.info("***tsjfxxDj3SwitchYkq param:" + JSONObject.toJSONString(param));
        Map<String, Object> returnMap = new HashMap<>();
        List<Map> resultList = new ArrayList<>();
        String slbh = MapUtils.getString(param, "slbh", "");
        String sqlx = MapUtils.getString(param, "sqlx", "");
        // Both slbh and sqlx are required. Otherwise the result list is returned empty without any
        // order attempt.
        boolean yzFlag = StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(sqlx);
        if (yzFlag) {
            Map<String, Object> jfrMap = new HashMap<>();
            jfrMap.put("slbh", slbh);
            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(jfrMap);
            logger.info("***tsjfxxDj3SwitchYkq wctJyDjxxList:" + JSONObject.toJSONString(wctJyDjxxList));
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
            String sfsftj = "0";
            //申请类型在配置项所列范围内时，sfsftj为1
            String pzxKeySfsftj = "ykq.scdd.sfsftj.sqlx";
            String yzPzxValueSfsftj = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeySfsftj);
            LOGGER.info("yzPzxValueSfsftj配置{}:{}", pzxKeySfsftj, yzPzxValueSfsftj);
            List<String> sfsftjSqlxList = new ArrayList<>();
            if (StringUtils.isNotBlank(yzPzxValueSfsftj)) {
                // Configured application types are compared exactly after splitting on ",", so
                // spaces around entries prevent a match.
                sfsftjSqlxList = Arrays.asList(yzPzxValueSfsftj.split(","));
            }
            if (CollectionUtils.isNotEmpty(sfsftjSqlxList) && sfsftjSqlxList.contains(sqlx)) {
                sfsftj = "1";
            }
            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                // One order request is issued per transaction registration row, in list order. A
                // row that fails comes back as a result map with its own code, not as an
                // exception, so later rows are still tried.
                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                    Map<String, Object> scddMap = new HashMap<>();
                    scddMap.put("slbh", slbh);
                    scddMap.put("qlrlb", wctJyDjxx.getQlrlb());
                    // An empty payment method makes scddxx fall back to the configured default.
                    scddMap.put("jffs", "");
                    // Without a logged-in user, userGuid is left out of the request map.
                    if (userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getUserGuid())) {
                        scddMap.put("userGuid", userAndOrganize.getUserGuid());
                    }
                    scddMap.put("sfsftj", sfsftj);
                    logger.info("***tsjfxxDj3SwitchYkq scddMap:" + JSONObject.toJSONString(scddMap));
                    Map result = scddxx(scddMap);
                    resultList.add(result);
                }
            }
        }
        returnMap.put("result", resultList);
        logger.info("***tsjfxxDj3SwitchYkq resultList:" + JSONObject.toJSONString(resultList));
        return returnMap;
    }

    /**
     * 组装收费明细，并汇总缴费总额、缴款人名称和证件号
     */
    private RequestScddEntity getScddEntity(RequestScddEntity requestScddEntity, String slbh, String qlrlb) {
        // Mutates and returns the same entity passed in.
        List<RequestScddSfmxEntity> sfmxEntityList = ykqScddService.getYkqscddsfmx(slbh, qlrlb);
        //有明细项，进入接口调用流程
        if (CollectionUtils.isNotEmpty(sfmxEntityList)) {
            requestScddEntity.setSfmx(sfmxEntityList);
            BigDecimal sfsshj = BigDecimal.valueOf(0L);
            //缴款人名称和证件号，用,分割
            List<String> jkrqc = Lists.newArrayList();
            List<String> jkrzjh = Lists.newArrayList();
            for (RequestScddSfmxEntity scddSfmxEntity : sfmxEntityList) {
                //收费项
                if (CollectionUtils.isNotEmpty(scddSfmxEntity.getBdcSfxxDTOS())) {
                    for (RequestScddSfmxSfxxEntity sfmxSfxxEntity : scddSfmxEntity.getBdcSfxxDTOS()) {
                        if (sfmxSfxxEntity.getBdcSlSfxxDO() != null && StringUtils.isNotBlank(sfmxSfxxEntity.getBdcSlSfxxDO().getHj())) {
                            // Amounts go through Double before BigDecimal, so a non-numeric hj or
                            // sjyzhj throws NumberFormatException. BigDecimal.valueOf uses the
                            // double's shortest string form. Example: hj "100", sjyzhj "35.5" and
                            // a maintenance fund hj "20" give ze "155.5".
                            sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(sfmxSfxxEntity.getBdcSlSfxxDO().getHj())));
                        }
                    }
                }
                //税费项
                if (CollectionUtils.isNotEmpty(scddSfmxEntity.getBdcSwxxDTOS())) {
                    for (RequestScddSfmxSsxxEntity sfmxSsxxEntity : scddSfmxEntity.getBdcSwxxDTOS()) {
                        if (sfmxSsxxEntity.getBdcSlHsxxDO() != null && StringUtils.isNotBlank(sfmxSsxxEntity.getBdcSlHsxxDO().getSjyzhj())) {
                            sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(sfmxSsxxEntity.getBdcSlHsxxDO().getSjyzhj())));
                        }
                    }
                }
                //维修资金项
                if (CollectionUtils.isNotEmpty(scddSfmxEntity.getBdcWxjjxxDTOS())) {
                    for (RequestScddSfmxWxjjEntity scddSfmxWxjjEntity : scddSfmxEntity.getBdcWxjjxxDTOS()) {
                        if (scddSfmxWxjjEntity.getBdcSlSfxxDO() != null && StringUtils.isNotBlank(scddSfmxWxjjEntity.getBdcSlSfxxDO().getHj())) {
                            sfsshj = sfsshj.add(BigDecimal.valueOf(Double.parseDouble(scddSfmxWxjjEntity.getBdcSlSfxxDO().getHj())));
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(scddSfmxEntity.getBdcSlSqrDOS())) {
                    for (RequestScddSfmxSqrxxEntity sfmxSqrxxEntity : scddSfmxEntity.getBdcSlSqrDOS()) {
                        // Names and id numbers are appended pairwise, so position i in jkrqc
                        // matches position i in jkrzjh. A person listed under several items
                        // appears repeatedly.
                        jkrqc.add(sfmxSqrxxEntity.getSqrmc());
                        jkrzjh.add(sfmxSqrxxEntity.getZjh());
                    }
                }
            }
            requestScddEntity.setJkrlxdm(qlrlb);
            requestScddEntity.setZe(sfsshj.toPlainString());
            requestScddEntity.setJkrqc(StringUtils.join(jkrqc, ","));
            requestScddEntity.setJkrzjh(StringUtils.join(jkrzjh, ","));
        }
        return requestScddEntity;
    }

}
