/*
 * Pushes a mortgage application, identified by its acceptance number (slbh), to the registration
 * side and records the outcome. pushDyxx validates the application, reads an interface version
 * from configuration and prepares attachments. It then sorts each application record into a
 * first-mortgage (dy) or mortgage-cancellation (dyzx) request and hands the list to tsDy or
 * tsDyZx. Those two either write one zip package per request to a configured directory, or POST
 * the list as JSON to an interface address looked up by region code and then write the push status
 * back onto the application. Afterwards pushDyxx sends SMS for some unit codes and, when enabled,
 * an in-site message whose text depends on the final code, which is returned in a map under
 * "code".
 */
package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxClnrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.RequestMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyTsMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyScDyTsCqxxV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyZxTsCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyAssembleDataService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankDyTsServiceImpl implements BankDyTsService {
    /**
     * Per-instance logger; most log lines are prefixed with the acceptance number so one push can
     * be traced across the steps.
     */
    Logger logger = LoggerFactory.getLogger(BankDyTsServiceImpl.class);

    /**
     * All collaborators below are injected by Spring; the class holds no mutable state of its own.
     */
    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    QlrService qlrService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    BankDyAssembleDataService assembleDataService;

    @Autowired
    ZdService zdService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    QueryService queryService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    TokenModelService tokenModelService;

    /**
     * Injected as the concrete implementation class; it is used only to find the sender of the
     * in-site message at the end of pushDyxx.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    GxYyWdxxService wdxxService;

    @Autowired
    ApplyFjModelService applyFjModelService;

    @Autowired
    FjService fjService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    FjModelService fjModelService;

    /**
     * Returns a map whose "code" is "0000" on success or an error code, plus any "msg" from the
     * push. The v2 path returns from inside the try and so skips the in-site message step; every
     * other path after validation reaches it. Code "200215" is used when there are no records or
     * when any exception escapes the main block.
     */
    @Override
    public Map pushDyxx(String slbh) {
        logger.info(slbh + "===============验证前-code:===============");
        // Validation runs before anything is written or pushed; its code decides below whether the
        // rest of the method runs at all.
        String code = applyTsService.yzTransSqxxToDj(slbh);
        logger.info(slbh + "===============是否验证成功-code:" + code + "===============");
        Map result = new HashMap();
        try {

            // A failed validation ends the call here, before any attachment handling, push, SMS or
            // in-site message; the map built on the next line is all the caller gets.
            if (!StringUtils.equals("0000", code)) {
                result.put("code", "0000");
                return result;
            }
            // All records that share this acceptance number. The first record supplies the region
            // code and the application type used for the whole batch.
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            String version = "";
            String xzqydm = "";
            //获取xzqydm
            if (StringUtils.isNotBlank(sqxxList.get(0).getQydm())) {
                xzqydm = sqxxList.get(0).getQydm();
            }
            //获取区域版本接口
            if (StringUtils.isNotBlank(xzqydm)) {
                // A region-specific key wins, e.g. region 341600 reads acceptance.version.341600.
                // When that value is blank, or no region code is set, the global
                // acceptance.version key is used instead.
                version = AppConfig.getProperty("acceptance.version." + xzqydm);
            }
            if (StringUtils.isAnyBlank(version)) {
                version = AppConfig.getProperty("acceptance.version");
            }
            logger.info("version:" + version);
            // Looked up once from the first record. It is reused for the 320900 check below and
            // for the SMS steps later, including the name rewrite for unit 320583.
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            // Only for unit 320900 with type code 61 is the applicant notice PDF transferred at
            // this point; the general PDF transfer happens later, before the record loop.
            if(StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900") && StringUtils.equals("61",sqlx.getDm())){
                // 插入申请人须知
                applyTsService.transSqxxSqsPdfToDj(slbh,sqlx.getDm());
            }
            // With FTP enabled, the attachments of every record that have no FTP address yet are
            // saved one by one through saveThirdFjxx before any push is attempted.
            if (StringUtils.equals("true", AppConfig.getProperty("ftp.server.use"))) {
                Map fjxxMap = new HashMap();
                List<String> sqidList = new ArrayList();
                for (Sqxx sqxx : sqxxList) {
                    sqidList.add(sqxx.getSqid());
                }
                fjxxMap.put("sqidList", sqidList);
                fjxxMap.put("ftpUrl", "isnull");
                List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx : fjxxList) {
                        fjService.saveThirdFjxx(fjxx, slbh);
                    }
                }
            }
            // For v3 the attachments are transferred first, and the call then blocks until all of
            // them are uploaded or the wait runs out.
            if (StringUtils.isNotBlank(version) && StringUtils.equals(version.trim(), "v3")) {
                applyFjModelService.transDjFj(slbh, "");
                Map fjzsMap = new HashMap();
                List<String> sqidList = new ArrayList();
                for (Sqxx sqxx : sqxxList) {
                    logger.info("{}:验证附件信息上传入参,sqidList:{}", slbh, sqxx.getSqid());
                    sqidList.add(sqxx.getSqid());
                }
                fjzsMap.put("sqidList", sqidList);
                // The total attachment count is read once, before polling starts, and compared
                // against the uploaded count on each round.
                List<Fjxx> fjzs = fjService.getFjxxByMap(fjzsMap);
                boolean yzfj = true;
                int i = 0;
                // 验证附件信息上传，每2秒检查一次，超过60次后不再等待
                while (Boolean.TRUE.equals(yzfj)) {
                    Map fjsczssMap = new HashMap();
                    fjsczssMap.put("sqidList", sqidList);
                    fjsczssMap.put("wjzxcczt", "2");
                    List<Fjxx> fjsczs = fjService.getFjxxByMap(fjsczssMap);
                    logger.info("{}:验证附件信息上传总数,fjzs:{},fjsczs:{}", slbh, fjzs.size(), fjsczs.size());
                    if (fjzs.size() == fjsczs.size()) {
                        yzfj = false;
                    } else {
                        if (i > 60) {
                            yzfj = false;
                        } else {
                            Thread.sleep(2000L);
                        }
                        i++;
                    }
                }
            }
            //申请信息提交
            if (StringUtils.isNotBlank(version) && StringUtils.equals(version, "v2")
                    && !StringUtils.equals(AppConfig.getProperty("wether.dbdj"), "true")) {
                code = applyModelService.transSqxxToAcceptanceV2(slbh);
                result.put("code", code);
                code = applyTsService.afterTrans(slbh, code);
                return result;
            }
            // When sqxx.wxbl.pdf.up is true, attachment item names are updated for the first
            // record only, keyed by its sqid.
            if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.wxbl.pdf.up")) && StringUtils.equals(AppConfig.getProperty("sqxx.wxbl.pdf.up").trim(), "true")) {
                fjService.updateFjxmBySqid(sqxxList.get(0).getSqid(), slbh);
            }
            // Two lists are filled by the loop, but only the one matching the last tsType assigned
            // is pushed below. A batch that mixes both kinds therefore pushes only the kind of its
            // last matching record.
            List<RequestDyScDyTsCqxxV2Entity> dyTsList = new ArrayList<>();
            List<RequestDyZxTsCqxxEntity> dyZxtsList = new ArrayList<>();
            String tsType = "";
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // The application PDF is transferred here for the first record's type, whatever
                // the unit code; this is separate from the 320900 case above.
                applyTsService.transSqxxSqsPdfToDj(slbh,sqxxList.get(0).getSqlx());
                Sqlx sqxxSqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                // Attachment and logistics data go only on the first request built, whichever
                // branch it lands in, so the batch carries them once.
                Boolean isAssembleFj = true;
                for (Sqxx sqxx : sqxxList) {
                    // Once an assembly call returns a code other than "0000", the remaining
                    // records are skipped and no push is made below.
                    if (StringUtils.equals("0000", code)) {
                        String sqlxmc = "";
                        // The type name comes from the record itself and falls back to the name in
                        // the type table when the record has none.
                        if (StringUtils.isNotBlank(sqxx.getSqlxmc())) {
                            sqlxmc = sqxx.getSqlxmc();
                        } else {
                            sqlxmc = sqxxSqlx.getMc();
                        }
                        // Classification works by name: a name containing 抵押 but not 注销 is a first
                        // mortgage, one containing both is a cancellation, and any other type is
                        // added to neither list.
                        if (sqlxmc.contains("抵押") && !sqlxmc.contains("注销")) {
                            tsType = "dy";
                            RequestDyScDyTsCqxxV2Entity dyts = new RequestDyScDyTsCqxxV2Entity();
                            // Fills the request from the record. Its return code decides whether
                            // this record's request still counts and whether the loop continues.
                            code = assembleDataService.assembleScDyData(sqxx, dyts);
                            logger.info(slbh + ",dyTsList,code:" + code);
                            //自动转发
                            dyts.setZdzf(sqxxSqlx.getDjsfzdzf());
                            dyts.setTgjds(sqxxSqlx.getDjtgjds());
                            // Appointment department from the booking for this acceptance number.
                            // When it is blank, the configured default ts.sqxx.mr.yybmbm fills it
                            // further down.
                            GxyyDjzx gxyyDjzx = yyxxService.getYyxxYyBmBySlbh(slbh);
                            if (null != gxyyDjzx) {
                                dyts.setYybmbm(gxyyDjzx.getYybmdm());
                            }
                            //附件信息和物流信息只组装到第一条
                            if (isAssembleFj) {
                                List<RequestInitFjxxDataEntity> fjxx = null;
                                // When sqxx.fj.fjml is true, the attachment list is built with
                                // material directories; otherwise the plain list is built.
                                if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")) {
                                    // 拼接附件目录
                                    fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(sqxx.getSlbh());
                                    logger.info(slbh + ",dyTsList,zhInitSqxxFjxxDataEntity:");
                                } else {
                                    logger.info(slbh + ",dyTsList,zhInitSqxxDataEntity:");
                                    fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSlbh(), null);
                                }
                                dyts.setFjxx(fjxx);
                                List<RequestInitWlxxDataEntity> wlxx = applyModelService.zhRequestInitWlxxDataEntity(slbh, null);
                                dyts.setWlxx(wlxx);
                                isAssembleFj = false;
                            }
                            // The default applies only after both the booking and the assembly
                            // left the department code blank.
                            if (StringUtils.isBlank(dyts.getYybmbm())) {
                                logger.info("***pushDyxx yybmbmMr:" + AppConfig.getProperty("ts.sqxx.mr.yybmbm"));
                                dyts.setYybmbm(AppConfig.getProperty("ts.sqxx.mr.yybmbm"));
                            }
                            dyts.setYwlx(sqxxSqlx.getDjtsywlx());
                            dyTsList.add(dyts);
                            logger.info(slbh + ",dyTsList");
                        } else if (sqlxmc.contains("抵押") && sqlxmc.contains("注销")) {
                            tsType = "dyzx";
                            RequestDyZxTsCqxxEntity dyZxts = new RequestDyZxTsCqxxEntity();
                            //自动转发
                            dyZxts.setZdzf(sqxxSqlx.getDjsfzdzf());
                            dyZxts.setSfzdbj(sqxxSqlx.getDjsfzdbj());
                            code = assembleDataService.assembleDyZxData(sqxx, dyZxts);
                            logger.info(slbh + ",dyZxtsList,code:" + code);
                            if (isAssembleFj) {
                                List<RequestInitFjxxDataEntity> fjxx = null;
                                // Same choice between the directory-based and the plain attachment
                                // list as in the mortgage branch.
                                if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")) {
                                    logger.info(slbh + ",dyZxts,zhInitSqxxDataEntity:");
                                    // 拼接附件目录
                                    fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(sqxx.getSlbh());
                                } else {
                                    logger.info(slbh + ",dyZxts,zhInitSqxxDataEntity:");
                                    fjxx = applyFjModelService.zhInitSqxxDataEntity(sqxx.getSlbh(), null);
                                }
                                dyZxts.setFjxx(fjxx);
                                dyZxts.setWlxx(applyModelService.zhRequestInitWlxxDataEntity(slbh, null));
                                isAssembleFj = false;
                            }
                            dyZxts.setYwlx(sqxxSqlx.getDjtsywlx());
                            dyZxtsList.add(dyZxts);
                            logger.info(slbh + ",dyZxtsList");
                        }
                    }
                }
            } else {
                // With no records there is no push, and the SMS steps are skipped because the code
                // is not "0000".
                code = "200215";
            }
            logger.info(slbh + ",推送抵押登记,code:" + code);
            if (StringUtils.equals("0000", code)) {
                logger.info(slbh + ",推送抵押登记,tsType:" + tsType);
                // Dispatch follows tsType. If no record matched either kind, result stays the
                // empty map and its missing code is read on the next step.
                if (StringUtils.isNotBlank(tsType) && StringUtils.equals("dy", tsType)) {
                    result = this.tsDy(dyTsList, xzqydm, slbh);
                } else if (StringUtils.isNotBlank(tsType) && StringUtils.equals("dyzx", tsType)) {
                    result = this.tsDyZx(dyZxtsList, xzqydm, slbh);
                }
                // The final code comes from the push result, so a failed push replaces the earlier
                // "0000".
                code = CommonUtil.formatEmptyValue(result.get("code"));
            }
            //推送成功后短信提示
            if (StringUtils.equals(code, "0000") && StringUtils.equals("341600", Constants.register_dwdm)) {
                smsModelService.sendTsSmsMsg(slbh,sqlx);
            }
            //成功后短信提示
            if (StringUtils.equals(code, "0000") && StringUtils.equals("320400", Constants.register_dwdm)) {
                // One entry per distinct holder ID number. Each holder's agent phone gets the
                // configured template with the acceptance number as its parameter; holders without
                // an agent phone are skipped.
                List<cn.syvatec.estateplat.register.common.entity.Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (cn.syvatec.estateplat.register.common.entity.Qlr qlr : qlrList) {
                        String dlrdh = qlr.getDlrdh();
                        Sms sms = new Sms();
                        List phoneList = new ArrayList();
                        HashMap hashMap = new HashMap();
                        hashMap.put("slbh", slbh);
                        sms.setMsg(hashMap);
                        if (StringUtils.isNotBlank(AppConfig.getProperty("cz.sms.wwsq.success.notice"))) {
                            sms.setModel(AppConfig.getProperty("cz.sms.wwsq.success.notice"));
                        }
                        if (StringUtils.isNotBlank(dlrdh)) {
                            phoneList.add(dlrdh);
                            sms.setPhones(phoneList);
                            logger.info("开始发送短信。。。");
                            String flag = smsModelService.sendSmsMsg(sms);
                            logger.info("发送短信结果：" + flag);
                        }
                    }
                }
            }
            if (StringUtils.equals(code, "0000") && StringUtils.equals("320583", Constants.register_dwdm)) {
                Map paramMap = new HashMap();
                Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
                paramMap.put("slbh", slbh);
                paramMap.put("qlrlx", "1");
                List<Qlr> qlrList = qlrService.selectQlrBySlbh(paramMap);
                // Only holders of type 1 that have a contact phone are kept. The SMS uses the
                // registration-system acceptance number of the main record.
                qlrList = qlrList.stream().filter(qlr -> StringUtils.isNotBlank(qlr.getQlrlxdh())).collect(Collectors.toList());
                // Parenthesized parts are removed lazily, e.g. A(B)C(D) becomes AC. The Sqlx
                // object itself is changed.
                sqlx.setMc(sqlx.getMc().replaceAll("\\(.*?\\)", ""));
                smsModelService.sendTsSmsMsg(sqxx.getYwxtslbh(), sqlx, qlrList);
            }
        } catch (Exception e) {
            code = "200215";
            logger.error("抛出一个异常" + e.getClass().getName() + e.getMessage());
        }
        //推送结果站内消息通知
        if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
            UserAndOrganize userAndOrg = null;
            try {
                // A failed login lookup is tolerated; the sender then becomes the fixed system
                // label instead of a user id.
                userAndOrg = loginModelService.getLoginUserInfo();
            } catch (Exception e) {
                userAndOrg = null;
            }
            String nr = "";
            // The message text has only two forms, success or failure, chosen by the final code
            // and carrying the acceptance number.
            if (StringUtils.equals("0000", code)) {
                nr = "推送至登记系统创建项目成功,受理编号：" + slbh;
            } else {
                nr = "推送至登记系统创建项目失败,受理编号：" + slbh;
            }
            List<cn.syvatec.estateplat.register.common.entity.Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
            ArrayList<String> wdxxJsrZjhList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (cn.syvatec.estateplat.register.common.entity.Qlr qlr : qlrList) {
                    if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                        wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                    } else {
                        wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    }
                }
            }
            wdxxService.insertWdxx("1005", userAndOrg == null ? "系统提示" : userAndOrg.getUserGuid(), null, null, wdxxJsrZjhList, slbh, "申请信息推送结果通知", nr, "1");
        }
        // The map's code is set from the final local code, which reflects validation, assembly,
        // the push or an exception, whichever came last.
        result.put("code", code);
        logger.info(slbh + ",推送抵押登记,result:" + result);
        return result;
    }

    /**
     * 抵押注销
     *
     * @param dyTsList
     * @param xzqydm
     * @return
     */
    private Map tsDyZx(List<RequestDyZxTsCqxxEntity> dyTsList, String xzqydm, String slbh) {
        logger.info("====================进入抵押注销=======================");
        logger.info("推送xzqydm：" + xzqydm);
        String code = "200215";
        Map resultMap = new HashMap(2);
        String result = null;
        ResponeDyTsMainEntity dyTsMainEntity = new ResponeDyTsMainEntity();
        String ywslbh = "";
        // When tsdj.sfsywz is true, zip packages are written instead of calling the interface.
        // This path sets code 0000 even if an archive fails, and it does not write status back to
        // the application.
        if (StringUtils.equals("true", AppConfig.getProperty("tsdj.sfsywz"))) {
            logger.info("====================行政区域代码：" + AppConfig.getProperty("register.dwdm") + "=======================");
            logger.info("====================进入滨海抵押注销=======================");
            logger.info("=================dyTsList:" + JSON.toJSONString(dyTsList) + "==================");
            // Attachments are read from upload.path, or from egov-home/bdc/data under the servlet
            // container home when that property is empty.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            String parentPath = null;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = uploadPath;
            } else {
                parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/";
            }
            // Output directory: bengbu.zip.path, replaced by yangcheng.zip.path for unit 320922,
            // and D:/zip/ when blank. The file name is appended directly, so the directory value
            // needs a trailing separator.
            String pathHome = AppConfig.getProperty("bengbu.zip.path").trim();
            // 各个地方路径不一样
            if (StringUtils.equals("320922", Constants.register_dwdm)) {
                pathHome = AppConfig.getProperty("yangcheng.zip.path").trim();
            }
            if (StringUtils.isBlank(pathHome)) {
                pathHome = "D:/zip/";
            }
            if (CollectionUtils.isNotEmpty(dyTsList)) {
                ZipOutputStream zos = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                // One archive per request, named <bjbh>.zip. A failure on one archive is logged
                // and the loop moves on to the next request.
                for (RequestDyZxTsCqxxEntity dyzx : dyTsList) {
                    String bjbh = dyzx.getBjbh();
                    try {
                        // 压缩zip文件，放到pathHome目录下
                        fos = new FileOutputStream(pathHome + bjbh + ".zip");
                        zos = new ZipOutputStream(fos);
                        // Layout for bjbh B1 and material C: B1/, B1/C/, then B1/C/<wjzxFjmc> for
                        // each stored file, then B1/B1.txt and B1/interface.txt.
                        zos.putNextEntry(new ZipEntry(bjbh + "/"));
                        List<RequestInitFjxxDataEntity> fjxxList = dyzx.getFjxx();
                        if (CollectionUtils.isNotEmpty(fjxxList)) {
                            for (RequestInitFjxxDataEntity requestInitFjxxDataEntity : fjxxList) {
                                String clmc = requestInitFjxxDataEntity.getClmc();
                                if (StringUtils.isNotBlank(clmc)) {
                                    // 创建文件夹条目
                                    zos.putNextEntry(new ZipEntry(bjbh + "/" + clmc + "/"));
                                }
                                // Stored files are looked up by the request's bjbh and the
                                // material code, not taken from the request's own attachment
                                // entries.
                                List<Fjxx> fjxxBySlbhAndFjlx = fjService.getFjxxBySlbhAndFjlx(bjbh, requestInitFjxxDataEntity.getCldm());
                                logger.info("附件信息：" + JSON.toJSONString(fjxxBySlbhAndFjlx));
                                List<RequestInitFjxxClnrDataEntity> clnr = requestInitFjxxDataEntity.getClnr();
                                // Files are copied only when the material has content entries and
                                // stored files both exist; otherwise only its folder entry is
                                // written.
                                if (CollectionUtils.isNotEmpty(clnr) && CollectionUtils.isNotEmpty(fjxxBySlbhAndFjlx)) {
                                    for (Fjxx fjxx : fjxxBySlbhAndFjlx) {
                                        // The source path is parent/filepath/fjmc, while the entry
                                        // inside the archive is named after wjzxFjmc.
                                        File file = new File(parentPath + "/" + fjxx.getFilepath() + "/" + fjxx.getFjmc());
                                        // 配置zip的文件夹地址
                                        zos.putNextEntry(new ZipEntry(bjbh + "/" + clmc + "/" + fjxx.getWjzxFjmc()));
                                        FileInputStream in = new FileInputStream(file);
                                        try {
                                            int len;
                                            while ((len = in.read(buf)) != -1) {
                                                zos.write(buf, 0, len);
                                            }
                                            // Each file entry is closed after its bytes are
                                            // copied, and the input stream is closed in finally
                                            // even if the copy fails.
                                            zos.closeEntry();
                                        } finally {
                                            in.close();
                                        }
                                    }
                                    // 附件地址改为压缩包内的路径
                                    for (RequestInitFjxxClnrDataEntity requestInitFjxxClnrDataEntity : clnr) {
                                        requestInitFjxxClnrDataEntity.setFjurl("/" + requestInitFjxxDataEntity.getClmc() + "/" + requestInitFjxxClnrDataEntity.getFjmc());
                                    }
                                }
                            }
                        }
                        // 写入dataMap数据到压缩包内，文件名为：bjbh.txt
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("data", dyzx);
                        zos.putNextEntry(new ZipEntry(bjbh + "/" + bjbh + ".txt"));
                        // getBytes uses the platform default charset for the JSON text.
                        byte[] bytes = JSON.toJSONString(dataMap).getBytes();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
                        baos.write(bytes);
                        baos.writeTo(zos);
                        // Reset keeps the JSON bytes from being written a second time into
                        // interface.txt when the same buffer is reused below.
                        baos.reset();
                        // 加入interface.txt，内容为：dyzx或者dydj
                        zos.putNextEntry(new ZipEntry(bjbh + "/" + "interface.txt"));
                        // Marks the package as a cancellation; tsDy writes dydj in the same place.
                        byte[] dydjBytes = "dyzx".getBytes();
                        baos.write(dydjBytes);
                        baos.writeTo(zos);
                        zos.closeEntry();
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.error("生成zip压缩包失败", e);
                    } finally {
                        // Closing zos also closes the file stream under it; the separate close of
                        // fos below covers the file stream on its own.
                        if (zos != null) {
                            try {
                                zos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                logger.error("系统异常：", e);
                            }
                        }
                        if (null != fos) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                logger.error("系统异常：", e);
                            }
                        }
                    }
                }
            }
            code = "0000";
        } else {
            String headMsg = "抵押注销创建失败";
            try {
                // The interface address and token are looked up by region code and this key.
                // Without a usable address no request is sent and result stays null.
                String jkgjz = "wwsq.ts.zxsqxx.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                String accessToken = "";
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                    // The token is appended straight to the trimmed address to form the URL. The
                    // body wraps the whole list in RequestMainEntity with no header part.
                    result = publicModelService.httpClientPost(JSON.toJSONString(new RequestMainEntity(null, dyTsList)), null, queryUrl.trim() + accessToken, null, null);
                }
                logger.info("抵押注销流程创建一窗日志:" + result);
                if (PublicUtil.isJson(result)) {
                    dyTsMainEntity = JSON.parseObject(result, ResponeDyTsMainEntity.class);
                    if (dyTsMainEntity != null && dyTsMainEntity.getHead() != null) {
                        // Success needs head returncode or statusCode 0000 and data msg "success";
                        // a success head without that data leaves code at 200215. Return code 2010
                        // maps to 200214, and any other code to 200224.
                        if (StringUtils.equals("0000", dyTsMainEntity.getHead().getReturncode()) || StringUtils.equals("0000", dyTsMainEntity.getHead().getStatusCode())) {
                            if (dyTsMainEntity.getData() != null && StringUtils.equals("success", dyTsMainEntity.getData().getMsg())) {
                                code = "0000";
                                ywslbh = dyTsMainEntity.getData().getYwslbh();
                                logger.info("ywslbh:{}" + ywslbh);
                                logger.info("proid:{}" + dyTsMainEntity.getData().getProid());
                                // 推送成功后，安徽市县再推送一次附件信息
                                if (StringUtils.contains(Constants.same_dwdm_enum_ah_fjtsdj2, xzqydm)) {
                                    logger.info("安徽市县开始推送附件信息，slbh:" + slbh);
                                    code = fjModelService.transAcceptanceFj(slbh, null);
                                }
                            }
                        } else if (StringUtils.equals("2010", dyTsMainEntity.getHead().getReturncode())) {
                            code = "200214";
                        } else {
                            code = "200224";
                        }
                        // The head message becomes the status text; it replaces the default
                        // failure text even on success.
                        headMsg = dyTsMainEntity.getHead().getMsg();
                    }
                } else {
                    resultMap.put("msg", result);
                }
            } catch (Exception e) {
                // For unit 320400, a thrown error also sets the first request's status to 20 here,
                // before the general write-back below.
                if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                    applyTsService.updateTsSlztBySlbh(dyTsList.get(0).getBjbh(), Integer.parseInt("20"));
                }
                logger.error("银行抵押推送失败", e);
                code = "200215";
            }
            // msg is always set from headMsg, which replaces the raw reply stored above for
            // non-JSON replies.
            resultMap.put("msg", headMsg);
            String ywxtslbh = ywslbh;
            String tCode = code;
            String msg = headMsg;
            try {
                // The write-back targets the first request's bjbh only. On success the stored slxx
                // is kept; on failure the message is written into it.
                Sqxx sqxx = new Sqxx();
                sqxx.setSlbh(dyTsList.get(0).getBjbh());
                if (StringUtils.isNotBlank(sqxx.getSlbh()) && StringUtils.equals("0000", tCode)) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(sqxx.getSlbh());
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        sqxx.setSlxx(sqxxList.get(0).getSlxx());
                    }
                } else {
                    sqxx.setSlxx(msg);
                }
                sqxx.setDjxtcjsj(new Date());
                sqxx.setYwxtslbh(ywxtslbh);
                // Status 1 on success; on failure, 20 for unit 320400 and 3 for other units.
                if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                    sqxx.setSlzt(StringUtils.equals("0000", tCode) ? Integer.parseInt("1") : Integer.parseInt("20"));
                } else {
                    sqxx.setSlzt(StringUtils.equals("0000", tCode) ? Integer.parseInt("1") : Integer.parseInt("3"));
                }
                // A failed write-back is only logged; the push code returned to the caller is not
                // changed by it.
                sqxxService.examineSqxx(sqxx);
            } catch (Exception e) {
                logger.error("申请状态更下失败,slbh:" + dyTsList.get(0).getBjbh() + "msg:" + msg);
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }


    /**
     * 首次抵押登记
     *
     * @return
     */
    private Map tsDy(List<RequestDyScDyTsCqxxV2Entity> dyts, String xzqydm, String slbh) {
        logger.info("====================进入首次抵押登记=======================");
        logger.info("xzqydm:" + xzqydm);
        Map resultMap = new HashMap(2);
        String code = "200215";
        String result = null;
        ResponeDyTsMainEntity dyTsMainEntity = null;
        String ywslbh = "";
        String msgResult = "";
        //配置为生成zip包时不走一窗接口
        if (StringUtils.equals("true", AppConfig.getProperty("tsdj.sfsywz"))) {
            logger.info("====================行政区域代码：" + AppConfig.getProperty("register.dwdm") + "=======================");
            logger.info("====================进入滨海首次抵押登记=======================");
            logger.info("=================dyts:" + JSON.toJSONString(dyts) + "==================");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            String parentPath = null;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = uploadPath;
            } else {
                parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/";
            }
            String pathHome = AppConfig.getProperty("bengbu.zip.path").trim();
            // 各个地方路径不一样
            if (StringUtils.equals("320922", Constants.register_dwdm)) {
                pathHome = AppConfig.getProperty("yangcheng.zip.path").trim();
            }
            if (StringUtils.isBlank(pathHome)) {
                pathHome = "D:/zip/";
            }
            // Same archive layout as the cancellation path, with dydj as the interface marker.
            if (CollectionUtils.isNotEmpty(dyts)) {
                ZipOutputStream zos = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                for (RequestDyScDyTsCqxxV2Entity dyt : dyts) {
                    String bjbh = dyt.getBjbh();
                    try {
                        // 压缩zip文件，放到pathHome目录下
                        fos = new FileOutputStream(pathHome + bjbh + ".zip");
                        zos = new ZipOutputStream(fos);
                        zos.putNextEntry(new ZipEntry(bjbh + "/"));
                        List<RequestInitFjxxDataEntity> fjxxList = dyt.getFjxx();
                        if (CollectionUtils.isNotEmpty(fjxxList)) {
                            for (RequestInitFjxxDataEntity requestInitFjxxDataEntity : fjxxList) {
                                String clmc = requestInitFjxxDataEntity.getClmc();
                                if (StringUtils.isNotBlank(clmc)) {
                                    // 创建文件夹条目
                                    zos.putNextEntry(new ZipEntry(bjbh + "/" + clmc + "/"));
                                }
                                List<Fjxx> fjxxBySlbhAndFjlx = fjService.getFjxxBySlbhAndFjlx(bjbh, requestInitFjxxDataEntity.getCldm());
                                logger.info("附件信息：" + JSON.toJSONString(fjxxBySlbhAndFjlx));
                                List<RequestInitFjxxClnrDataEntity> clnr = requestInitFjxxDataEntity.getClnr();
                                if (CollectionUtils.isNotEmpty(clnr) && CollectionUtils.isNotEmpty(fjxxBySlbhAndFjlx)) {
                                    for (Fjxx fjxx : fjxxBySlbhAndFjlx) {
                                        File file = new File(parentPath + "/" + fjxx.getFilepath() + "/" + fjxx.getFjmc());
                                        // 配置zip的文件夹地址
                                        zos.putNextEntry(new ZipEntry(bjbh + "/" + clmc + "/" + fjxx.getWjzxFjmc()));
                                        FileInputStream in = new FileInputStream(file);
                                        try {
                                            int len;
                                            while ((len = in.read(buf)) != -1) {
                                                zos.write(buf, 0, len);
                                            }
                                            zos.closeEntry();
                                        } finally {
                                            in.close();
                                        }
                                    }
                                    // 附件地址改为压缩包内的路径
                                    for (RequestInitFjxxClnrDataEntity requestInitFjxxClnrDataEntity : clnr) {
                                        requestInitFjxxClnrDataEntity.setFjurl("/" + requestInitFjxxDataEntity.getClmc() + "/" + requestInitFjxxClnrDataEntity.getFjmc());
                                    }
                                }
                            }
                        }
                        // 写入dataMap数据到压缩包内，文件名为：bjbh.txt
                        Map<String, Object> dataMap = new HashMap<>();
                        // The whole request list is serialized here, so each archive's data file
                        // holds every request in the batch, not only its own.
                        dataMap.put("data", dyts);
                        zos.putNextEntry(new ZipEntry(bjbh + "/" + bjbh + ".txt"));
                        byte[] bytes = JSON.toJSONString(dataMap).getBytes();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
                        baos.write(bytes);
                        baos.writeTo(zos);
                        baos.reset();
                        // 加入interface.txt，内容为：dyzx或者dydj
                        zos.putNextEntry(new ZipEntry(bjbh + "/" + "interface.txt"));
                        byte[] dydjBytes = "dydj".getBytes();
                        baos.write(dydjBytes);
                        baos.writeTo(zos);
                        zos.closeEntry();
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.error("生成zip压缩包失败", e);
                    } finally {
                        if (zos != null) {
                            try {
                                zos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                logger.error("系统异常：", e);
                            }
                        }
                        if (null != fos) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                logger.error("系统异常：", e);
                            }
                        }
                    }
                }
            }
            code = "0000";
            logger.info("蚌埠生成首次抵押zip成功");
        } else {
            // Built once before the try, so the same body is sent whatever the lookup returns.
            String jsonStr = JSON.toJSONString(new RequestMainEntity(null, dyts));
            try {
                String jkgjz = "wwsq.ts.dysqxx.url";
                // Uses the first-mortgage key; without a usable address no request is sent and
                // result stays null.
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                String accessToken = "";
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                    result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
                }
                logger.info("抵押流程创建一窗日志:" + result);
                if (PublicUtil.isJson(result)) {
                    dyTsMainEntity = JSON.parseObject(result, ResponeDyTsMainEntity.class);
                    if (dyTsMainEntity != null && dyTsMainEntity.getHead() != null) {
                        // Only returncode is checked here, not statusCode. A success head without
                        // data msg "success" gives 200224, and return code 2010 gives 200214.
                        if (StringUtils.equals("0000", dyTsMainEntity.getHead().getReturncode())) {
                            if (dyTsMainEntity.getData() != null && StringUtils.equals("success", dyTsMainEntity.getData().getMsg())) {
                                ywslbh = dyTsMainEntity.getData().getYwslbh();
                                logger.info("ywslbh:{}" + ywslbh);
                                logger.info("proid:{}" + dyTsMainEntity.getData().getProid());
                                msgResult = "成功";
                                // 推送成功后，安徽市县再推送一次附件信息
                                if (StringUtils.contains(Constants.same_dwdm_enum_ah_fjtsdj2, xzqydm)) {
                                    logger.info("安徽市县开始推送附件信息，slbh:" + slbh);
                                    code = fjModelService.transAcceptanceFj(slbh, null);
                                } else {
                                    code = "0000";
                                }
                            } else {
                                code = "200224";
                            }
                        } else if (StringUtils.equals("2010", dyTsMainEntity.getHead().getReturncode())) {
                            code = "200214";
                        } else {
                            code = "200224";
                        }
                        // Message priority: 成功 on success, then data msg, then head errormsg, then
                        // head msg. A missing head gives the fixed failure text instead.
                        if (dyTsMainEntity.getData() != null && StringUtils.isBlank(msgResult) && StringUtils.isNotBlank(dyTsMainEntity.getData().getMsg())) {
                            msgResult = dyTsMainEntity.getData().getMsg();
                        } else if (StringUtils.isBlank(msgResult) && StringUtils.isNotBlank(dyTsMainEntity.getHead().getErrormsg())) {
                            msgResult = dyTsMainEntity.getHead().getErrormsg();
                        } else if (StringUtils.isBlank(msgResult) && StringUtils.isNotBlank(dyTsMainEntity.getHead().getMsg())) {
                            msgResult = dyTsMainEntity.getHead().getMsg();
                        }
                    } else {
                        msgResult = "抵押流程创建失败";
                    }
                    // 返回信息过长时截断
                    if (StringUtils.length(msgResult) > 500) {
                        msgResult = msgResult.substring(0, 500);
                    }
                } else {
                    // A non-JSON reply is stored as msg, but the put below replaces it with
                    // msgResult.
                    resultMap.put("msg", result);
                }
            } catch (Exception e) {
                // For unit 320400, a thrown error also sets the first request's status to 20
                // before the write-back below.
                if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                    applyTsService.updateTsSlztBySlbh(dyts.get(0).getBjbh(), Integer.parseInt("20"));
                }
                code = "200215";
            }
            resultMap.put("msg", msgResult);
            String ywxtslbh = ywslbh;
            String msg = msgResult;
            String tCode = code;
            try {
                // Same write-back as tsDyZx: first request only, slxx kept on success or set to
                // the message on failure, status 1 on success and 20 or 3 on failure by unit code.
                Sqxx sqxx = new Sqxx();
                sqxx.setYwxtslbh(ywxtslbh);
                sqxx.setSlbh(dyts.get(0).getBjbh());
                if (StringUtils.isNotBlank(sqxx.getSlbh()) && StringUtils.equals("0000", tCode)) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(sqxx.getSlbh());
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        sqxx.setSlxx(sqxxList.get(0).getSlxx());
                    }
                } else {
                    sqxx.setSlxx(msg);
                }
                sqxx.setDjxtcjsj(new Date());
                if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                    sqxx.setSlzt(StringUtils.equals("0000", tCode) ? Integer.parseInt("1") : Integer.parseInt("20"));
                } else {
                    sqxx.setSlzt(StringUtils.equals("0000", tCode) ? Integer.parseInt("1") : Integer.parseInt("3"));
                }
                sqxxService.examineSqxx(sqxx);
            } catch (Exception e) {
                // A failed write-back is only logged and does not change the returned code.
                logger.error("申请状态更下失败,slbh:" + dyts.get(0).getBjbh() + "msg:" + msg);
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Returns 0000 when the application is ready. It returns 20043 when no collected data exists,
     * 20044 when a holder of type 2 has a non-zero sfrz value, and, unless wether.dbdj is true,
     * 200624 when the booking has no department code.
     */
    private String checkSqxxIsQualified(String slbh) {
        String code = "0000";
        Map map = new HashMap<>();
        map.put("slbh", slbh);
        List<SqxxHq> hqxxList = sqxxHqService.selectApplyHqData(map);
        if (CollectionUtils.isNotEmpty(hqxxList)) {
            for (SqxxHq sqxxHq : hqxxList) {
                // The 0000 guard keeps the first failure found, so later records cannot change the
                // code.
                if (StringUtils.equals("0000", code) && StringUtils.equals("2", sqxxHq.getQlrlx())) {
                    if (sqxxHq.getSfrz() != null && 0 != sqxxHq.getSfrz()) {
                        code = "20044";
                    }
                }
            }
        } else {
            code = "20043";
        }
        // The department check runs only after the holder checks have passed.
        if (StringUtils.equals("0000", code)) {
            //非对接登记时验证预约部门
            if (!StringUtils.equals(AppConfig.getProperty("wether.dbdj"), "true")) {
                GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(slbh);
                if (djzx != null && StringUtils.isNotBlank(djzx.getYybmdm())) {
                    code = "0000";
                } else {
                    code = "200624";
                }
            }
        }
        return code;
    }
}
