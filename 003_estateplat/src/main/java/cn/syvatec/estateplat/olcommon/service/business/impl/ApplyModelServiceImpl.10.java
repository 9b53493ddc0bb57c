package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MyYcAppService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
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
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    FjService fjService;

    @Autowired
    GxYyWdxxService wdxxService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    MyYcAppService myYcAppService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    SmsModelService smsModelService;

    /**
     * 组装申请的物流信息
     *
     * @param slbh
     * @param sqid
     * @return
     */
    @Override
    public List<RequestInitWlxxDataEntity> zhRequestInitWlxxDataEntity(String slbh, String sqid) {
        List<RequestInitWlxxDataEntity> initWlxxDataEntityList = new ArrayList<>();
        Map rcMap = new HashMap<>();
        rcMap.put("slbh", slbh);
        rcMap.put("sqid", sqid);
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(rcMap);
        logger.info("zhRequestInitWlxxDataEntity,sqxxWlxxList：" + JSON.toJSONString(sqxxWlxxList));
        if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
            // The JSON round trip copies the same-named fields into the request entity. With no
            // rows, the empty list is returned, never null.
            initWlxxDataEntityList = JSON.parseArray(JSON.toJSONString(sqxxWlxxList), RequestInitWlxxDataEntity.class);
            initWlxxDataEntityList.forEach(requestInitWlxxDataEntity -> {
                // The raw code is kept in lzrzjzldm, and its display name comes from the ZJLX
                // dictionary.
                requestInitWlxxDataEntity.setLzrzjzldm(requestInitWlxxDataEntity.getLzrzjzl());
                String lzrzjzlMc = zdService.getRedisUtilsDictMcByDm("ZJLX", requestInitWlxxDataEntity.getLzrzjzl());
                requestInitWlxxDataEntity.setLzrzjzlmc(lzrzjzlMc);
            });
        }
        return initWlxxDataEntityList;

    }


    /**
     * sqxx数据推动受理系统之前先验证
     *
     * @param slbh
     * @return
     */
    public String yzTransSqxxToAcceptance(String slbh) {
        String code;
        // Checks run for every sqxx of the slbh, and any failed check makes the result 2001. A
        // blank slbh or no sqxx also gives 2001.
        Boolean yzzt = true;
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for (Sqxx sqxx : sqxxList) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());

                    // 是否校验预约信息
                    if (StringUtils.equals("1", sqlx.getSfxyyy())) {
                        GxyyYyxx searchYy = yyxxService.getYyxxBySlbh(slbh);
                        if (searchYy == null || StringUtils.isBlank(searchYy.getYyh())) {
                            yzzt = false;
                        }
                    }

                    // Any SqxxHq row found with sfrz 1 for this slbh blocks the push.
                    if (StringUtils.equals("1", sqlx.getQlrsfhq()) || StringUtils.equals("1", sqlx.getYwrsfhq())) {
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("sfrz", 1);
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                        if (sqxxHqList != null && !sqxxHqList.isEmpty()) {
                            yzzt = false;
                        }
                    }

                    // 需校验推送合同时买卖合同号不能为空
                    if (StringUtils.equals("1", sqlx.getSftsjy()) && StringUtils.isBlank(sqxx.getMmhth())) {
                        yzzt = false;
                        logger.info("是否验证推送合同（0:否，1:是）买卖合同号不能为空:{}", slbh);
                        // yzzt is already false here, so the break only skips checking the
                        // remaining sqxx.
                        break;
                    }
                }
            } else {
                yzzt = false;
            }
        } else {
            yzzt = false;
        }

        if (yzzt) {
            code = "0000";
        } else {
            code = "2001";
        }
        return code;
    }


    /**
     * sqxx数据推动受理系统推动
     *
     * @param jsonStr
     * @return
     */
    public String transSqxxAndFjToAcceptance(String jsonStr, String xzqydm, String slbh) {
        //传送项目数据
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.ts.sqxx.url");
        String tsUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            tsUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }

        String result = null;
        // If the post throws, result stays null, and the caller treats null as a non-JSON failure.
        // With a null jkglModel, tsUrl stays "" and is only used in the log line.
        try {
            result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
        } catch (Exception e) {
            if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                applyTsService.updateTsSlztBySlbh(slbh, Integer.parseInt("20"));
            }
            logger.info("传送数据给{}的接口异常:{}", tsUrl, e);
        }

        return result;
    }


    /**
     * 处理受理系统返回的推送结果
     *
     * @param slbh 受理编号
     * @return 处理结果代码
     */

    public String transPublicMethod(String result, String slbh, String sqid, String xzqydm) {
        String version = "";
        // The region-specific key acceptance.version.<xzqydm> wins. The global acceptance.version
        // is used only when that key is blank or xzqydm is blank.
        if (StringUtils.isNotBlank(xzqydm)) {
            version = AppConfig.getProperty("acceptance.version." + xzqydm);
        }
        if (StringUtils.isAnyBlank(version)) {
            version = AppConfig.getProperty("acceptance.version");
        }
        boolean isTsdj2 = false;
        logger.info("same_dwdm_enum_ah_fjtsdj2:{},xzqydm:{}", Constants.same_dwdm_enum_ah_fjtsdj2, xzqydm);
        // This is a substring test on the constant, not an exact match. A null xzqydm never
        // matches.
        if (StringUtils.contains(Constants.same_dwdm_enum_ah_fjtsdj2, xzqydm) || (StringUtils.equals("v2", version))) {
            isTsdj2 = true;
        }
        // This stays the result when the response cannot be parsed or has no head. In that case no
        // sqxx status is written and no SMS is sent.
        String code = "260001";
        logger.info("推送transPublicMethod返回数据:" + result);
        ResponseInitSqxxEntity responseInitSqxxEntity = JSON.parseObject(result, ResponseInitSqxxEntity.class);
        if (responseInitSqxxEntity != null && responseInitSqxxEntity.getHead() != null) {
            ResponseInitSqxxDataEntity responseInitSqxxDataEntity = responseInitSqxxEntity.getData();
            // Only an exact, case-sensitive "success" in data.msg counts as accepted. Anything
            // else, including a null data, takes the failure branch.
            if (responseInitSqxxDataEntity != null && StringUtils.equals("success", responseInitSqxxDataEntity.getMsg())) {
                String applyFjxxPush = AppConfig.getProperty("apply.fjxx.push");
                logger.info("transPublicMethod上送附件：{},apply.fjxx.push:{},verison:{},isTsdj2:{}", slbh, applyFjxxPush, version, isTsdj2);
                // The attachment push runs only when apply.fjxx.push is "true" and isTsdj2 is set.
                // Its own code then becomes the result. If it fails, the overall code is not 0000,
                // yet the sqxx below is still marked slzt 1.
                if (StringUtils.equals("true", applyFjxxPush) && isTsdj2) {
                    code = fjModelService.transAcceptanceFj(slbh, null);
                    logger.info("transPublicMethod上送附件返回code码:" + code);

                } else {
                    code = "0000";
                }

                Sqxx upSqxx = new Sqxx();
                upSqxx.setYwxtslbh(responseInitSqxxDataEntity.getYwslbh());
                upSqxx.setSlbh(slbh);
                List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
                // This expects at least one Sqxx for slbh. The existing slxx is copied so that
                // this update keeps it.
                upSqxx.setSlxx(sqxxList.get(0).getSlxx());
                upSqxx.setEditDate(new Date());
                upSqxx.setSlzt(Integer.parseInt("1"));
                //登记系统创建时间
                upSqxx.setDjxtcjsj(new Date());
                sqxxService.examineSqxx(upSqxx);

                //受理系统返回的项目id
                if (StringUtils.isNotBlank(responseInitSqxxDataEntity.getProid())) {
                    GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                    gxYySqxxKz.setSqid(sqid);
                    gxYySqxxKz.setProid(responseInitSqxxDataEntity.getProid());
                    entityMapper.saveOrUpdate(gxYySqxxKz, sqid);
                }
                /*****************************************************异步发送申请状态短信********************************************/
                String sqxxSlbh = slbh;
                // A new single-thread pool is built for each call, so the SMS is sent off the
                // request thread. The task shuts its own pool down in finally, so the pool ends
                // after this one send. SMS exceptions are swallowed, so a send failure never
                // changes the returned code.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1,
                        10, TimeUnit.SECONDS,
                        new ArrayBlockingQueue<Runnable>(1),
                        new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        HashMap map = new HashMap<>();
                        map.put("slbh", sqxxSlbh);
                        map.put("smsType", AppConfig.getProperty("sms.sqxxHq.initWwsqxx"));
                        sqxxHqService.sendSqxxHqSmx(map);
                    } catch (Exception e) {
                    } finally {
                        // 回收线程
                        threadPoolExecutor.shutdown();
                    }
                });

            } else {
                String Msg = "";
                if (responseInitSqxxDataEntity != null && StringUtils.isNotBlank(responseInitSqxxDataEntity.getMsg())) {
                    Msg = responseInitSqxxDataEntity.getMsg();
                } else if (responseInitSqxxEntity != null && responseInitSqxxEntity.getHead() != null) {
                    Msg = responseInitSqxxEntity.getHead().getMsg();
                }
                logger.info("一窗创建失败:" + Msg);
                String slxx;
                // StringUtils.length treats null as 0, and Msg starts as "", so substring only
                // ever runs on a non-null string. A 620-character message keeps its first 500
                // characters.
                if (StringUtils.length(Msg) > 500) {
                    slxx = Msg.substring(0, 500);
                } else {
                    slxx = Msg;
                }
                code = "260001";
                Sqxx upSqxx = new Sqxx();
                upSqxx.setSlbh(slbh);
                upSqxx.setSlzt(Integer.parseInt("3"));
                upSqxx.setSlxx(slxx);
                upSqxx.setEditDate(new Date());
                sqxxService.examineSqxx(upSqxx);

                /*****************************************************异步发送申请状态短信********************************************/
                String sqxxSlbh = slbh;
                // Same one-shot pool as on success. The failure SMS carries the same truncated
                // slxx that is written to the record. Any error while sending is ignored.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1,
                        10, TimeUnit.SECONDS,
                        new ArrayBlockingQueue<Runnable>(1),
                        new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        HashMap map = new HashMap<>();
                        map.put("slbh", sqxxSlbh);
                        map.put("slxx", slxx);
                        map.put("smsType", AppConfig.getProperty("sms.sqxxHq.initWwsqxxError"));
                        sqxxHqService.sendSqxxHqSmx(map);
                    } catch (Exception e) {
                    } finally {
                        // 回收线程
                        threadPoolExecutor.shutdown();
                    }
                });

            }
        }
        return code;
    }

    /**
     * sqxx数据推动受理系统推动
     *
     * @param slbh
     * @return
     */
    @Override
    public String transSqxxToAcceptanceV2(String slbh) {
        String code = "0001";

        // The 0001 above is always overwritten by the validation result.
        code = yzTransSqxxToAcceptance(slbh);
        logger.info("transSqxxToAcceptanceV2 验证:{}", code);
        if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(slbh)) {
            code = "0000";
            List<Sqxx> sqxxList = new ArrayList<>();
            // When register.dwdm is 320281, the sqxx list comes from getSqidsBySlbhJy instead.
            if (StringUtils.equals("320281", AppConfig.getProperty("register.dwdm"))) {
                sqxxList = sqxxService.getSqidsBySlbhJy(slbh);
            } else {
                sqxxList = sqxxService.getSqidsBySlbh(slbh);
            }
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // 更新附件项目
                if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.wxbl.pdf.up")) && StringUtils.equals(AppConfig.getProperty("sqxx.wxbl.pdf.up").trim(), "true")) {
                    fjService.updateFjxmBySqid(sqxxList.get(0).getSqid(), slbh);
                }
                /**
                 * 传送申请信息json实体数据的装配
                 */
                RequestInitSqxxV2Entity requestInitSqxxV2Entity = new RequestInitSqxxV2Entity();
                requestInitSqxxV2Entity.setHead(PublicUtil.putAcceptanceHead());
                RequestInitSqxxDataV2Entity requestInitSqxxDataV2Entity = assembleSqxxDataV2(sqxxList);
                requestInitSqxxV2Entity.setData(requestInitSqxxDataV2Entity);
                String jsonStr = JSON.toJSONString(JSON.toJSON(requestInitSqxxV2Entity));
                logger.info("transSqxxToAcceptanceV2 推送数据:slbh:{},{}", slbh, jsonStr);

                // 区域代码为空时取登记单位代码
                String result = "";
                // A blank qydm falls back to Constants.register_dwdm only for choosing the push
                // endpoint. transPublicMethod below still gets the raw qydm, so a blank one makes
                // it use the global acceptance.version.
                String xzqydm = sqxxList.get(0).getQydm();
                if (StringUtils.isBlank(xzqydm)) {
                    xzqydm = Constants.register_dwdm;
                }
                // 传送受理项目
                if (StringUtils.equals("0000", code)) {
                    result = transSqxxAndFjToAcceptance(jsonStr, xzqydm, slbh);
                }
                Boolean isTsSuccess = false;
                if (PublicUtil.isJson(result)) {
                    // 验证返回结果
                    code = transPublicMethod(result, slbh, sqxxList.get(0).getSqid(), sqxxList.get(0).getQydm());
                    if (StringUtils.equals("0000", code)) {
                        isTsSuccess = true;
                    }
                } else {
                    // Any non-JSON answer, including null, is recorded as slzt 3 (20 when
                    // register.dwdm is 320400) and returns 200224.
                    Sqxx upSqxx = new Sqxx();
                    upSqxx.setSlbh(slbh);
                    upSqxx.setSlzt(Integer.parseInt("3"));
                    if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                        upSqxx.setSlzt(Integer.parseInt("20"));
                    }
                    String slxx;
                    // result is null when the post threw. StringUtils.length(null) is 0, so slxx
                    // becomes null rather than throwing.
                    if (StringUtils.length(result) > 500) {
                        slxx = result.substring(0, 500);
                    } else {
                        slxx = result;
                    }
                    upSqxx.setSlxx(slxx);
                    upSqxx.setEditDate(new Date());
                    sqxxService.examineSqxx(upSqxx);
                    code = "200224";
                }

                // With register.dwdm 320400, every unsuccessful push also sets the push status to
                // 20. This includes JSON answers that were rejected.
                if (!isTsSuccess && StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                    applyTsService.updateTsSlztBySlbh(slbh, Integer.parseInt("20"));
                }
                //推送成功后向移动端上报办件情况
                if (isTsSuccess && StringUtils.equals("320900", AppConfig.getProperty("register.dwdm"))) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                    String sqlxmc = sqlx.getMc();
                    String eventTime = DateUtils.formatTime(sqxxList.get(0).getCreateDate(), DateUtils.DATE_FORMAT);
                    // 通过申请信息获取权利人信息
                    List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
                    // 按权利人上报办件
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            Map bssbMap = new HashMap<>();
                            String idCard = qlr.getQlrzjh();
                            // Only holders whose trimmed ID number has exactly 18 characters are
                            // reported. Others are skipped silently.
                            if (StringUtils.isNotBlank(idCard) && idCard.trim().length() == 18) {
                                bssbMap.put("idCard", idCard);
                                bssbMap.put("itemName", sqlxmc);
                                bssbMap.put("itemNo", slbh);
                                bssbMap.put("type", 2);
                                bssbMap.put("desc", "审核中");
                                bssbMap.put("status", 1);
                                String wechatUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wechat.url"));
                                bssbMap.put("url", wechatUrl + "/html/new/applyBillDisplay.html?slbh=" + slbh + "&iswdbs=is");
                                bssbMap.put("eventTime", eventTime);
                                bssbMap.put("submitTime", DateUtils.formatTime(new Date(), DateUtils.DATE_FORMAT));
                                myYcAppService.getMyYcAppHandleReport(bssbMap);
                            }
                        }
                    }
                }
                //推送成功后发送短信
                if (isTsSuccess && StringUtils.equals("341600", Constants.register_dwdm)) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                    smsModelService.sendTsSmsMsg(slbh, sqlx);
                }


                //推送成功后按业务系统受理编号给权利人发送短信
                if (isTsSuccess && StringUtils.equals("320583", Constants.register_dwdm)) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                    Map paramMap = new HashMap<>();
                    Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
                    paramMap.put("slbh", slbh);
                    paramMap.put("qlrlx", "1");
                    List<Qlr> qlrList = qlrService.selectQlrBySlbh(paramMap);
                    //去掉申请类型名称中括号内的内容
                    sqlx.setMc(sqlx.getMc().replaceAll("\\(.*?\\)", ""));
                    smsModelService.sendTsSmsMsg(sqxx.getYwxtslbh(), sqlx, qlrList);

                }

                /****************************************************我的消息推送********************************************/
                if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                    UserAndOrganize userAndOrg = null;
                    try {
                        // A failed login lookup is tolerated, and the sender then becomes "系统提示".
                        userAndOrg = loginModelService.getLoginUserInfo();
                    } catch (Exception e) {
                        userAndOrg = null;
                    }
                    String nr = "";
                    if (isTsSuccess) {
                        nr = "推送至登记系统创建项目成功,受理编号：" + slbh;
                    } else {
                        nr = "推送至登记系统创建项目失败,受理编号：" + slbh;
                    }
                    List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
                    ArrayList<String> wdxxJsrZjhList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        // Each grouped holder adds one recipient. The agent's ID number is used
                        // when present, otherwise the holder's own, and it is decrypted with
                        // Constants.AES_KEY.
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                            } else {
                                wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                        }
                    }
                    wdxxService.insertWdxx("1005", userAndOrg == null ? "系统提示" : userAndOrg.getUserGuid(),
                            null, null, wdxxJsrZjhList, slbh, "申请信息推送结果通知", nr, "1");
                }
            }
        }
        return code;
    }


}
