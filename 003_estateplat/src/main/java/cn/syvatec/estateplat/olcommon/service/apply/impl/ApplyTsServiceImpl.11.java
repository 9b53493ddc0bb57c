package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxQlrDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);
    @Autowired
    SqlxService sqlxService;

    @Autowired
    ZdService zdService;


    @Autowired
    SqxxService sqxxService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    QlrService qlrService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    FjModelService fjModelService;

    @Autowired
    JkglModelService jkglModelService;

    /**
     * Returns true only when the list holds at least two records and one of them has a type whose
     * sfzh is "1". Empty or single-record lists give false.
     */
    private boolean checkIsPl(List<Sqxx> sqxxList) {
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 1) {
            for (Sqxx sqxx : sqxxList) {
                if (StringUtils.isNotBlank(sqxx.getSqlx())) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfzh())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private RequestInitSqxxDataV2Entity assembleSqxxDataV2(List<Sqxx> sqxxList) {
        String code = "0000";
        RequestInitSqxxDataV2Entity requestInitSqxxDataV2Entity = new RequestInitSqxxDataV2Entity();
        // The first record supplies the business number, the appointment department and the
        // application type for the whole batch. An empty list throws here.
        Sqxx s = sqxxList.get(0);
        Boolean isZhdj = false;
        if (s != null) {
            requestInitSqxxDataV2Entity.setYwh(s.getSlbh());
            requestInitSqxxDataV2Entity.setZsly(s.getZsly());
            GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(s.getSlbh());
            if (djzx != null && StringUtils.isNotBlank(djzx.getYybmdm())) {
                requestInitSqxxDataV2Entity.setYybmbm(djzx.getYybmdm());
            } else {
                logger.error("未查询到预约部门代码,预约号为:" + s.getSlbh());
            }

            Sqlx sqlx = sqlxService.getSqlxByDm(s.getSqlx());
            if (sqlx != null) {
                requestInitSqxxDataV2Entity.setSfcj(sqlx.getDjsfcjxm());
                requestInitSqxxDataV2Entity.setSqdjlx(sqlx.getDjsqlx());
                if (StringUtils.equals("0", sqlx.getSfzh())) {
                    isZhdj = true;
                }
            } else {
                code = "200227";
            }

            List<RequestInitBdcdyxxDataV2Entity> bdcdyxxList = new ArrayList<RequestInitBdcdyxxDataV2Entity>();
            RequestInitBdcdyxxDataV2Entity bdcdyxx = null;
            // For combined registration (sfzh "0" on the first record's type), one shared unit
            // entry collects every record. Later records overwrite earlier fields, and the entry
            // is added to the list once, after the loop. Otherwise each record gets its own entry.
            if (Boolean.TRUE.equals(isZhdj)) {
                bdcdyxx = new RequestInitBdcdyxxDataV2Entity();
            }
            for (Sqxx sqxx : sqxxList) {
                if (Boolean.FALSE.equals(isZhdj)) {
                    bdcdyxx = new RequestInitBdcdyxxDataV2Entity();
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                    bdcdyxx.setMj(String.valueOf(sqxx.getMj()));
                }
                bdcdyxx.setSfcf(sqxx.getSfcf());
                bdcdyxx.setSfdy(sqxx.getSfdy());
                bdcdyxx.setZl(sqxx.getZl());
                bdcdyxx.setBdcdybh(sqxx.getBdcdybh());
                bdcdyxx.setBdcdyh(sqxx.getBdcdyh());
                bdcdyxx.setFczh(sqxx.getFczh());
                bdcdyxx.setBdcqzh(sqxx.getFczh());

                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                if (gxYyTdxx != null) {
                    bdcdyxx.setTdzh(gxYyTdxx.getTdzh());
                    bdcdyxx.setTdxmid(gxYyTdxx.getXmid());
                }

                RequestInitBdcdyxxCqxxDataV2Entity cqxxDataV2Entity = new RequestInitBdcdyxxCqxxDataV2Entity();
                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm", sqxx.getSqlx());
                queryMap.put("djyy", sqxx.getDjyy());
                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                cqxxDataV2Entity.setDjyydm(sqxx.getDjyy());
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    // Only the first dictionary entry that matches the type and reason is used for
                    // the name.
                    cqxxDataV2Entity.setDjyymc(djyyList.get(0).getMc());
                }
                cqxxDataV2Entity.setHtbh(sqxx.getMmhth());
                cqxxDataV2Entity.setHtqdrq(sqxx.getHtqdrq());
                // Contract status is "0" when a contract number is present and "2" when it is
                // blank.
                if (StringUtils.isNotBlank(sqxx.getMmhth())) {
                    cqxxDataV2Entity.setHtzt("0");
                } else {
                    cqxxDataV2Entity.setHtzt("2");
                }

                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
                    cqxxDataV2Entity.setJyjg(TransformUtil.yuanTransJe(sqxx.getJyjg()));
                }

                cqxxDataV2Entity.setBarq(sqxx.getBarq());


                RequestInitBdcdyxxDyxxDataV2Entity dyxxDataV2Entity = new RequestInitBdcdyxxDyxxDataV2Entity();
                dyxxDataV2Entity.setDjyydm(sqxx.getDjyy());
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    dyxxDataV2Entity.setDjyymc(djyyList.get(0).getMc());
                }

                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                    dyxxDataV2Entity.setBdbzzqse(TransformUtil.yuanTransJe(sqxx.getBdbzzqse()));
                }
                dyxxDataV2Entity.setDyfs(sqxx.getDyfs());
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))) {
                    dyxxDataV2Entity.setZwlxksqx(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxksrq(), cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))) {
                    dyxxDataV2Entity.setZwlxjsqx(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getZwlxqxjsrq(), cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
                }

                dyxxDataV2Entity.setBdcqzh(sqxx.getDyzmh());
                dyxxDataV2Entity.setDjyy(sqxx.getBz());
                // For this one region code, the dictionary name of the registration reason
                // replaces the remark set just above. It applies only when the dictionary lookup
                // found a match.
                if (org.apache.commons.lang3.StringUtils.equals("320700", Constants.register_dwdm) && CollectionUtils.isNotEmpty(djyyList)) {
                    dyxxDataV2Entity.setDjyy(djyyList.get(0).getMc());
                }

                dyxxDataV2Entity.setBdcjz(sqxx.getBdcjz().toString());

                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                // The mortgage decision uses this record's own sqdjlx type when that type has a
                // djsqlx. Otherwise it falls back to the first record's sqlx, where sfdy "0" marks
                // a mortgage.
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                Boolean isDy = false;
                if (sqxxSqlx != null && org.apache.commons.lang3.StringUtils.isNotBlank(sqxxSqlx.getDjsqlx())) {
                    if (StringUtils.equals("0", sqxxSqlx.getSfdy())) {
                        isDy = true;
                        dyxxDataV2Entity.setXlsqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqdjlx(), sqxx.getDjyy()));
                    } else {
                        cqxxDataV2Entity.setXlsqdjlx(zdService.getDjsqlxBySqlxAndDjyy(sqxx.getSqdjlx(), sqxx.getDjyy()));
                    }
                } else {
                    if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                        isDy = true;
                    }
                }
                // The rights-holder block runs only while code is still "0000". When the first
                // record's type is not found, code becomes "200227", and no unit gets cqxx or dyxx
                // attached.
                if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(qlrList)) {
                    List<RequestInitBdcdyxxQlrDataV2Entity> dyqlrList = new ArrayList<>();
                    List<RequestInitBdcdyxxQlrDataV2Entity> zyqlrList = new ArrayList<>();
                    for (Qlr qlr : qlrList) {
                        RequestInitBdcdyxxQlrDataV2Entity qlrDataV2Entity = new RequestInitBdcdyxxQlrDataV2Entity();
                        // A holder without its own certificate number takes the record's fczh.
                        qlrDataV2Entity.setFczh(org.apache.commons.lang3.StringUtils.isNotBlank(qlr.getFczh()) ? qlr.getFczh() : sqxx.getFczh());
                        StringBuffer fwtcDm = new StringBuffer();
                        // Type "1" is a rights holder and gets the prefix "0". Any other type is
                        // an obligor and gets "1". For example, fwtc "2" is sent as "02" for a
                        // holder and as "12" for an obligor. With no fwtc, the field stays unset.
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrDataV2Entity.setQlrlx("qlr");
                            fwtcDm.append("0");
                        } else {
                            qlrDataV2Entity.setQlrlx("ywr");
                            fwtcDm.append("1");
                        }
                        if (org.apache.commons.lang3.StringUtils.isNotBlank(qlr.getFwtc())) {
                            qlrDataV2Entity.setFwtc(fwtcDm.append(qlr.getFwtc()).toString());
                        }

                        qlrDataV2Entity.setQlrlxdh(qlr.getQlrlxdh());
                        qlrDataV2Entity.setQlrmc(qlr.getQlrmc());
                        qlrDataV2Entity.setQlrsfzjzl(qlr.getQlrsfzjzl());
                        qlrDataV2Entity.setQlrzjh(qlr.getQlrzjh());
                        qlrDataV2Entity.setGyfs(qlr.getGyfs());
                        qlrDataV2Entity.setHyzt(qlr.getHyzt());
                        qlrDataV2Entity.setSfbdhj(qlr.getSfbdhjMc());
                        qlrDataV2Entity.setSh(qlr.getSh());
                        qlrDataV2Entity.setSkjm(qlr.getSkjm());
                        qlrDataV2Entity.setGybl(qlr.getQlbl());
                        qlrDataV2Entity.setQlrdlr(qlr.getDlrmc());
                        qlrDataV2Entity.setQlrdlrzjzl(qlr.getDlrsfzjzl());
                        qlrDataV2Entity.setQlrdlrzjh(qlr.getDlrzjh());
                        qlrDataV2Entity.setQlrdlrlxdh(qlr.getDlrdh());
                        qlrDataV2Entity.setSxh(qlr.getSxh());
                        // All holders of one record go to the same list, chosen by isDy, so a
                        // record carries either dyxx or cqxx, never both.
                        if (Boolean.TRUE.equals(isDy)) {
                            dyqlrList.add(qlrDataV2Entity);
                        } else {
                            zyqlrList.add(qlrDataV2Entity);
                        }
                    }

                    if (Boolean.TRUE.equals(isDy)) {
                        dyxxDataV2Entity.setQlrxx(dyqlrList);
                        bdcdyxx.setDyxx(dyxxDataV2Entity);
                    } else {
                        cqxxDataV2Entity.setQlrxx(zyqlrList);
                        bdcdyxx.setCqxx(cqxxDataV2Entity);
                    }
                }

                if (Boolean.FALSE.equals(isZhdj)) {
                    bdcdyxxList.add(bdcdyxx);
                }
            }

            if (Boolean.TRUE.equals(isZhdj)) {
                bdcdyxxList.add(bdcdyxx);
            }
            requestInitSqxxDataV2Entity.setBdcdyxx(bdcdyxxList);
        }
        return requestInitSqxxDataV2Entity;
    }

    public String transPublicMethod(String result, String slbh) {
        // When the reply has no head or no data, this default is returned and the record's status
        // is left unchanged.
        String code = "260001";
        logger.info("推送transPublicMethod返回数据ts:" + result);
        ResponseInitSqxxEntity responseInitSqxxEntity = JSON.parseObject(result, ResponseInitSqxxEntity.class);
        if (responseInitSqxxEntity != null && responseInitSqxxEntity.getHead() != null && responseInitSqxxEntity.getData() != null) {
            ResponseInitSqxxDataEntity responseInitSqxxDataEntity = responseInitSqxxEntity.getData();
            if (org.apache.commons.lang3.StringUtils.equals("success", responseInitSqxxDataEntity.getMsg())) {
                //传送附件
                logger.info("transPublicMethodts上送附件");
                // The attachment push runs synchronously before the status update. Its code
                // becomes the return value, or "0000" when pushing is turned off. The record is
                // marked as accepted either way.
                if (org.apache.commons.lang3.StringUtils.equals("true", AppConfig.getProperty("apply.fjxx.push"))) {
                    code = fjModelService.transAcceptanceFj(slbh, null);
                    logger.info("transPublicMethod上送附件返回code码:ts" + code);
                } else {
                    code = "0000";
                }
                final String sqxxSlbh = slbh;
                //一窗创建成功
                Sqxx upSqxx = new Sqxx();
                upSqxx.setSlbh(slbh);
                // slxx is cleared so that an earlier failure message does not stay on an accepted
                // record.
                upSqxx.setSlxx("");
                upSqxx.setYwxtslbh(responseInitSqxxDataEntity.getYwslbh());
                upSqxx.setEditDate(new Date());
                // Status 1 marks acceptance. The failure branch uses 3.
                upSqxx.setSlzt(Integer.parseInt("1"));
                sqxxService.examineSqxx(upSqxx);

                // Each call builds its own single-thread pool with a one-slot queue, so the SMS
                // runs off the request thread. The task shuts its pool down in finally, which lets
                // the thread end once the message is sent. An SMS failure is only printed and
                // never changes the returned code.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        Map map = new HashMap();
                        map.put("slbh", sqxxSlbh);
                        map.put("smsType", AppConfig.getProperty("sms.sqxxHq.initWwsqxx"));
                        sqxxHqService.sendSqxxHqSmx(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        threadPoolExecutor.shutdown();
                    }
                });

            } else {
                // The data message is preferred, and the head message is used when the data
                // message is blank.
                String slxx = org.apache.commons.lang3.StringUtils.isNotBlank(responseInitSqxxDataEntity.getMsg()) ? responseInitSqxxDataEntity.getMsg() : responseInitSqxxEntity.getHead().getMsg();
                logger.info("一窗创建失败:" + slxx);
                code = "260001";
                Sqxx upSqxx = new Sqxx();
                upSqxx.setSlbh(slbh);
                upSqxx.setYwxtslbh(responseInitSqxxDataEntity.getYwslbh());
                upSqxx.setSlzt(Integer.parseInt("3"));
                upSqxx.setSlxx(slxx);
                upSqxx.setEditDate(new Date());
                sqxxService.examineSqxx(upSqxx);

                final String sqxxSlbh = slbh;
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        Map map = new HashMap();
                        map.put("slbh", sqxxSlbh);
                        map.put("smsType", AppConfig.getProperty("sms.sqxxHq.initWwsqxxError"));
                        sqxxHqService.sendSqxxHqSmx(map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        threadPoolExecutor.shutdown();
                    }
                });
            }
        }
        return code;
    }

    public String transSqxxAndFjToAcceptance(String jsonStr) {
        String result = null;
        // The endpoint is looked up by the region code and this key. A failed post is logged and
        // yields null, so callers must handle a null result.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.ts.sqxx.url");
        try {
            result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
        } catch (Exception e) {
            logger.info("传送数据给{}的接口异常:{}", jkglModel.getJkdz(), e);
        }
        return result;
    }

    @Override
    public String transSqxxZhAndFjToDj(String jsonStr, JkglModel jkglModel) {
        String result = null;
        logger.info("开始调用推送接口");
        try {
            // Exceptions are logged and swallowed, so a null return means either the post failed
            // or the reply was empty.
            result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
        } catch (Exception e) {
            logger.info("传送数据给{}的接口异常:{}", jkglModel.getJkdz(), e);
        }
        return result;
    }

    public String transKfsSpfSqxxAndFjToDj3(String jsonStr) {
        String result = null;
        String tsUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.kfs.spf.sqxx.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.kfs.spf.sqxx.token.key")));
        try {
            // The token is appended to the trimmed URL with no separator. The configured URL
            // therefore has to end with whatever must come right before the token.
            result = publicModelService.httpClientPost(jsonStr, null, tsUrl.trim() + accessToken, null, null);
        } catch (Exception e) {
            logger.info("传送数据给{}的接口异常:{}", tsUrl, e);
        }
        return result;
    }

}
