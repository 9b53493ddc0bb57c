/*
 * Applies status callbacks from an external registration system to online applications that share
 * a receipt number (slbh). The callbacks cover acceptance status, approval records, review pushes,
 * payment status and attachment flags. Incoming codes are first translated through dictionary
 * lookups whose table prefix comes from configuration, then written to every application row with
 * that receipt number. updateSlzt is the hub: after a successful write it fans out to in-site
 * messages, SMS, appointment updates, utility transfer submissions, an asynchronous status push
 * and several HTTP notifications, each gated by the region code in Constants.register_dwdm or by
 * configuration switches. The private helpers build the payloads for those pushes, and the public
 * methods report their outcome as string codes with "0000" meaning success.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.jfzt.RequestJfztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.jfzt.RequestSfxmEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.jfzt.RequestSfxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.bdcdyhhx.ResponseBdcdyhhx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySlztForOtherService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySmsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.EmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySdqxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.service.swxt.impl.SwxtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MyYcAppService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

/**
 * Holds no mutable state of its own; every field is an injected collaborator, so concurrent
 * callbacks share only those services.
 */
@Service
public class ApplySlztForOtherServiceImpl implements ApplySlztForOtherService {

    private static final Logger logger = LoggerFactory.getLogger(ApplySlztForOtherServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    ApplyCheckService applyCheckService;

    @Autowired
    QlrService qlrService;

    @Autowired
    GxYyWdxxService wdxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    FjService fjService;

    @Autowired
    MyYcAppService myYcAppService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    ApointModelService apointModelService;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    GxYySdqxxService gxYySdqxxService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    /**
     * Looks up interface records by a region or unit key plus a configuration key; the code below
     * reads the endpoint address, token, dictionary prefix and implementation name from the
     * returned model.
     */
    @Resource
    private JkglModelService jkglModelService;

    @Resource
    private PublicModelService publicModelService;
    @Resource
    private GxYySqxxGhxxService ghxxService;

    @Autowired
    private EmsModelService emsModelService;

    @Autowired
    ApplyTsService applyTsService;

    /**
     * Injected as the concrete class because its getSwxtService, used in bdcdjToSwbdcdyhhx, picks
     * a tax-system service by the implementation name stored on an interface record.
     */
    @Autowired
    SwxtServiceImpl swxtService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private UserService userService;

    @Autowired
    ApplySmsService applySmsService;

    /**
     * Caches the access token used in liaoninghUpdateStatus, so a token request is made only when
     * the cached entry is blank.
     */
    @Autowired
    RedisUtils redisUtils;

    /**
     * Runs the status push built in updateYhSlzt off the caller's thread, so updateSlzt returns
     * without waiting for that HTTP call.
     */
    @Autowired
    TaskExecutor taskExecutor;

    @Autowired
    OrganizeService organizeService;

    /**
     * Applies one status callback to all applications with the given receipt number, then triggers
     * the follow-up actions. The result code starts as "0000" and becomes "0001" for a blank
     * receipt number, "200211" when no application exists, or whatever checkSlzt returns. Later
     * SMS sends overwrite it with their own result, so a successful update can still return an SMS
     * error code. Dictionary translation runs before anything is written, and notifications run
     * only while the code is still "0000".
     */
    @Override
    public String updateSlzt(Map updateSlztMap) {
        String slbh = CommonUtil.formatEmptyValue(updateSlztMap.get("slbh"));
        // Keeps the caller's untranslated status, because slzt below may be replaced by a
        // dictionary code, and the tax notice at the end compares against the raw value.
        String slztDj = CommonUtil.formatEmptyValue(updateSlztMap.get("slzt"));
        String slzt = CommonUtil.formatEmptyValue(updateSlztMap.get("slzt"));
        String slztmc = CommonUtil.formatEmptyValue(updateSlztMap.get("slztmc"));
        String spyj = CommonUtil.formatEmptyValue(updateSlztMap.get("spyj"));
        String ywxtslbh = CommonUtil.formatEmptyValue(updateSlztMap.get("djslbh"));
        String jfzt = CommonUtil.formatEmptyValue(updateSlztMap.get("jfzt"));
        String czrmc = CommonUtil.formatEmptyValue(updateSlztMap.get("czrmc"));
        String swzt = CommonUtil.formatEmptyValue(updateSlztMap.get("swztdm"));
        String swztmc = CommonUtil.formatEmptyValue(updateSlztMap.get("swztmc"));
        String swysyj = CommonUtil.formatEmptyValue(updateSlztMap.get("swysyj"));
        logger.info("开始更新受理状态---:{}", slbh);
        String code = "0000";
        // Prefix of the dictionary tables that map external codes to local ones; a blank value
        // skips every translation branch below, so incoming codes are then stored as given.
        String tableDz = AppConfig.getProperty("wwsq.update.slzt");
        // The branches are tried in order. When both a status and a payment code are present, both
        // are translated by code; otherwise a status name is looked up by name; otherwise the
        // status code alone is looked up. A call with a status code and a name but no payment code
        // is therefore translated by name. For example, with prefix P and slzt "A" the lookup key
        // is "P:SLZT" with A as parent code, and a hit replaces slzt and slztmc with the entry's
        // code and name. A miss leaves the incoming values unchanged.
        if (StringUtils.isNoneBlank(tableDz,slbh,slzt,jfzt)) {
            GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "SLZT", slzt, "");
            if (djyyGxYyZdDz != null) {
                slzt = djyyGxYyZdDz.getDm();
                slztmc = djyyGxYyZdDz.getMc();
            }
            GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "JFZT", jfzt, "");
            if (jfztGxYyZdDz != null) {
                jfzt = jfztGxYyZdDz.getDm();
            }
        }else if (StringUtils.isNoneBlank(tableDz,slbh,slztmc)) {
            GxYyZdDz  djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "SLZT","",slztmc);
            if (djyyGxYyZdDz != null) {
                slzt = djyyGxYyZdDz.getDm();
                slztmc = djyyGxYyZdDz.getMc();
            }
        }else if (StringUtils.isNoneBlank(tableDz,slbh,slzt)) {
            GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "SLZT", slzt, "");
            if (djyyGxYyZdDz != null) {
                slzt = djyyGxYyZdDz.getDm();
                slztmc = djyyGxYyZdDz.getMc();
            }
        }

        // Tax status is translated whenever it is present, independent of the branches above; when
        // the dictionary has no entry, the code is kept and only its display name is read from the
        // SWZT dictionary.
        if(StringUtils.isNotBlank(swzt)){
            GxYyZdDz  slztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "SWZT",swzt,"");
            if(slztGxYyZdDz != null){
                swzt = slztGxYyZdDz.getDm();
                swztmc = slztGxYyZdDz.getMc();
            }else{
                swztmc = zdService.getRedisUtilsDictMcByDm("SWZT",swzt);
            }
        }

        // Builds the remark stored on each application from the operator name and the opinion,
        // each added only if non-blank and joined by commas. For example "A" and "ok" give "A,ok",
        // and an empty list gives an empty string.
        List<String> slxx = new ArrayList<>();
        if (StringUtils.isNotBlank(czrmc)) {
            slxx.add(czrmc);
        }
        if (StringUtils.isNotBlank(spyj)) {
            slxx.add(spyj);
        }

        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                logger.info("开始更新受理状态1---{}", slbh);
                if (StringUtils.isNotBlank(slzt)) {
                    // The status is validated only when present; a blank status leaves the code at
                    // "0000", so the rows are still updated with remark, payment and number fields
                    // but carry no status.
                    code = applyCheckService.checkSlzt(slzt);
                    logger.info("开始更新受理状态2---{}", slbh);
                }
                logger.info("{}:开始更新受理状态3---{}", slbh, code);

                // 0000:成功
                if (StringUtils.equals("0000", code)) {
                    // All rows share one receipt number; the first row's application type is used
                    // for the tax notice at the end.
                    String sqlxdm = sqxxList.get(0).getSqlx();
                    for (Sqxx sqxx : sqxxList) {
                        // A fresh object carrying only the key and the changed fields is written,
                        // rather than the loaded row.
                        Sqxx newSqxx = new Sqxx();
                        newSqxx.setSqid(sqxx.getSqid());
                        if (StringUtils.isNotBlank(slzt)) {
                            // Throws NumberFormatException if the translated status is not
                            // numeric, which aborts the whole call before the remaining rows and
                            // every notification.
                            newSqxx.setSlzt(Integer.parseInt(slzt));
                        } else {
                            logger.error("开始更新受理状态失败,slzt:{}", slzt);
                        }
                        newSqxx.setSlxx(StringUtils.join(slxx, ","));
                        if (StringUtils.isNotBlank(jfzt)) {
                            newSqxx.setJfzt(jfzt);
                        }
                        if (StringUtils.isNotBlank(ywxtslbh)) {
                            newSqxx.setYwxtslbh(ywxtslbh);
                        }
                        //退件，清空原系统受理编号
                        boolean flag = StringUtils.equals("3", slzt) && (StringUtils.equals("341802", Constants.register_dwdm) || StringUtils.equals("210700", Constants.register_dwdm) || StringUtils.equals("211321", Constants.register_dwdm) || StringUtils.equals("210381", Constants.register_dwdm));
                        // For a rejected case (status 3) under the four listed region codes, the
                        // business-system number is overwritten with a whitespace-only value,
                        // replacing whatever was set just above.
                        if (flag) {
                            newSqxx.setYwxtslbh("  ");
                        }
                        //保存税务状态
                        if(StringUtils.equals("true",AppConfig.getProperty("liaoning.sqbdcjchbl.sfts"))){
                            // Tax status and tax opinion are stored only when the configuration
                            // switch is the string "true"; the tax status here is the
                            // dictionary-translated one.
                            newSqxx.setSwzt(swzt);
                            newSqxx.setSwshxx(swysyj);
                            logger.info("保存swzt---{}",swzt);
                        }
                        logger.info("开始更新受理状态3---{}", newSqxx.getSlzt());
                        logger.info("开始更新受理状态4---{}", newSqxx.getSqid());
                        sqxxService.updateSqxx(newSqxx);
                    }
                    // 异步推送受理状态
                    updateYhSlzt(slbh,updateSlztMap);

                    // Courier dispatch happens only when the first application's type is in the
                    // comma-separated type list and the translated status equals the single
                    // configured status. Waybill numbers for the receipt are fetched and passed as
                    // the ddh list to order creation, whose result is only logged.
                    String emsSqlx = AppConfig.getProperty("emssend.sqlx");
                    String emsSlzt = AppConfig.getProperty("emssend.slzt");
                    logger.info("ems自动发送emsSqlx---{}", JSONObject.toJSONString(emsSqlx));
                    logger.info("ems自动发送emsSlzt---{}", JSONObject.toJSONString(emsSlzt));
                    if (StringUtils.isNotBlank(emsSqlx)) {
                        List<String> emsSqlxList = Arrays.asList(emsSqlx.split(","));
                        String sqlx = sqxxList.get(0).getSqlx();
                        if (StringUtils.isNotBlank(sqlx) && emsSqlxList.contains(sqlx) && StringUtils.isNotBlank(emsSlzt) && StringUtils.equals(emsSlzt, slzt)) {
                            List<String> waybillNoList = emsModelService.batchGetWaybillNo(slbh);
                            Map hashMap = new HashMap();
                            hashMap.put("ddh", waybillNoList);
                            Map orderCreateMap = emsModelService.orderCreate(hashMap);
                            logger.info("ems自动发送orderCreateMap---{}", JSONObject.toJSONString(orderCreateMap));
                        }
                    }

                    // 不通过
                    if (StringUtils.equals("3", slzt)) {
                        // A rejected case also marks the appointment for this receipt number with
                        // status 3 and the current time as its cancellation time.
                        GxyyYyxx gxyyYyxx = new GxyyYyxx();
                        gxyyYyxx.setYyzt("3");
                        gxyyYyxx.setQxsj(new Date());
                        gxyyYyxx.setSlbh(slbh);
                        yyxxService.updateGxyyYyxxBySlbh(gxyyYyxx);
                    }
                    //办结
                    if (StringUtils.equals(slzt, "2") && StringUtils.equals("320900", AppConfig.getProperty("register.dwdm")) ) {
                        // Completion report for one region. Each holder returned by the grouped
                        // query whose ID number is exactly 18 characters after trimming gets a
                        // report with the application type name, receipt number, creation date of
                        // the first application, a link built from the configured URL and the
                        // current time. Holders with other ID lengths are skipped.
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                        String sqlxmc = sqlx.getMc();
                        String eventTime = DateUtils.formatTime(sqxxList.get(0).getCreateDate(), DateUtils.DATE_FORMAT);
                        List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            for (Qlr qlr : qlrList) {
                                Map bssbMap = new HashMap();
                                String idCard = qlr.getQlrzjh();
                                if (StringUtils.isNotBlank(idCard) && idCard.trim().length() == 18) {
                                    bssbMap.put("idCard", idCard);
                                    bssbMap.put("itemName", sqlxmc);
                                    bssbMap.put("itemNo", slbh);
                                    bssbMap.put("type", 2);
                                    bssbMap.put("desc", "已办结");
                                    bssbMap.put("status", 2);
                                    String wechatUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wechat.url"));
                                    bssbMap.put("url", wechatUrl + "/html/new/applyBillDisplay.html?slbh=" + slbh + "&iswdbs=is");
                                    bssbMap.put("eventTime", eventTime);
                                    bssbMap.put("submitTime", DateUtils.formatTime(new Date(), DateUtils.DATE_FORMAT));
                                    myYcAppService.getMyYcAppHandleReport(bssbMap);
                                }
                            }
                        }
                    }
                    // 申请单位提交的件，通知申请单位受理状态
                    String sfyhzl = sqxxList.get(0).getSfyhzl();
                    String sqdwwybs = sqxxList.get(0).getSqdwwybs();
                    if (StringUtils.equals(sfyhzl, "1") && StringUtils.isNotBlank(sqdwwybs)) {
                        // The notice to the submitting unit re-reads status, name, opinion and
                        // number from the request map, so the unit receives the caller's original
                        // codes, not the dictionary-translated ones; the response is discarded.
                        String slztY = CommonUtil.formatEmptyValue(updateSlztMap.get("slzt"));
                        String slztmcY = CommonUtil.formatEmptyValue(updateSlztMap.get("slztmc"));
                        String spyjY = CommonUtil.formatEmptyValue(updateSlztMap.get("spyj"));
                        String ywxtslbhY = CommonUtil.formatEmptyValue(updateSlztMap.get("djslbh"));
                        tzSqdwSlzt(sqdwwybs, slbh, slztY, spyjY, slztmcY, ywxtslbhY);
                    }
                    //通知不动产单元号到税务的现售合同核信
                    bdcdjToSwbdcdyhhx(slbh,sqlxdm,slztDj);
                }
            } else {
                code = "200211";
            }
            // 缴费状态
            Map paramMap = Maps.newHashMap();
            paramMap.put("slbh", slbh);
            // Payment status on registration-transaction records is handled whenever the receipt
            // number is non-blank, even when no application was found or the status check failed.
            // A record is written only if a payment code was supplied, so a blank code never
            // clears a stored one.
            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(paramMap);
            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                    wctJyDjxx.setJfzt(jfzt);
                    if (StringUtils.isNotBlank(jfzt)) {
                        jyDjxxService.updateWctJyDjxx(wctJyDjxx);
                    }
                }
            }
        } else {
            code = "0001";
        }
        // 更新成功后发送通知、更新预约信息
        if (StringUtils.equals("0000", code)) {

            // 登记结果站内信通知
            if(StringUtils.equals("true",AppConfig.getProperty("is.using.wdxx"))) {
                // When neither the request nor the dictionary supplied a status name, a fixed name
                // is chosen by status code; codes not listed leave the name blank, and the message
                // then shows empty parentheses.
                if(StringUtils.isBlank(slztmc)){
                    if (StringUtils.equals("1", slzt)) {
                        slztmc = "审核中";
                    } else if (StringUtils.equals("2", slzt)) {
                        slztmc = "已通过";
                    } else if (StringUtils.equals("3", slzt)) {
                        slztmc = "未通过";
                    } else if (StringUtils.equals("4", slzt)) {
                        slztmc = "预审通过";
                    } else if (StringUtils.equals("5", slzt)) {
                        slztmc = "预审未通过";
                    } else if (StringUtils.equals("6", slzt)) {
                        slztmc = "已退回";
                    } else if (StringUtils.equals("7", slzt)) {
                        slztmc = "可领证";
                    } else if (StringUtils.equals("8", slzt)) {
                        slztmc = "会签通过";
                    } else if (StringUtils.equals("9", slzt)) {
                        slztmc = "已审核";
                    } else if (StringUtils.equals("10", slzt)) {
                        slztmc = "会签不通过";
                    } else if (StringUtils.equals("0", slzt)) {
                        slztmc = "未审核";
                    }else if (StringUtils.equals("11", slzt)) {
                        slztmc = "请至现场核验原材料";
                    }else if (StringUtils.equals("12", slzt)) {
                        slztmc = "推送中";
                    }else if (StringUtils.equals("13", slzt)) {
                        slztmc = "发证";
                    }else if (StringUtils.equals("14", slzt)) {
                        slztmc = "登簿";
                    }
                }
                String nr = "申请信息登记系统(" + slztmc + "),受理编号：" + slbh + ",审批意见：" + spyj;
                if (StringUtils.isNotBlank(nr)) {
                    // Recipients are identified by ID number: the agent's when the holder has one,
                    // otherwise the holder's own, one for each holder returned by the grouped
                    // query.
                    List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
                    ArrayList<String> wdxxJsrZjhList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                wdxxJsrZjhList.add(qlr.getDlrzjh());
                            } else {
                                wdxxJsrZjhList.add(qlr.getQlrzjh());
                            }
                        }
                    }
                    // 1004：系统提示
                    wdxxService.insertWdxx("1004", "系统提示", null, null, wdxxJsrZjhList, slbh, "登记审核结果通知", nr, "1");
                } else {
                    logger.error("录入信箱失败，slbh:{},slzt:{} ,spyj:{}", slbh, slzt, spyj);
                }

                // SMS sending sits inside the in-site message switch, so when is.using.wdxx is not
                // "true" no message of any kind is sent here.
                logger.info("***updateSlzt 开始发送短信提醒 slzt:" + slzt);
                //短信提醒 开关控制
                boolean isSameDwdmHh = false;
                // Region matching here is a substring test on the raw configured string, not on a
                // split list, so any configured text that contains the current region code counts
                // as a match.
                String sameDwdmHh = AppConfig.getProperty("same.dwdm.enum.hh");
                if (StringUtils.isNotBlank(sameDwdmHh) && sameDwdmHh.contains(Constants.register_dwdm)) {
                    isSameDwdmHh = true;
                }
                // For the three listed regions the template depends on region and status: status 9
                // picks a region-specific template, status 31 a deletion template, and any other
                // status leaves the template blank, so nothing is sent.
                if (StringUtils.equals("230800", Constants.register_dwdm) || StringUtils.equals("230882", Constants.register_dwdm) || StringUtils.equals("230822", Constants.register_dwdm)) {
                    List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
                    StringBuilder phone = new StringBuilder();
                    // Joins holder phone numbers. Every holder but the last is appended with a
                    // trailing comma until the first blank number stops the loop, and then the
                    // last holder's number is appended. Phones a, b, c give "a,b,c"; if b is blank
                    // the result is "a,c"; with one holder it is just that number.
                    for (int i = 0; i < qlrList.size() - 1; i++) {
                        if (!StringUtils.isBlank(qlrList.get(i).getQlrlxdh())) {
                            phone.append(qlrList.get(i).getQlrlxdh() + ",");
                        } else {
                            break;
                        }
                    }
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        phone.append(qlrList.get(qlrList.size() - 1).getQlrlxdh());
                    }
                    String smsType = AppConfig.getProperty("sms.choose");
                    HashMap<String, String> smsMap = new HashMap<>();
                    smsMap.put("slbh", slbh);
                    String model = "";
                    //已审核
                    if (StringUtils.equals("9", slzt)) {
                        if (StringUtils.equals("230800", Constants.register_dwdm)) {
                            model = AppConfig.getProperty("model.sq.jms.success");
                        }else if(StringUtils.equals("230882", Constants.register_dwdm)) {
                            model = AppConfig.getProperty("model.sq.fj.success");
                        }else if(StringUtils.equals("230822", Constants.register_dwdm)){
                            model = AppConfig.getProperty("model.sq.hn.success");
                        }
                    } else if (StringUtils.equals(slzt, "31")) {
                        model = AppConfig.getProperty("model.sq.del");
                    }
                    if (StringUtils.isNotBlank(model) && StringUtils.isNotBlank(phone)) {
                        Sms sms = smsModelService.getSms(phone.toString(), smsType, smsMap, new ArrayList<>());
                        sms.setModel(model);
                        // The send result replaces the update result as the method's return code.
                        code = smsModelService.sendSmsMsg(sms);
                    }
                }
                //检测是否需要发送短信 如递交领证码短信
                boolean flag = ("320400".equals(Constants.register_dwdm) || StringUtils.equals(Constants.register_dwdm, "230600") || isSameDwdmHh || StringUtils.equals(Constants.register_dwdm, "231102")) && "true".equals(AppConfig.getProperty("yzm.use")) && ("7".equals(slzt) || "3".equals(slzt) || "9".equals(slzt) || "10".equals(slzt) || "8".equals(slzt));
                // Result and pickup messages go out for the listed regions or the configured
                // same-family regions, only when the yzm.use switch is "true" and the status is 7,
                // 3, 9, 10 or 8.
                if (flag) {
                    List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
                    //大庆推送登记结果短信给项目关联的申请人、义务人
                    if (StringUtils.equals(Constants.register_dwdm, "230600")) {
                        // This region builds one entry per contact chosen by organizeSmsMapList,
                        // each with its own phone and template; slbh and the status name are added
                        // to each entry before it becomes the message parameters.
                        List<HashMap> smsMapList = organizeSmsMapList(slbh, slzt, spyj);
                        if (CollectionUtils.isNotEmpty(smsMapList)) {
                            for (HashMap smsMap : smsMapList) {
                                String phone = String.valueOf(smsMap.get("phone")),model = String.valueOf(smsMap.get("model"));
                                smsMap.put("slbh", slbh);
                                smsMap.put("slztmc", slztmc);
                                String smsType = AppConfig.getProperty("sms.choose");
                                Sms sms = smsModelService.getSms(phone, smsType, smsMap, new ArrayList<>());
                                sms.setModel(model);
                                code = smsModelService.sendSmsMsg(sms);
                            }
                        }
                    } else {
                        // Other regions reuse the phone-joining rule above; status 8 matches no
                        // template in this branch, so nothing is sent for it here.
                        StringBuilder phone = new StringBuilder();
                        for (int i = 0; i < qlrList.size() - 1; i++) {
                            if (!StringUtils.isBlank(qlrList.get(i).getQlrlxdh())) {
                                phone.append(qlrList.get(i).getQlrlxdh() + ",");
                            } else {
                                break;
                            }
                        }
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            phone.append(qlrList.get(qlrList.size() - 1).getQlrlxdh());
                        }
                        //选择发送短信类型的id
                        String smsType = AppConfig.getProperty("sms.choose");
                        HashMap<String, String> smsMap = new HashMap<>();
                        smsMap.put("slbh", slbh);
                        smsMap.put("slztmc", slztmc);
                        String model = "";
                        //可领证
                        if ("7".equals(slzt)) {
                            if (StringUtils.equals(Constants.register_dwdm, "230600") || isSameDwdmHh) {
                                model = AppConfig.getProperty("model.sq.bj");
                            } else {
                                model = AppConfig.getProperty("model.sq.success");
                            }
                            //不通过
                        } else if (StringUtils.equals(slzt, "3")) {
                            model = AppConfig.getProperty("model.sq.fail");
                            // The rejection template also receives the opinion as its reason
                            // parameter.
                            smsMap.put("reason", spyj);
                            //已审核
                        } else if (StringUtils.equals(slzt, "9")) {
                            model = AppConfig.getProperty("model.sq.sl");
                            //会签不通过
                        } else if (StringUtils.equals(slzt, "10")) {
                            // 会签不通过也发送已受理短信
                            model = AppConfig.getProperty("model.sq.sl");
                        }
                        if (StringUtils.isNotBlank(model) && StringUtils.isNotBlank(phone)) {
                            Sms sms = smsModelService.getSms(phone.toString(), smsType, smsMap, new ArrayList<>());
                            sms.setModel(model);
                            code = smsModelService.sendSmsMsg(sms);
                        }
                    }
                }
            }

            // 开始更新预约信息
            String xzqydm = Constants.register_dwdm;
            // Appointment rescheduling for one region after status 9. Only the first appointment
            // found is checked: when its status is 0, 1 or 3, the appointment for the receipt is
            // set to time-slot code 15 and status 0; any other status is only logged.
            if ("340100".equals(xzqydm) && "9".equals(slzt)) {
                HashMap hashMap = new HashMap();
                hashMap.put("slbh", slbh);
                List<HashMap> yyxxList = apointModelService.queryYyxxByslbh(hashMap);
                if (CollectionUtils.isNotEmpty(yyxxList)) {
                    String yyzt = CommonUtil.formatEmptyValue(yyxxList.get(0).get("yyzt"));
                    if (StringUtils.equals("0", yyzt) || StringUtils.equals("1", yyzt) || StringUtils.equals("3", yyzt)) {
                        GxyyYyxx gxyyYyxx = new GxyyYyxx();
                        gxyyYyxx.setSlbh(slbh);
                        gxyyYyxx.setYysddm("15");
                        gxyyYyxx.setYyzt("0");
                        yyxxService.updateGxyyYyxxBySlbh(gxyyYyxx);
                    } else {
                        logger.info("slbh的yyzt不符合要求：{}" , PublicUtil.getBeanListByJsonArray(yyxxList, Object.class));
                    }
                } else {
                    logger.info("slbh不存在预约信息：{}" , slbh);
                }
            } else {
                logger.info("slbh不满足更新预约信息要求：{}，xzqydm：{}，xzqydm：{}" , slbh,xzqydm,slzt);
            }
            // The region code is reloaded from the first application, so the transfer branch below
            // matches on the application's own region, falling back to the deployment region when
            // none is found.
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                xzqydm = sqxxList.get(0).getQydm();
            }

            // 登簿后提交过户申请
            if (StringUtils.equals("321200", xzqydm) && StringUtils.equals("14", slzt)) {
                // After status 14 in that region, the transfer records are split by their
                // electricity, gas and water flags ("1" means requested) and each list is
                // submitted separately. A list may be empty, and a record with several flags
                // appears in several lists.
                Map paramMap = new HashMap();
                paramMap.put("slbh", slbh);
                List<GxYySqxxGhxx> gxYySqxxGhxxList = sqxxService.queryGhxx(paramMap);
                List<GxYySqxxGhxx> dghList = gxYySqxxGhxxList.stream().filter(gxYySqxxGhxx -> {
                    return "1".equals(gxYySqxxGhxx.getDgh());
                }).collect(Collectors.toList());
                //电过户数据提交
                gxYySdqxxService.submitDfghSq(dghList);
                List<GxYySqxxGhxx> qghList = gxYySqxxGhxxList.stream().filter(gxYySqxxGhxx -> {
                    return "1".equals(gxYySqxxGhxx.getQgh());
                }).collect(Collectors.toList());
                //燃气过户数据提交
                gxYySdqxxService.submitRqfghSq(qghList);
                List<GxYySqxxGhxx> shgList = gxYySqxxGhxxList.stream().filter(gxYySqxxGhxx -> {
                    return "1".equals(gxYySqxxGhxx.getSgh());
                }).collect(Collectors.toList());
                //水过户提交
                gxYySdqxxService.submitsfghSq(shgList);
            }

            //电过户提交
            String sqlxs = AppConfig.getProperty("tx.tsdgh.sqlx");
            // The type list is split on commas and compared with the first application's type; a
            // blank setting leaves the flag false.
            boolean isNeedDghTx = false;
            if(StringUtils.isNotBlank(sqlxs)){
                //电过户申请类型
                logger.info("tx.tsdgh.sqlx=="+sqlxs);
                logger.info("sqxxListsqxxList=="+JSON.toJSONString(sqxxList));
                if (StringUtils.isNotBlank(sqlxs)) {
                    String[] sqlxArr = sqlxs.split(",");
                    isNeedDghTx =  Arrays.asList(sqlxArr).contains(sqxxList.get(0).getSqlx());
                }
            }
            // Electricity-only submission for another region after status 14, reached only when
            // the application type is in the configured list.
            if (StringUtils.equals(Constants.register_dwdm, "321283") && StringUtils.equals("14", slzt) && isNeedDghTx) {
                Map paramMap = new HashMap();
                paramMap.put("slbh", slbh);
                List<GxYySqxxGhxx> gxYySqxxGhxxList = sqxxService.queryGhxx(paramMap);
                List<GxYySqxxGhxx> dghList = gxYySqxxGhxxList.stream().filter(gxYySqxxGhxx -> {
                    return "1".equals(gxYySqxxGhxx.getDgh());
                }).collect(Collectors.toList());
                //电过户数据提交
                gxYySdqxxService.submitDfghSq(dghList);
            }

            if (StringUtils.equals(slzt, "25")) {
                // Status 25 hands the conversion to acceptance to a single-thread pool created for
                // this call only. The task shuts its own pool down in the finally block so the
                // worker thread can end, and exceptions are only printed. The bounded queue and
                // discard policy only ever see the one task submitted here.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1,
                        10L, TimeUnit.SECONDS,
                        new ArrayBlockingQueue<>(1),
                        new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try {
                        applyModelService.transSqxxToAcceptance(slbh);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        threadPoolExecutor.shutdown();
                    }
                });
            }

            if (StringUtils.equals(Constants.register_dwdm, "321283") && StringUtils.equals("7", slzt)) {
                // For status 7 and application type 19 in this region, the reviewing department is
                // fetched from an external interface and recorded on the approval stages named by
                // the current status name.
                if (StringUtils.equals("19", sqxxList.get(0).getSqlx())) {
                    // 查询接口记录
                    JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.query.ghxx.url");
                    String jkzddz = "";
                    String queryUrl = "";
                    String accessToken = "";
                    String result = null;
                    if (jkglModel != null) {
                        queryUrl = jkglModel.getJkdz();
                        jkzddz = jkglModel.getJkzddz();
                        accessToken = jkglModel.getJktoken();
                    }
                    Map map = new HashMap();
                    Map headMap = new HashMap();
                    Map dataMap = new HashMap();
                    headMap.put("regionCode", "");
                    headMap.put("orgid", "");
                    map.put("head", headMap);
                    dataMap.put("wwslbh", slbh);
                    map.put("data", dataMap);
                    // When whole.test.data is "true", a fixed JSON reply is used instead of
                    // calling the interface.
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        //测试数据
                        result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"shbmmc\":\"陈一\",\"shbmid\":\"42SH2923C1WWO93C\"}}";
                    } else {
                        result = publicModelService.httpClientPost(JSON.toJSONString(map), null, queryUrl.trim() + accessToken, null, null);
                    }
                    if (PublicUtil.isJson(result)) {
                        Map resultMap = JSON.parseObject(result, Map.class);
                        if (null != resultMap.get("data") && !StringUtils.isBlank(resultMap.get("data").toString())) {
                            Map data = JSON.parseObject(resultMap.get("data").toString(), Map.class);
                            // The department id is translated through the dictionary at the prefix
                            // plus "SHBMID" with no separator; without a mapping, the raw id is
                            // stored and an error is logged.
                            GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "SHBMID", data.get("shbmid").toString(), "");
                            Map spxxMap = new HashMap();
                            spxxMap.put("slbh",slbh);
                            spxxMap.put("jdmc",slztmc);
                            // Existing approval rows for this receipt and stage name are updated
                            // in place; only when none exist are new rows inserted from the first
                            // transfer record.
                            List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxx(spxxMap);
                            if(CollectionUtils.isNotEmpty(spxxList)){
                                for (GxYySqxxSpxx gxYySqxxSpxx : spxxList){
                                    if(null == zdDz){
                                        logger.error("部门对照关系不存在");
                                        gxYySqxxSpxx.setShbmid(data.get("shbmid").toString());
                                    }else{
                                        gxYySqxxSpxx.setShbmid(zdDz.getDm());
                                    }
                                    gxYySqxxSpxx.setUpdateTime(new Date());
                                    applyApprovalService.updateSqxxByPrimarykey(gxYySqxxSpxx);
                                }
                            }else{
                                Map ghxxMap = new HashMap();
                                ghxxMap.put("slbh",slbh);
                                List<GxYySqxxGhxx> ghxxList = ghxxService.querySqxxGhxxByMap(ghxxMap);
                                if(CollectionUtils.isNotEmpty(ghxxList)) {
                                    GxYySqxxGhxx gxYySqxxGhxx = ghxxList.get(0);
                                    // One object is reused for both inserts, with a new random id
                                    // before each, so a record flagged for both water and
                                    // electricity yields two rows that differ only in id and text.
                                    GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
                                    if(null == zdDz){
                                        logger.error("部门对照关系不存在");
                                        gxYySqxxSpxx.setShbmid(data.get("shbmid").toString());
                                    }else {
                                        gxYySqxxSpxx.setShbmid(zdDz.getDm());
                                    }
                                    gxYySqxxSpxx.setSlbh(slbh);
                                    gxYySqxxSpxx.setUpdateTime(new Date());
                                    gxYySqxxSpxx.setJdmc(slztmc);
                                    gxYySqxxSpxx.setSpztmc("未审核");
                                    gxYySqxxSpxx.setSpzt("1");
                                    if (StringUtils.equals("1", gxYySqxxGhxx.getSgh())) {
                                        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
                                        gxYySqxxSpxx.setSpxx("水过户");
                                        applyApprovalService.insertSpxx(gxYySqxxSpxx);
                                    }
                                    if (StringUtils.equals("1", gxYySqxxGhxx.getDgh())) {
                                        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
                                        gxYySqxxSpxx.setSpxx("电过户");
                                        applyApprovalService.insertSpxx(gxYySqxxSpxx);
                                    }
                                }
                            }
                        }
                    } else {
                        logger.error("查询过户信息失败");
                    }
                }
            }

            //大庆按配置的受理状态和申请类型发送短信
            if(StringUtils.equals(Constants.register_dwdm, "230600") && StringUtils.isNotBlank(slzt)) {
                // Config-driven SMS for one region. dq.sms.slzt.json holds an array of objects,
                // each with a slzt and a sqlx array of objects carrying sqlxdm, sfdlr and ywnr.
                // For example [{"slzt":"7","sqlx":[{"sqlxdm":"X","sfdlr":"1","ywnr":"..."}]}]
                // sends, for status 7 and type X, one message per holder to the agent's phone with
                // the agent's name and ID.
                String sqlxdm =  sqxxList.get(0).getSqlx();
                String dqSlztJsonStr = AppConfig.getProperty("dq.sms.slzt.json");
                JSONArray dqArray = null;
                try{
                    // Invalid JSON is logged and leaves the array null, which skips the sending
                    // loop.
                    dqArray = JSON.parseArray(dqSlztJsonStr);
                }catch (Exception e){
                    logger.error("JSON parse error: " + e.getMessage());
                }
                if(StringUtils.isNotBlank(sqlxdm) && dqArray != null) {
                    for (int i = 0; i < dqArray.size(); i++) {
                        JSONObject dqJson = dqArray.getJSONObject(i);
                        // Only the first entry whose status matches is used; the break after its
                        // type loop stops the scan even when no type matched.
                        if (StringUtils.equals(slzt, dqJson.getString("slzt"))) {
                            JSONArray sqlxArray =  dqJson.getJSONArray("sqlx");
                            for (int j = 0; j < sqlxArray.size(); j ++){
                                JSONObject sqlxJson = sqlxArray.getJSONObject(j);
                                if(StringUtils.equals(sqlxdm, sqlxJson.getString("sqlxdm"))) {
                                    // 1. 获取短信模板相关属性
                                    String sfdlr =CommonUtil.formatEmptyValue(sqlxJson.get("sfdlr"));
                                    String ywnr = CommonUtil.formatEmptyValue(sqlxJson.get("ywnr"));
                                    String smsModel = AppConfig.getProperty("da.sms.slzt.model");
                                    // Without a template, the break leaves only the type loop, so
                                    // no message is sent for this status.
                                    if (!StringUtils.isNotBlank(smsModel)) {
                                        logger.error("大庆短信发送模板未配置");
                                        break;
                                    }
                                    // 2. 过滤申请人或者代理人
                                    List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
                                    for (Qlr qlr: qlrList) {
                                        // sfdlr "1" selects the agent's phone, name and ID, and
                                        // any other value selects the holder's; holders with a
                                        // blank phone are skipped.
                                        String phone = StringUtils.equals("1", sfdlr) ? qlr.getDlrdh(): qlr.getQlrlxdh() ;
                                        String smsType = AppConfig.getProperty("sms.choose");
                                        HashMap<String, String> smsMap = new HashMap<>();
                                        String qlrmc = StringUtils.equals("1", sfdlr) ? qlr.getDlrmc(): qlr.getQlrmc() ;
                                        String qlrzjh = StringUtils.equals("1", sfdlr) ? qlr.getDlrzjh(): qlr.getQlrzjh() ;
                                        smsMap.put("slbh", slbh);
                                        smsMap.put("ywnr", ywnr);
                                        smsMap.put("qlrmc", qlrmc);
                                        smsMap.put("qlrzjh", qlrzjh);
                                        if (StringUtils.isNotBlank(phone)) {
                                            Sms sms = smsModelService.getSms(phone, smsType, smsMap, new ArrayList<>());
                                            sms.setModel(smsModel);
                                            // Each send overwrites the return code, so the method
                                            // returns the result of the last send.
                                            code = smsModelService.sendSmsMsg(sms);
                                            if (!StringUtils.equals(code, "0000")) {
                                                logger.error("短信发送失败：" + CodeUtil.RESP_INFO.get(code));
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        return code;
    }

    /**
     * Pushes the new status to the interface registered under the first application's region and
     * key wwsq.yh.updateslzt.url, on the injected task executor. The rows are read inside the
     * task, after updateSlzt has written them, so the pushed status is the stored one. Nothing is
     * sent when organizeTsxx returns an empty map or no interface record exists, and the response
     * is ignored.
     */
    private void updateYhSlzt(String slbh,Map updateSlztMap){
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    Sqxx sqxx = sqxxList.get(0);
                    Map map = new HashMap();
                    Map data = organizeTsxx(sqxx,updateSlztMap);
                    if (MapUtils.isNotEmpty(data)) {
                        JkglModel jkglModel = jkglModelService.getJkglModel(sqxx.getQydm(),"wwsq.yh.updateslzt.url");
                        if (jkglModel != null) {
                            map.put("data", data);
                            Map head = new HashMap();
                            // The interface token travels in the head object as access_token.
                            head.put("access_token",jkglModel.getJktoken());
                            map.put("head", head);
                            publicModelService.httpClientPost(JSONObject.toJSONString(map),null,jkglModel.getJkdz(),null,null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the push payload only for stored status 3 or 14 and returns an empty map for any
     * other status, which the caller treats as nothing to send. Status 3 yields result "2" with
     * the stored remark (operator and opinion joined by commas) as message and the current time.
     * Status 14 yields result "1", the request's czsj or else the current time, and the
     * certificate number from the request.
     */
    private Map organizeTsxx(Sqxx sqxx,Map updateSlztMap){
        Map map = new HashMap();
        if( sqxx.getSlzt() != null && (sqxx.getSlzt() ==  Integer.parseInt("3") || sqxx.getSlzt() ==  Integer.parseInt("14"))){
            String czsj = CommonUtil.formatEmptyValue(updateSlztMap.get("czsj"));
            String bdcqzh = CommonUtil.formatEmptyValue(updateSlztMap.get("bdcqzh"));
            map.put("centerNumber",sqxx.getSlbh());
            map.put("xzqdm",sqxx.getQydm());
            // The organisation name comes from the organisation that created the application and
            // is omitted when none is found.
            GxYyOrganize organize = organizeService.selectOrganizeByOrgId(sqxx.getCreateOrgId());
            if(organize != null){
                map.put("organize",organize.getOrgName());
            }
            if(sqxx.getSlzt() ==  Integer.parseInt("3")){
                //不通过
                map.put("result","2");
                map.put("message",sqxx.getSlxx());
                map.put("actionTime", cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(new Date(),"yyyy-MM-dd HH:mm:ss"));
            }else if (sqxx.getSlzt() ==  Integer.parseInt("14") || sqxx.getSlzt() ==  Integer.parseInt("9")){
                //登簿| 已审核
                map.put("result","1");
                map.put("actionTime",StringUtils.isNotBlank(czsj)?czsj:cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(new Date(),"yyyy-MM-dd HH:mm:ss"));
                map.put("cardNumber",bdcqzh);
            }
        }
        return map;
    }

    /**
     * 通知不动产单元号到税务的现售合同核信
     * @param slbh
     * @param sqlxdm
     * @param slzt
     */
    private String bdcdjToSwbdcdyhhx(String slbh,String sqlxdm, String slzt){
        // Runs only for region 321000, the untranslated status 7 and an application type in the
        // fixed list below; the caller discards the returned code.
        String code = "";
        //需要核信的申请类型
        String sqlxdmXshs = "99904048,20004013,99904050,99904054,20004039,99904068,99904067,20004044,20004045,20004033,99904038,99904029,19,20004012,20004010,99904053";
        boolean sqlxdmYz = applyTsService.yzSqlx(sqlxdmXshs,sqlxdm);
        if(StringUtils.equals("321000", Constants.register_dwdm) && StringUtils.equals("7",slzt) && Boolean.TRUE.equals(sqlxdmYz)){
               // The interface record is looked up with an empty region key. Both its address and
               // its implementation name must be set, because the name selects which tax-system
               // service sends the query.
               JkglModel jkglModel = jkglModelService.getJkglModel("","swxt.bdcdyhhx.url");
            if(jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()) && StringUtils.isNotBlank(jkglModel.getJksxlmc())){
                SwxtService swxtServiceMap = swxtService.getSwxtService(jkglModel.getJksxlmc());
                Map queryMap = new HashMap();
                // The query fields come from the main application for the receipt rather than from
                // the first row of a list.
                Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
                //转入方式
                String zlfclfbz = "";
                // The transfer-type marker is the parent code of the dictionary entry that matches
                // the contract type of the registration type; it stays empty when either lookup
                // misses.
                Sqlx sqlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
                if(sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())){
                    GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("JSSW:JYHTLX", sqlx.getJyhtlx(), null);
                    if (jyhtlxGxYyZdDz != null) {
                        zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                    }
                }
                queryMap.put("slbh",slbh);
                queryMap.put("sjbh",slbh);
                queryMap.put("sjrq",cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(zySqxx.getCreateDate(),"yyyy-MM-dd"));
                queryMap.put("zlfclfbz",zlfclfbz);
                //税局归属地区
                String zsswjgDm = "";
                HashMap<Object,Object> map = new HashMap<>();
                map.put("slbh",slbh);
                // The tax office code is taken from the first tax record for the receipt, if that
                // record has one.
                List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                if(CollectionUtils.isNotEmpty(taxationEntityList) && StringUtils.isNotBlank(taxationEntityList.get(0).getZsswjgDm())){
                    zsswjgDm = taxationEntityList.get(0).getZsswjgDm();
                }
                queryMap.put("sjgsdq",zsswjgDm);
                //合同编号
                String pzxKey = "jssw.fcjy.mmhth.mr.slbh.sqlxdm";
                String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
                logger.info("{}:{}",pzxKey,pzxValue);
                // A missing contract number is replaced by the receipt number when the application
                // type is in the list stored under the configuration key above; this changes only
                // the in-memory object used for the query.
                if(StringUtils.isBlank(zySqxx.getMmhth())) {
                    boolean sqlxdmYzMmhth = applyTsService.yzSqlx(pzxValue, zySqxx.getSqlx());
                    if(Boolean.TRUE.equals(sqlxdmYzMmhth)){
                        zySqxx.setMmhth(zySqxx.getSlbh());
                    }
                }
                queryMap.put("htbh",zySqxx.getMmhth());
                queryMap.put("jyuuid",zySqxx.getJyid());
                queryMap.put("fwuuid",zySqxx.getFwuuid());
                List<Qlr> qlrList = qlrService.selectQlrBySqid(zySqxx.getSqid());
                if(CollectionUtils.isNotEmpty(qlrList)) {
                    // The taxpayer id is the ID number of a holder of type 1; with several such
                    // holders, the last one wins.
                    for (Qlr qlr : qlrList) {
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            queryMap.put("nsrsbh", qlr.getQlrzjh());
                        }
                    }
                }
                queryMap.put("bdcdyh",zySqxx.getBdcdyh());
                //核信时间
                Map spxxMap = new HashMap();
                spxxMap.put("slbh",slbh);
                spxxMap.put("spzt","4");
                // The registration date is the approval time of the first approval row with status
                // 4, formatted as yyyy-MM-dd; it is omitted when there is none.
                List<GxYySqxxSpxx> spxxList = applyApprovalService.querySqxxSpxx(spxxMap);
                if(CollectionUtils.isNotEmpty(spxxList)) {
                    queryMap.put("djrq",cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(spxxList.get(0).getSpsj(),"yyyy-MM-dd"));
                }
                ResponseBdcdyhhx responseBdcdyhhx = swxtServiceMap.bdcdyhhx(queryMap,jkglModel);
                if(responseBdcdyhhx != null && StringUtils.isNotBlank(responseBdcdyhhx.getFhm()) && StringUtils.equals("",responseBdcdyhhx.getFhm())){
                    code = "0000";
                }
            }
        }
        return code;
    }

    /**
     * Collects SMS recipients for one region across every application with the receipt number.
     * Holders of type 1 and type 2 are each checked against three configured lists of registration
     * types: one for the person's own phone, one for the agent's and one for the legal
     * representative's. A single person can therefore produce up to three entries. An entry is
     * added only when the list is set, contains the application's registration type and the
     * matching phone is non-blank.
     */
    private List<HashMap> organizeSmsMapList(String slbh, String slzt, String spyj) {
        List<HashMap> mapList = new ArrayList<>();
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            for (Sqxx sqxx: sqxxList) {
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                if(CollectionUtils.isNotEmpty(qlrList)){
                    for (Qlr qlr:qlrList) {
                        // Each list is read from configuration and split on commas at every check.
                        // For example, with hlw.dq.Sms.qlr.dlrdh.sqlx set to "A,B", a type-1
                        // holder on an application of type B with an agent phone yields an entry
                        // with the agent's name, ID and phone.
                        if(StringUtils.equals("1",qlr.getQlrlx()) && StringUtils.isNotBlank(AppConfig.getProperty("hlw.dq.Sms.qlr.qlrlxdh.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.dq.Sms.qlr.qlrlxdh.sqlx"), ",")).contains(sqxx.getSqdjlx()) && StringUtils.isNotBlank(qlr.getQlrlxdh())){
                            HashMap map = new HashMap();
                            map.put("qlrmc", qlr.getQlrmc());
                            map.put("qlrzjh", qlr.getQlrzjh());
                            map.put("phone", qlr.getQlrlxdh());
                            mapList.add(map);
                        }
                        if(StringUtils.equals("1",qlr.getQlrlx()) && StringUtils.isNotBlank(AppConfig.getProperty("hlw.dq.Sms.qlr.dlrdh.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.dq.Sms.qlr.dlrdh.sqlx"), ",")).contains(sqxx.getSqdjlx()) && StringUtils.isNotBlank(qlr.getDlrdh())){
                            HashMap map = new HashMap();
                            map.put("qlrmc", qlr.getDlrmc());
                            map.put("qlrzjh", qlr.getDlrzjh());
                            map.put("phone", qlr.getDlrdh());
                            mapList.add(map);
                        }
                        if(StringUtils.equals("1",qlr.getQlrlx()) && StringUtils.isNotBlank(AppConfig.getProperty("hlw.dq.Sms.qlr.fddbrhfzrdh.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.dq.Sms.qlr.fddbrhfzrdh.sqlx"), ",")).contains(sqxx.getSqdjlx()) && StringUtils.isNotBlank(qlr.getFddbrhfzrdh())){
                            HashMap map = new HashMap();
                            map.put("qlrmc", qlr.getFddbrhfzr());
                            map.put("qlrzjh", qlr.getFddbrhfzrzjh());
                            map.put("phone", qlr.getFddbrhfzrdh());
                            mapList.add(map);
                        }
                        if(StringUtils.equals("2",qlr.getQlrlx()) && StringUtils.isNotBlank(AppConfig.getProperty("hlw.dq.Sms.ywr.qlrlxdh.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.dq.Sms.ywr.qlrlxdh.sqlx"), ",")).contains(sqxx.getSqdjlx()) && StringUtils.isNotBlank(qlr.getQlrlxdh())){
                            HashMap map = new HashMap();
                            map.put("qlrmc", qlr.getQlrmc());
                            map.put("qlrzjh", qlr.getQlrzjh());
                            map.put("phone", qlr.getQlrlxdh());
                            mapList.add(map);
                        }
                        if(StringUtils.equals("2",qlr.getQlrlx()) && StringUtils.isNotBlank(AppConfig.getProperty("hlw.dq.Sms.ywr.dlrdh.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.dq.Sms.ywr.dlrdh.sqlx"), ",")).contains(sqxx.getSqdjlx()) && StringUtils.isNotBlank(qlr.getDlrdh())){
                            HashMap map = new HashMap();
                            map.put("qlrmc", qlr.getDlrmc());
                            map.put("qlrzjh", qlr.getDlrzjh());
                            map.put("phone", qlr.getDlrdh());
                            mapList.add(map);
                        }
                        if(StringUtils.equals("2",qlr.getQlrlx()) && StringUtils.isNotBlank(AppConfig.getProperty("hlw.dq.Sms.ywr.fddbrhfzrdh.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.dq.Sms.ywr.fddbrhfzrdh.sqlx"), ",")).contains(sqxx.getSqdjlx()) && StringUtils.isNotBlank(qlr.getFddbrhfzrdh())){
                            HashMap map = new HashMap();
                            map.put("qlrmc", qlr.getFddbrhfzr());
                            map.put("qlrzjh", qlr.getFddbrhfzrzjh());
                            map.put("phone", qlr.getFddbrhfzrdh());
                            mapList.add(map);
                        }
                    }
                }
            }
        }
        // Every entry then gets a template by status: 7, 3, 9, 10 and 8 each map to their own key,
        // and the rejection template also receives the opinion as reason. Any other status gives
        // an empty template.
        if(CollectionUtils.isNotEmpty(mapList)){
            for (HashMap map: mapList) {
                String model = "";
                if (StringUtils.equals(slzt, "7")) {
                    model = AppConfig.getProperty("model.sq.bj");
                } else if (StringUtils.equals(slzt, "3")) {
                    model = AppConfig.getProperty("model.sq.fail");
                    map.put("reason", spyj);
                } else if (StringUtils.equals(slzt, "9")) {
                    model = AppConfig.getProperty("model.sq.sl");
                } else if (StringUtils.equals(slzt, "10")) {
                    model = AppConfig.getProperty("model.sq.htqd");
                } else if (StringUtils.equals(slzt, "8")) {
                    model = AppConfig.getProperty("model.sq.jstz");
                }
                map.put("model", model);
            }
        }
        return mapList;
    }

    /**
     * Posts the status to the submitting unit's interface, looked up by the unit identifier and
     * the key ts.sqdw.slzt.url, with empty head fields. Without an interface record or address
     * nothing is sent and an empty string is returned; otherwise the raw response is returned,
     * which the caller ignores.
     */
    private String tzSqdwSlzt(String sqdwwybs, String slbh, String slzt, String spyj, String slztmc, String djslbh) {
        String jkgjx = "ts.sqdw.slzt.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(sqdwwybs, jkgjx);
        String queryUrl = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
        }
        String result = "";
        if (StringUtils.isNotBlank(queryUrl)) {
            Map map = new HashMap();
            Map headMap = new HashMap();
            Map dataMap = new HashMap();
            headMap.put("sign", "");
            headMap.put("access_token", "");
            headMap.put("orgid", "");
            map.put("head", headMap);
            dataMap.put("slbh", slbh);
            dataMap.put("slzt", slzt);
            dataMap.put("spyj", spyj);
            dataMap.put("djslbh", djslbh);
            dataMap.put("slztmc", slztmc);
            map.put("data", dataMap);
            result = publicModelService.httpClientPost(JSON.toJSONString(map), null, queryUrl.trim(), jkgjx, null);
        }
        return result;
    }

    /**
     * Records one approval row for a status callback and returns "0000" in every case. Up to two
     * extra rows are written first: one for region 320600 with data source 2, and one from the tax
     * fields when the tax switch is "true". The main row takes the first application's id and
     * creator, translates the status the same way updateSlzt does, and gets data source 8 under
     * the tax switch or 5 otherwise. After the insert, the creator's yearly rejection count is
     * checked.
     */
    @Override
    public String saveSqxxSpxx(Map map) {
        String code = "0000";
        // 另存一份审批信息
        if (StringUtils.equals("320600", Constants.register_dwdm)) {
            saveGxYySqxxSpxx(map);
        }

        //辽宁 受理后需要核税
        if (StringUtils.equals("true",AppConfig.getProperty("liaoning.sqbdcjchbl.sfts"))) {
            saveSqxxSpxxBySw(map);
        }
        GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String djslzt = CommonUtil.formatEmptyValue(map.get("slzt"));
        String djslztmc = CommonUtil.formatEmptyValue(map.get("slztmc"));
        String czsj = CommonUtil.formatEmptyValue(map.get("czsj"));
        String sqrid = "";
        // When no application exists, the row is still inserted without sqid, and the count check
        // runs with an empty user id.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            gxYySqxxSpxx.setSqid(sqxxList.get(0).getSqid());
            sqrid = sqxxList.get(0).getCreateUserid();
            gxYySqxxSpxx.setSqrid(sqrid);
        }
        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
        gxYySqxxSpxx.setSlbh(slbh);
        gxYySqxxSpxx.setSpxx(CommonUtil.formatEmptyValue(map.get("spyj")));
        gxYySqxxSpxx.setSpry(CommonUtil.formatEmptyValue(map.get("czrid")));
        gxYySqxxSpxx.setSprymc(CommonUtil.formatEmptyValue(map.get("czrmc")));
        gxYySqxxSpxx.setDjslzt(djslzt);
        gxYySqxxSpxx.setIsDelete("0");

        if (StringUtils.isNotBlank(czsj)) {
            // czsj must be in yyyy-MM-dd HH:mm:ss form; when it is blank the approval time stays
            // unset here, unlike saveGxYySqxxSpxx, which falls back to the current time.
            gxYySqxxSpxx.setSpsj(cn.syvatec.estateplat.register.common.util.DateUtils.StringToDate(czsj, "yyyy-MM-dd HH:mm:ss"));
        }
        gxYySqxxSpxx.setUpdateTime(new Date());
        gxYySqxxSpxx.setJdmc(djslztmc);
        String tableDz = AppConfig.getProperty("wwsq.update.slzt");
        // Translation is by status code when one is present, otherwise by status name; a miss
        // leaves spzt and spztmc unset.
        if (StringUtils.isNoneBlank(tableDz,slbh,djslzt)) {
            GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "SLZT", djslzt, "");
            if (djyyGxYyZdDz != null) {
                gxYySqxxSpxx.setSpzt(djyyGxYyZdDz.getDm());
                gxYySqxxSpxx.setSpztmc(djyyGxYyZdDz.getMc());
            }
        }else if (StringUtils.isNoneBlank(tableDz,slbh,djslztmc)) {
            GxYyZdDz  djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "SLZT","",djslztmc);
            if (djyyGxYyZdDz != null) {
                gxYySqxxSpxx.setSpzt(djyyGxYyZdDz.getDm());
                gxYySqxxSpxx.setSpztmc(djyyGxYyZdDz.getMc());
            }
        }
        //辽宁 存在核税时数据来源不同
        if (StringUtils.equals("true",AppConfig.getProperty("liaoning.sqbdcjchbl.sfts"))) {
            gxYySqxxSpxx.setSjly("8");
        }else {
            gxYySqxxSpxx.setSjly("5");
        }
        applyApprovalService.insertSpxx(gxYySqxxSpxx);
        checkSpxxNum(sqrid);
        return code;
    }

    /**
     * 检测删除次数，超出暂停账号
     * @param sqrid
     */
    private void checkSpxxNum(String sqrid) {
        // Counts this user's non-deleted approval rows with status 3 in the current calendar year
        // and disables the account with the configured reason once the count reaches
        // year.delete.maxTotal. For example, with a limit of 5 the fifth such row sets isValid to
        // 0. A blank limit turns the check off, and a non-numeric limit makes parseInt throw.
        Calendar calendar = Calendar.getInstance();
        Map queryMap = Maps.newHashMap();
        queryMap.put("sqrid",sqrid);
        queryMap.put("year",calendar.get(Calendar.YEAR));
        queryMap.put("isDelete","0");
        queryMap.put("spzt","3");
        Integer num =applyApprovalService.queryGxYySqxxSpxxBySqrid(queryMap);
        String maxTotal = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("year.delete.maxTotal");
        if(StringUtils.isNotBlank(maxTotal) && num >= Integer.parseInt(maxTotal)){
            User user = new User();
            user.setUserGuid(sqrid);
            user.setIsValid(0);
            user.setValidReason(hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("forbiden.reason"));
            // Only the guid, validity flag and reason are set on the object passed to the update.
            userService.updateUser(user);
        }
    }

    /**
     * 辽宁 受理后保存税务返回的审批信息
     * @param map
     * @return
     */
    public String saveSqxxSpxxBySw(Map map) {
        // Writes an approval row from the tax fields with data source 9; without a tax status it
        // logs and returns "0000" without writing anything.
        String code = "0000";
        GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String swzt = CommonUtil.formatEmptyValue(map.get("swztdm"));
        String swztmc = CommonUtil.formatEmptyValue(map.get("swztmc"));
        String czsj = CommonUtil.formatEmptyValue(map.get("czsj"));
        if(StringUtils.isBlank(swzt)){
            logger.error("税务状态不存在,slbh："+slbh);
            return code;
        }
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            gxYySqxxSpxx.setSqid(sqxxList.get(0).getSqid());
        }
        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
        gxYySqxxSpxx.setSlbh(slbh);
        gxYySqxxSpxx.setSpxx(CommonUtil.formatEmptyValue(map.get("swysyj")));
        gxYySqxxSpxx.setSpry(CommonUtil.formatEmptyValue(map.get("czrid")));
        gxYySqxxSpxx.setSprymc(CommonUtil.formatEmptyValue(map.get("czrmc")));
        gxYySqxxSpxx.setDjslzt(swzt);

        if (StringUtils.isNotBlank(czsj)) {
            gxYySqxxSpxx.setSpsj(cn.syvatec.estateplat.register.common.util.DateUtils.StringToDate(czsj, "yyyy-MM-dd HH:mm:ss"));
        }
        gxYySqxxSpxx.setUpdateTime(new Date());
        gxYySqxxSpxx.setJdmc(swztmc);
        String tableDz = AppConfig.getProperty("wwsq.update.slzt");
        // The tax status is mapped through the SWZT dictionary under the configured prefix; on a
        // miss the raw code is kept and the name is read from the SWZT dictionary, as in
        // updateSlzt.
        if (StringUtils.isNotBlank(swzt)) {
            GxYyZdDz  slztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "SWZT",swzt,"");
            if (slztGxYyZdDz != null) {
                gxYySqxxSpxx.setSpzt(slztGxYyZdDz.getDm());
                gxYySqxxSpxx.setSpztmc(slztGxYyZdDz.getMc());
            }else {
                gxYySqxxSpxx.setSpzt(swzt);
                gxYySqxxSpxx.setSpztmc(zdService.getRedisUtilsDictMcByDm("SWZT",swzt));
            }
        }
        gxYySqxxSpxx.setSjly("9");
        applyApprovalService.insertSpxx(gxYySqxxSpxx);
        return code;
    }

    /**
     * 受理状态通知后另存一条审批信息
     * @param updateSlztMap
     * @return
     */
    private String saveGxYySqxxSpxx(Map updateSlztMap){
        // Extra approval row with data source 2. Its text is the status name and the opinion
        // joined by a semicolon, so "passed" and "ok" give "passed;ok" and two blanks give ";".
        // The approval time falls back to the current time when czsj is blank.
        String code = "0000";
        GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
        String slbh = CommonUtil.formatEmptyValue(updateSlztMap.get("slbh"));
        String djslzt = CommonUtil.formatEmptyValue(updateSlztMap.get("slzt"));
        String djslztmc = CommonUtil.formatEmptyValue(updateSlztMap.get("slztmc"));
        String czsj = CommonUtil.formatEmptyValue(updateSlztMap.get("czsj"));
        List<String> spxx = new ArrayList<>();
        spxx.add(djslztmc);
        spxx.add(CommonUtil.formatEmptyValue(updateSlztMap.get("spyj")));
        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
        gxYySqxxSpxx.setSlbh(slbh);
        gxYySqxxSpxx.setSpxx(StringUtils.join(spxx, ";"));
        gxYySqxxSpxx.setSpry(CommonUtil.formatEmptyValue(updateSlztMap.get("czrid")));
        gxYySqxxSpxx.setSprymc(CommonUtil.formatEmptyValue(updateSlztMap.get("czrmc")));
        gxYySqxxSpxx.setDjslzt(djslzt);
        if (StringUtils.isNotBlank(czsj)) {
            gxYySqxxSpxx.setSpsj(cn.syvatec.estateplat.register.common.util.DateUtils.StringToDate(czsj, "yyyy-MM-dd HH:mm:ss"));
        } else {
            gxYySqxxSpxx.setSpsj(new Date());
        }
        gxYySqxxSpxx.setUpdateTime(new Date());
        String tableDz = AppConfig.getProperty("wwsq.update.slzt");
        gxYySqxxSpxx.setJdmc(djslztmc);
        //阶段名称取登记阶段字典
        GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "JDZT_DJ", djslzt, "");
        if (djyyGxYyZdDz != null) {
            gxYySqxxSpxx.setJdmc(djyyGxYyZdDz.getMc());
        }
        if (StringUtils.isNoneBlank(tableDz,slbh,djslzt)) {
            GxYyZdDz slztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "SLZT",djslzt,"");
            if (slztGxYyZdDz != null) {
                gxYySqxxSpxx.setSpzt(slztGxYyZdDz.getDm());
                gxYySqxxSpxx.setSpztmc(slztGxYyZdDz.getMc());
            }
        }else if (StringUtils.isNoneBlank(tableDz,slbh,djslztmc)) {
            GxYyZdDz  slztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "SLZT","",djslztmc);
            if (slztGxYyZdDz != null) {
                gxYySqxxSpxx.setSpzt(slztGxYyZdDz.getDm());
                gxYySqxxSpxx.setSpztmc(slztGxYyZdDz.getMc());
            }
        }
        gxYySqxxSpxx.setSjly("2");
        applyApprovalService.insertSpxx(gxYySqxxSpxx);
        return code;
    }

    /**
     * 审核状态推送
     * @param map
     * @return
     */
    @Override
    public String updateshztts(Map map) {
        // Stores a review-status push as an approval row with a new random id. wwslbh, sjly, shzt
        // and czsj must all be non-blank; otherwise nothing is written and "2001" is returned. A
        // missing status name is filled from a fixed table for codes 1 to 5.
        String code = "0000";
        //中心端受理编号
        String slbh = CommonUtil.formatEmptyValue(map.get("wwslbh"));
        //审核状态
        String shzt = CommonUtil.formatEmptyValue(map.get("shzt"));
        //审批状态名称
        String shztmc = "";
        //阶段名称
        String jdmc = "";
        //操作人id
        String czrid = "";
        //操作人名称
        String czrmc = "";
        if (map.containsKey("shztmc") && null != map.get("shztmc")) {
            shztmc = CommonUtil.formatEmptyValue(map.get("shztmc"));
        }
        //审批意见
        String shyj = CommonUtil.formatEmptyValue(map.get("shyj"));

        if (map.containsKey("jdmc") && null != map.get("jdmc")) {
            jdmc = CommonUtil.formatEmptyValue(map.get("jdmc"));
        }
        //数据来源
        String sjly = CommonUtil.formatEmptyValue(map.get("sjly"));

        if (map.containsKey("czrid") && null != map.get("czrid")) {
            czrid = CommonUtil.formatEmptyValue(map.get("czrid"));
        }

        if (map.containsKey("czrmc") && null != map.get("czrmc")) {
            czrmc = CommonUtil.formatEmptyValue(map.get("czrmc"));
        }

        //审批时间
        String czsj = CommonUtil.formatEmptyValue(map.get("czsj"));
        // A malformed czsj is logged and leaves the date null; the check below tests only for
        // blankness, so the row is then inserted with no approval time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateTime = null;
        try {
            dateTime = simpleDateFormat.parse(czsj);
        } catch (ParseException e) {
            logger.error("updateshztts,时间转换异常：{}", czsj);
        }

        if (StringUtils.isNoneBlank(slbh, sjly, shzt, czsj)) {
            GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
            gxYySqxxSpxx.setSpid(PublicUtil.hex32());
            gxYySqxxSpxx.setSpzt(shzt);
            if (StringUtils.isBlank(shztmc)) {
                if (StringUtils.equals(shzt, "1")) {
                    shztmc = "预审中";
                } else if (StringUtils.equals(shzt, "2")) {
                    shztmc = "审核不通过";
                }  else if (StringUtils.equals(shzt, "4")) {
                    shztmc = "线上撤销";
                } else if (StringUtils.equals(shzt, "3")) {
                    shztmc = "审核通过";
                } else if (StringUtils.equals(shzt, "5")) {
                    shztmc = "提交失败";
                }
            }
            //审批状态名称
            gxYySqxxSpxx.setSpztmc(shztmc);
            gxYySqxxSpxx.setSpsj(dateTime);
            gxYySqxxSpxx.setSlbh(slbh);
            gxYySqxxSpxx.setJdmc(jdmc);
            gxYySqxxSpxx.setSpxx(shyj);
            gxYySqxxSpxx.setSpry(czrid);
            gxYySqxxSpxx.setSprymc(czrmc);
            gxYySqxxSpxx.setSjly(sjly);
            applyApprovalService.insertSpxx(gxYySqxxSpxx);
        } else {
            code = "2001";
        }

        return code;
    }

    /**
     * Applies payment callbacks item by item, then marks the whole receipt paid once every stored
     * item of a fee record is paid. Returns "0001" when the fee list or receipt number is empty,
     * or when any fee record has no id. The loop continues after a missing id, so items processed
     * before and after it are still written.
     */
    @Override
    public String updateJfzt(RequestJfztDataEntity requestJfztDataEntity) {
        logger.info("开始更新缴费状态---:{}", PublicUtil.getBeanByJsonObj(requestJfztDataEntity, Object.class));
        String code = "0000";
        String tableDz = AppConfig.getProperty("wwsq.update.jfzt");
        List<RequestSfxxEntity> sfxxList = requestJfztDataEntity.getSfxxlist();
        String slbh = requestJfztDataEntity.getWwslbh();
        if (CollectionUtils.isNotEmpty(sfxxList) && StringUtils.isNotBlank(slbh)) {
            for (RequestSfxxEntity requestSfxxEntity : sfxxList) {
                String sfxxid = requestSfxxEntity.getSfxxid();
                List<RequestSfxmEntity> sfxmList = requestSfxxEntity.getSfxmlist();
                if (CollectionUtils.isNotEmpty(sfxmList)) {
                    for (RequestSfxmEntity requestSfxmEntity : sfxmList) {
                        String jfxxid = requestSfxmEntity.getJfxxid();
                        String jfzt = requestSfxmEntity.getJfzt();
                        // Each item code is translated through the JFZT dictionary when the prefix
                        // is set; a miss keeps the incoming code.
                        if (StringUtils.isNoneBlank(tableDz,jfzt)) {
                            GxYyZdDz jfztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + ":" + "JFZT", jfzt, "");
                            if (jfztGxYyZdDz != null) {
                                jfzt = jfztGxYyZdDz.getDm();
                            }
                        }
                        // Items without an id, or whose stored record is not found, are skipped
                        // without error.
                        if (StringUtils.isNotBlank(jfxxid)) {
                            WctJyJfxx wctJyJfxx = jyJfxxService.getWctJfxxBYJfxxid(jfxxid);
                            if (wctJyJfxx != null) {
                                wctJyJfxx.setJfzt(jfzt);
                                jyJfxxService.updateWctJfxx(wctJyJfxx);
                            }
                        }
                    }
                }
                if (StringUtils.isNotBlank(sfxxid)) {
                    Map searchSfxxmxMap = Maps.newHashMap();
                    searchSfxxmxMap.put("sfxxid", sfxxid);
                    // Completeness is judged from the stored items of this fee record, not from
                    // the request, so items paid in earlier callbacks count too; an empty result
                    // counts as not paid.
                    List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                    boolean allflag = true;
                    if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
                        for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                            if (!StringUtils.equals("1", wctJyJfxx.getJfzt())) {
                                allflag = false;
                            }
                        }

                    } else {
                        allflag = false;
                    }
                    // 缴费状态修改
                    if (allflag) {
                        // The paid flag "1" is written to every application and
                        // registration-transaction record of the receipt. This block runs once for
                        // each fully paid fee record, so a request with two such records repeats
                        // the writes and the message below.
                        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            for (Sqxx sqxx : sqxxList) {
                                sqxx.setJfzt("1");
                                sqxxService.updateSqxx(sqxx);
                            }
                        }
                        Map paramMap = Maps.newHashMap();
                        paramMap.put("slbh", slbh);
                        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(paramMap);
                        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                                wctJyDjxx.setJfzt("1");
                                jyDjxxService.updateWctJyDjxx(wctJyDjxx);
                            }
                        }
                        // 扬州 税费与登记费缴纳成功后，短信通知用户查看受理单
                        if (StringUtils.equals(Constants.register_dwdm, "321000") && CollectionUtils.isNotEmpty(sqxxList)) {
                            // For region 321000 with a template configured, the type-1 holders on
                            // the main application are messaged with the receipt number, type name
                            // and location; the send result is not checked.
                            String yzJftzSwzt = AppConfig.getProperty("yz.sms.sld.notice");
                            if (StringUtils.isNotBlank(yzJftzSwzt)) {
                                HashMap<String, String> msg = new HashMap<>();
                                String sqlxmc = "";
                                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                                if (sqlx != null) {
                                    sqlxmc = sqlx.getMc();
                                }
                                //选择发送短信类型的id
                                String smsType = AppConfig.getProperty("sms.choose");
                                msg.put("slbh", slbh);
                                msg.put("sqlxmc", sqlxmc);
                                msg.put("zl", sqxxList.get(0).getZl());
                                List<String> phones = new ArrayList<>();
                                String zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
                                List<Qlr> zyQlrList = qlrService.selectQlrBySqid(zySqid);
                                if (CollectionUtils.isNotEmpty(zyQlrList)) {
                                    phones = zyQlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).map(qlr -> qlr.getQlrlxdh()).collect(Collectors.toList());
                                }
                                if (CollectionUtils.isNotEmpty(phones)) {
                                    Sms sms = smsModelService.getSms(null, smsType, msg, phones);
                                    sms.setModel(yzJftzSwzt);
                                    smsModelService.sendSmsMsg(sms);
                                } else {
                                    logger.error("扬州 税费和登记费缴纳成功后，短信通知用户查看受理单失败---:" + slbh);
                                }
                            }
                        }
                    }
                } else {
                    code = "0001";
                }

            }
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * Marks the attachments of every application under the receipt when the raw incoming status is
     * one of the comma-separated statuses in wwsq.gxfjzt.djslzt; a blank setting turns this off.
     */
    @Override
    public void updateFjxx(Map map) {
        // 更新附件上传状态
        String djslzt = AppConfig.getProperty("wwsq.gxfjzt.djslzt");
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String slzt = CommonUtil.formatEmptyValue(map.get("slzt"));
        if (StringUtils.isNotBlank(djslzt)) {
            List<String> djslztList = Arrays.asList(djslzt.split(","));
            if (djslztList.contains(slzt)) {
                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for (Sqxx sqxx : sqxxList) {
                        String sqid = sqxx.getSqid();
                        fjService.updateFjxxYsxBySqid(sqid);
                    }
                }
            }
        }
    }

    /**
     * 辽宁 向对接系统推送办件审核结果
     * @param map
     */
    @Override
    public void liaoninghUpdateStatus(Map map){
        // Reports the review outcome to the connected system. The applicant number is the
        // registration number when slzt is present and the tax number when swztdm is present, the
        // tax number winning when both are present. The operator name is that of the last type-1
        // holder on the first application.
        String applyNo = "",opUsername = "";
        // The token is read from Redis and requested with a GET only when the cached value is
        // blank. A reply counts only when its code is "0" and its data contains access_token,
        // which is then cached with an expiry argument of 6000.
        String accessToken = CommonUtil.formatEmptyValue(redisUtils.get("tokenModel:liaoning:token"));
        if(StringUtils.isBlank(accessToken)){
            String responseContent = HttpUtil.get(AppConfig.getProperty("liaoning.access_token.url"));
            logger.info("liaoning.access_token.url,responseContent:"+responseContent);
            if (PublicUtil.isJson(responseContent)) {
                JSONObject jsonObject = JSON.parseObject(responseContent);
                if(jsonObject.containsKey("code") && StringUtils.equals("0",jsonObject.getString("code"))){
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if(dataObject.containsKey("access_token")){
                        accessToken = dataObject.getString("access_token");
                        redisUtils.set("tokenModel:liaoning:token",accessToken,6000L);
                    }
                }
            }
        }
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(CommonUtil.formatEmptyValue(map.get("slbh")));
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Sqxx sqxx = sqxxList.get(0);
            logger.info("liaoninghUpdateStatus,申请信息sqxx="+ JSON.toJSONString(sqxx));
            String djhdbs = sqxx.getDjhdbs();
            String swhdbs = sqxx.getSwhdbs();
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slzt")))){
                applyNo = djhdbs;
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("swztdm")))){
                applyNo = swhdbs;
            }
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        opUsername = qlr.getQlrmc();
                    }
                }
            }
        }
        // slzt 3 maps to fail and 7 to pass, and a tax status of 3 overrides either to fail. For
        // example, slzt 7 with swztdm 3 sends the tax number with fail. Any other combination
        // leaves the status blank, and the check below then sends nothing.
        String declarationStatus = "";
        if(StringUtils.equals("3",CommonUtil.formatEmptyValue(map.get("slzt")))){
            declarationStatus = "不通过";
        }else if(StringUtils.equals("7",CommonUtil.formatEmptyValue(map.get("slzt")))){
            declarationStatus = "通过";
        }
        if(StringUtils.equals("3",CommonUtil.formatEmptyValue(map.get("swztdm")))){
            declarationStatus = "不通过";
        }
        logger.info("applyNo:{},declarationStatus:{},opUsername:{}",applyNo,declarationStatus,opUsername);
        if (StringUtils.isNoneBlank(applyNo, declarationStatus,opUsername)) {
            Map statusMap = new HashMap();
            statusMap.put("applyNo", applyNo);
            statusMap.put("declarationStatus",declarationStatus);
            statusMap.put("opUsername", opUsername);
            String result = "";
            // The token is appended to the trimmed URL. https addresses use the header-post helper
            // with a JSON string, and other addresses use the client post with an explicit JSON
            // content type.
            String updateStatusUrl = AppConfig.getProperty("liaoning.sqbdcjchbl.url").trim()+accessToken;
            if(updateStatusUrl.startsWith("https://")){
                result = publicModelService.httpHeaderPost(JSONObject.toJSONString(statusMap),"",updateStatusUrl,null);
            }else{
                Map headMap = new HashMap();
                headMap.put("Content-Type","application/json;charset=UTF-8");
                result = publicModelService.httpClientPost(statusMap,headMap,updateStatusUrl,null);
            }
            logger.info("liaoning.sqbdcjchbl.url,result:"+result);
        }
    }
}
