/*
 * Exposes POST endpoints that change the state of applications, which are Sqxx rows sharing one
 * slbh: user recall and delete, single and comma-batched pre-review, plain status and flag
 * updates, and thin wrappers around ApplyUpdateService. Each endpoint unwraps RequestMainEntity,
 * taking user guid, role and xzqydm from its head and a map or bean from its data. Each answers
 * with a ResponseMainEntity whose code string reports the outcome. Decisions for a group of rows
 * are mostly taken from the first row returned for the slbh, and then each row is updated in a
 * loop. Behaviour branches on Constants.register_dwdm and AppConfig properties, and slow follow-up
 * pushes run on short-lived background executors.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.dao.WctJyDdxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyCustomNews;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCjyzInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCjyzMainEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestRwzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RwztEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyUpdateService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxSfxxService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.FjModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCustomNewsService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.HqValidateServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.manage.YspjService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxSfxx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class ApplyUpdateController {
    /**
     * Two loggers coexist, this log4j instance and the static SLF4J LOGGER below. Both are named
     * after this class, and the methods use them interchangeably.
     */
    Logger logger = Logger.getLogger(ApplyUpdateController.class);
    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ApplyUpdateController.class);
    @Autowired
    ApplyCheckService applyCheckService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    RoleService roleService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    UserService userService;

    @Autowired
    QlrService qlrService;

    @Autowired
    GxYyWdxxService wdxxService;

    @Autowired
    SqlxService sqlxService;
    @Autowired
    BankDyTsService bankDyTsService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    ApplyUpdateService applyUpdateService;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    YspjService yspjService;

    @Autowired
    PushLifeService pushLifeService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    PushPdfDyMmhtsqsServiceImpl pushPdfDyMmhtsqsService;

    @Autowired
    PushPdfDyBdcdjsqsServiceImpl pushPdfDyBdcdjsqsService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;

    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;

    @Autowired
    HqValidateServiceImpl hqValidateService;

    @Autowired
    QueryService queryService;

    @Autowired
    GxYySqxxSfxxService gxYySqxxSfxxService;

    @Autowired
    YkqService ykqService;
    @Autowired
    ApplyTsService applyTsService;

    @Resource
    private QueryJsswFcjyService queryJsswFcjyService;

    @Resource
    private ZdService zdService;
    @Autowired
    WctJyDdxxDao wctJyDdxxDao;

    @Autowired
    OrganizeService organizeService;

    /**
     * The generic mapper is used in this class only for saveOrUpdate of the GxYySqxxKz extension
     * row, keyed by sqid, during a recall.
     */
    @Autowired
    EntityMapper entityMapper;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    EsignHhyService esignHhyService;

    @Autowired
    EsignCurrencyService esignCurrencyService;

    @Autowired
    EsignService esignService;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    GxYyCustomNewsService gxYyCustomNewsService;

    @Autowired
    FjModelServiceImpl fjModelService;

    /**
     * 用户撤回申请
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyupdate/postrecallapply")
    @ApiOperation(value = "用户撤回申请信息", notes = "用户撤回申请信息", response = ResponseMainEntity.class, httpMethod = "POST")
    @Rzgl(czlx = "300004",czlxmc = "删除申请信息")
    @CheckAccessToken
    public ResponseMainEntity recallApply(@RequestBody RequestMainEntity requestMainEntity) {
        // The recall flow locates the rows by slbh or sqid and lets applyCheckService judge the
        // first row's slzt. It then refreshes the external task status and releases a contract for
        // one sqlx code. For each row it runs rule checks, deletes the business-system task once,
        // marks the row slzt 6 and cancels its appointment. Finally it revokes open signing flows
        // and stores an in-app message. code stays null until a branch assigns it, and the
        // fall-through response at the end reuses whatever the branches left.
        String code = null;
        // The whole map m is later passed unchanged to wwsqDelTask, so its keys are what the
        // business-system call receives. jcyy is the reason stored on each recalled row.
        Map m = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("/applyupdate/postrecallapply,解除：{}",JSON.toJSONString(m));
        String slbh = CommonUtil.formatEmptyValue(m.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(m.get("sqid"));
        String jcyy = CommonUtil.formatEmptyValue(m.get("jcyy"));
        String sqlxdm = CommonUtil.formatEmptyValue(m.get("sqlxdm"));
        // If both identifiers are blank, the response is 0001 and nothing is looked up.
        if (!StringUtils.isNotBlank(slbh) && !StringUtils.isNotBlank(sqid)) {
            code = "0001";
        } else {
            // slbh wins over sqid when both are present. A null or empty result falls through to
            // 200211 at the end.
            List<Sqxx> sqxxList = StringUtils.isNotBlank(slbh) ? sqxxService.getSqxxSlbh(slbh) : sqxxService.getSqxxBySqid(sqid);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // When the caller gave only sqid, slbh is back-filled from the first row. This
                // lets the later slbh-keyed steps run: task status, appointment update, signing
                // lookup and the message.
                if (StringUtils.isBlank(slbh)) {
                    slbh = sqxxList.get(0).getSlbh();
                }
                // The caller's sqlxdm is overwritten by the first row's stored sqlx, so the
                // signing-type lookup below follows stored data rather than the request.
                sqlxdm = sqxxList.get(0).getSqlx();
                // Only the first row's slzt is checked. Any code other than 0000 is returned as is
                // with an empty data map, as is a 0000 when the first row itself had no slbh.
                code = applyCheckService.checkRecall(String.valueOf(sqxxList.get(0).getSlzt()));
                LOGGER.info("/applyupdate/postrecallapply,解除,校验是否可以撤回：{}",code);
                if (!StringUtils.equals("0000", code) || !StringUtils.isNotBlank(slbh)) {
                    return new ResponseMainEntity(code, new HashMap());
                }
                // 查询江苏房产交易任务状态
                Map requestRwztMap = queryJsswFcjyService.yzJsswFcjyRwzt(slbh);
                LOGGER.info("/applyupdate/postrecallapply,解除,验证江苏房产交易 任务状态：{}",JSON.toJSONString(requestRwztMap));
                // This task-status step does not decide the outcome. rwzt runs only when the check
                // returns 0000 and a RequestRwzt with a non-blank sjbh can be built, and its
                // result is only logged, so an unfavourable status does not stop the recall.
                if (StringUtils.equals("0000",CommonUtil.formatEmptyValue(requestRwztMap.get("code")))) {
                    RequestRwzt requestRwzt = PublicUtil.getBeanByJsonObj(requestRwztMap.get("requestRwzt"),RequestRwzt.class);
                    if (requestRwzt != null && StringUtils.isNotBlank(requestRwzt.getSjbh())) {
                        RwztEntity rwztEntity = queryJsswFcjyService.rwzt(requestRwzt);
                        LOGGER.info("/applyupdate/postrecallapply,解除,任务状态接收：{}",JSON.toJSONString(rwztEntity));
                    }
                }
                // 二级市场抵押登记流程解除合同
                if ("100004015".equals(sqxxList.get(0).getSqlx())) {
                    // For sqlx 100004015 the contract is released through relieveHtEjsc, keyed by
                    // the first row's slbh. The result only drives a log line, so a failed release
                    // does not abort the recall.
                    Map jchtMap = new HashMap();
                    jchtMap.put("slbh", sqxxList.get(0).getSlbh());
                    Map jchtResultMap = applyModelService.relieveHtEjsc(jchtMap);
                    if ("true".equals(jchtResultMap.get("result"))){
                        logger.info("连云港二级市场抵押登记流程解除合同成功");
                    }
                }

                // 我的消息接收人证件号
                List<String> wdxxJsrZjhList = new ArrayList<>();
                // ywxtSfdy makes the business-system deletion run at most once per request even
                // when several rows qualify. It flips to false after the first successful
                // wwsqDelTask.
                boolean ywxtSfdy = true;// 标识是否需要调用业务系统撤回
                // gzyz runs for every row unless this property holds exactly the string false. A
                // blank or missing property still runs it, because the condition is "blank, or not
                // equal to false".
                String sfdygzyz = AppConfig.getProperty("postrecallapply.sfdygzyz");
                for (Sqxx sqxx : sqxxList) {
                    String slzt = String.valueOf(sqxx.getSlzt());

                    if (!StringUtils.isNotBlank(sfdygzyz) || !StringUtils.equals("false", sfdygzyz)) {
                        Map<String, String> gzyzMap = gzyz(sqxx);
                        // A failing rule check aborts the whole request with gzyz's code and
                        // message. Rows earlier in the loop have already been set to slzt 6 by
                        // then, so the abort can leave a group partly recalled.
                        if (!StringUtils.equals(gzyzMap.get("code"),"0000")) {
                            LOGGER.info("不允许解除:{}",slbh);
                            StringBuilder msg = new StringBuilder(gzyzMap.get("msg"));
                            return new ResponseMainEntity(gzyzMap.get("code"), msg, new HashMap());
                        }
                    }

                    // 业务系统验证
                    if (ywxtSfdy && StringUtils.equals("0000", code) && "1".equals(slzt) && StringUtils.isNotBlank(sqxx.getYwxtslbh())) {
                        // This runs only for a row in slzt 1 that carries a ywxtslbh, and it sends
                        // the request map m, not the row. A failure that comes with a message
                        // returns 60001 plus that text, and a failure without one returns 200213.
                        Map delMap = this.applyModelService.wwsqDelTask(m);
                        LOGGER.info("/applyupdate/postrecallapply,解除,删除申请业务流程：{}",JSON.toJSONString(delMap));
                        if (!"0000".equals(delMap.get("code"))) {
                            if (null != delMap.get("msg") && StringUtils.isNotBlank(delMap.get("msg").toString())) {
                                code = "60001";
                                StringBuilder errorMsg = new StringBuilder();
                                errorMsg.append(delMap.get("msg"));
                                return new ResponseMainEntity(code, errorMsg, new HashMap());
                            }
                            code = "200213";
                            return new ResponseMainEntity(code, new HashMap());
                        } else {
                            ywxtSfdy = false;
                        }
                    }

                    // code is still the checkRecall result here. Inside the loop it changes only
                    // on paths that return, so every row reaching this point is recalled.
                    if (StringUtils.equals("0000", code)) {
                        Sqxx sq = new Sqxx();
                        sq.setSlbh(slbh);
                        sq.setSqid(sqxx.getSqid());
                        sq.setSlxx(jcyy);
                        // A fresh Sqxx is built instead of reusing the loaded row, so the update
                        // object carries only slbh, sqid, slxx (the reason) and slzt 6.
                        sq.setSlzt(Integer.parseInt("6"));
                        sqxxService.updateSqxx(sq);
                        // 保存解除原因

                        if (StringUtils.equals("340100", Constants.register_dwdm)) {
                            // Only when Constants.register_dwdm is 340100 is the reason also kept
                            // in the GxYySqxxKz extension row, inserted or updated by sqid.
                            GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                            gxYySqxxKz.setSqid(sqxx.getSqid());
                            gxYySqxxKz.setJcyy(jcyy);
                            entityMapper.saveOrUpdate(gxYySqxxKz, gxYySqxxKz.getSqid());
                        }

                        GxyyYyxx gxyyYyxx = new GxyyYyxx();
                        // The appointment is marked yyzt 3 with qxsj set to now. Because it is
                        // keyed by slbh, a group of three rows repeats the same update three
                        // times.
                        gxyyYyxx.setYyzt("3");
                        gxyyYyxx.setQxsj(new Date());
                        gxyyYyxx.setSlbh(slbh);
                        yyxxService.updateGxyyYyxxBySlbh(gxyyYyxx);
                        // 收集消息接收人证件号
                        if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                            // When is.using.wdxx is true, each right holder of the row adds one
                            // recipient id number: the agent's dlrzjh if present, else the
                            // holder's qlrzjh. Duplicates are kept; for example, a holder on two
                            // rows is listed twice.
                            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                            for (Qlr qlr : qlrList) {
                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                    wdxxJsrZjhList.add(qlr.getDlrzjh());
                                } else {
                                    wdxxJsrZjhList.add(qlr.getQlrzjh());
                                }
                            }
                        }
                    }
                }

                // 作废已发起的签署流程
                List<String> qsrwidList = new ArrayList<String>();
                // Open signing tasks are the GxYyFjYq rows of this slbh with qszt 1. Several rows
                // can share one qsrwid, so the ids are de-duplicated into qsrwidList before
                // revoking.
                Map params = Maps.newHashMap();
                params.put("slbh", slbh);
                params.put("qszt", "1");
                List<GxYyFjYq> fjYqYzList = gxYyFjYqService.selectYyFjYqByMap(params);
                LOGGER.info("/v2/applyupdate/postrecallapply,fjYqYzList:{}",JSON.toJSONString(fjYqYzList));
                if (CollectionUtils.isNotEmpty(fjYqYzList)) {
                    for (GxYyFjYq gxYyFjYq : fjYqYzList) {
                        if (!qsrwidList.contains(gxYyFjYq.getQsrwid())){
                            qsrwidList.add(gxYyFjYq.getQsrwid());
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(qsrwidList)){
                    for (String qsrwid:qsrwidList) {
                        //签字类型
                        String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
                        // The signing provider is chosen by the pair string returned for sqlxdm.
                        // Each of the three known pairs calls its own revoke API and tests success
                        // differently: cxzt 0, code 0, or success true. Any other value revokes
                        // nothing. The lookup repeats for each qsrwid even though sqlxdm does not
                        // change.
                        if (StringUtils.equals(grqyQzlx,"tyqzxt,tyqzxt")){
                            Map revokeMap =  esignCurrencyService.revokeSignFlows(qsrwid, slbh, "");
                            String cxzt = CommonUtil.formatEmptyValue(revokeMap.get("cxzt"));
                            if (StringUtils.equals("0",cxzt)){
                                GxYyFjYq fjYq = new GxYyFjYq();
                                fjYq.setQsrwid(qsrwid);
                                // After a confirmed revoke, an update keyed by qsrwid sets qszt 3
                                // and sfqx 1. A database error here is logged and swallowed, so
                                // the remaining tasks are still revoked.
                                fjYq.setQszt("3");
                                fjYq.setSfqx("1");
                                try {
                                    gxYyFjYqService.updateFjYqQszt(fjYq);
                                }catch (Exception e){
                                    LOGGER.error(qsrwid+"更新gx_yy_fj_yq.qszt失败,异常信息："+e.getMessage());
                                }
                            }
                        }else if (StringUtils.equals(grqyQzlx,"esign,esign")){
                            JSONObject cancelJson = esignService.revokeSignFlows(qsrwid, "", "");
                            if (StringUtils.equals("0", cancelJson.getString("code"))) {
                                GxYyFjYq fjYq = new GxYyFjYq();
                                fjYq.setQsrwid(qsrwid);
                                fjYq.setQszt("3");
                                fjYq.setSfqx("1");
                                try {
                                    gxYyFjYqService.updateFjYqQszt(fjYq);
                                }catch (Exception e){
                                    LOGGER.error(qsrwid+"更新gx_yy_fj_yq.qszt失败,异常信息："+e.getMessage());
                                }
                            }
                        }else if (StringUtils.equals(grqyQzlx,"esignSaaS,esignSaaS")){
                            JSONObject cancelJson = esignHhyService.cancelSignFlows("", "", qsrwid);
                            if (Boolean.TRUE.equals(cancelJson.getBoolean("success"))) {
                                GxYyFjYq fjYq = new GxYyFjYq();
                                fjYq.setQsrwid(qsrwid);
                                fjYq.setQszt("3");
                                fjYq.setSfqx("1");
                                try {
                                    gxYyFjYqService.updateFjYqQszt(fjYq);
                                }catch (Exception e){
                                    LOGGER.error(qsrwid+"更新gx_yy_fj_yq.qszt失败,异常信息："+e.getMessage());
                                }
                            }
                        }
                        // This log sits inside the loop, so the full id list is logged once per
                        // task.
                        LOGGER.info("/v2/applyupdate/postrecallapply,签署流程作废:{}",JSON.toJSONString(qsrwidList));
                    }
                }

                String sqlxMc = "";
                // The type name in the message text comes from the first row's sqlx. When no Sqlx
                // is found or its name is blank, the text simply omits it.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                    sqlxMc = sqlx.getMc();
                }
                String nr = "用户撤回申请编号为" + slbh + "的" + sqlxMc + "流程成功";
                if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                    // Message type 1003 is stored with the requester's guid and the collected id
                    // numbers, only when is.using.wdxx is true. The list can be empty when no
                    // holders were found.
                    wdxxService.insertWdxx("1003", requestMainEntity.getHead().getUserGuid(), null, null, wdxxJsrZjhList, slbh, "用户撤回申请信息成功", nr, "1");
                }
            }else {
                // Rows were looked up but none exist for the given slbh or sqid.
                code = "200211";
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Rule check for one row before recall: queryCjgzyz is asked about the row's bdcdyh with yzlx
     * 2 and the row's sqlx. Any returned entry with a non-null msg sets code 9999 with that msg,
     * the last such entry winning. Otherwise, or when nothing comes back, code is 0000. Only when
     * that passes and Constants.register_dwdm is 321000 is the code replaced by checkJfzt's
     * result, which leaves msg unset.
     */
    private Map<String, String> gzyz(Sqxx sqxx) {
        Map<String, String> resultMap = new HashMap<>();
        Map paramMap = new HashMap<>();
        List bdcdyhList = new ArrayList<>();
        Map bdcdyhMap = new HashMap<>();
        bdcdyhMap.put("bdcdyh", sqxx.getBdcdyh());
        bdcdyhList.add(bdcdyhMap);
        paramMap.put("yzlx", "2");
        paramMap.put("sqlxdm", sqxx.getSqlx());
        // bdcdyhList is sent as a JSON string holding one object with a bdcdyh key, not as a Java
        // list.
        paramMap.put("bdcdyhList", JSON.toJSONString(bdcdyhList));
        ResponseCjyzMainEntity responseCjyzMainEntity = queryService.queryCjgzyz(paramMap);
        if (null != responseCjyzMainEntity && CollectionUtils.isNotEmpty(responseCjyzMainEntity.getBdcdyhList())) {
            for (ResponseCjyzInfoEntity data : responseCjyzMainEntity.getBdcdyhList()) {
                if (data.getMsg() != null){
                    resultMap.put("msg", data.getMsg());
                    resultMap.put("code", "9999");
                }
            }
            // putIfAbsent keeps 9999 when any entry carried a message, and fills in 0000
            // otherwise.
            resultMap.putIfAbsent("code", "0000");
        } else{
            resultMap.put("code", "0000");
        }
        // 验证缴费状态
        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultMap.get("code"))) && StringUtils.equals("321000", Constants.register_dwdm)) {
            String code = this.applyCheckService.checkJfzt(sqxx);
            resultMap.put("code", code);
        }
        return resultMap;
    }

    /**
     * 用户删除按钮
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyupdate/deleteButton")
    @ApiOperation(value = "用户删除按钮数据库未删除", notes = "用户删除按钮数据库未删除", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    @Rzgl(czlx = "300004",czlxmc = "删除申请信息")
    public ResponseMainEntity deleteButton(@RequestBody RequestMainEntity requestMainEntity) {
        // The delete flow mirrors recall but checks each row with checkDelete and then checkJfzt.
        // It either soft-deletes rows (slzt 11) or, when is.delete.sqxx is true, physically
        // removes the application after the loop. Unlike recall, a failed check does not stop the
        // loop, because code is reassigned per row. The response code and the physical delete
        // therefore follow the last row's verdict.
        String code = null;
        Map m = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(m.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(m.get("sqid"));
        if (!StringUtils.isNotBlank(slbh) && !StringUtils.isNotBlank(sqid)) {
            code = "0001";
        } else {
            List<Sqxx> sqxxList = new ArrayList<>();
            // slbh takes precedence over sqid. An empty or null result leads to 200211.
            if (StringUtils.isNotBlank(slbh)) {
                sqxxList = sqxxService.getSqxxSlbh(slbh);
            } else if (StringUtils.isNotBlank(sqid)) {
                sqxxList = sqxxService.getSqxxBySqid(sqid);
            }
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // 二级市场抵押登记流程解除合同
                if ("100004015".equals(sqxxList.get(0).getSqlx())) {
                    // This is the same contract release as in recall, but it runs before any
                    // delete check, so it happens even if every row later fails.
                    Map jchtMap = new HashMap();
                    jchtMap.put("slbh", sqxxList.get(0).getSlbh());
                    Map jchtResultMap = applyModelService.relieveHtEjsc(jchtMap);
                    if ("true".equals(jchtResultMap.get("result"))){
                        logger.info("连云港二级市场抵押登记流程解除合同成功");
                    }
                }

                // 我的消息接收人证件号
                List<String> wdxxJsrZjhList = new ArrayList<>();
                boolean ywxtSfdy = true;// 标识是否需要调用业务系统撤回
                for (Sqxx sqxx : sqxxList) {
                    String slzt = String.valueOf(sqxx.getSlzt());
                    // Each row gets its own verdict. For example, rows judged 0000 then 200230 end
                    // with code 200230, although the first row was already soft-deleted.
                    code = applyCheckService.checkDelete(slzt);
                    // 验证缴费状态
                    if (StringUtils.equals("0000", code)) {
                        code = this.applyCheckService.checkJfzt(sqxx);
                    }
                    // 业务系统验证
                    if (ywxtSfdy && StringUtils.equals("0000", code) && "1".equals(slzt) && StringUtils.isNotBlank(sqxx.getYwxtslbh())) {
                        // As in recall, the business-system task is deleted at most once, only for
                        // a slzt 1 row with a ywxtslbh. Failure always returns 200213 here,
                        // without passing on the remote message.
                        Map delMap = this.applyModelService.wwsqDelTask(m);
                        if (!"0000".equals(delMap.get("code"))) {
                            code = "200213";
                            return new ResponseMainEntity(code, new HashMap());
                        }else{
                            ywxtSfdy = false;
                        }
                    }

                    if (StringUtils.equals("0000", code) ) {
                        // 查询江苏房产交易任务状态
                        if (StringUtils.isNotBlank(slbh)) {
                            // The task status is refreshed for each accepted row but keyed by the
                            // request slbh. The same lookup therefore repeats per row, and it is
                            // skipped entirely when the caller sent only sqid.
                            Map requestRwztMap = queryJsswFcjyService.yzJsswFcjyRwzt(slbh);
                            if (StringUtils.equals("0000",CommonUtil.formatEmptyValue(requestRwztMap.get("code")))) {
                                RequestRwzt requestRwzt = PublicUtil.getBeanByJsonObj(requestRwztMap.get("requestRwzt"),RequestRwzt.class);
                                if (requestRwzt != null && StringUtils.isNotBlank(requestRwzt.getSjbh())) {
                                    queryJsswFcjyService.rwzt(requestRwzt);
                                }
                            }
                        }
                    }

                    if (StringUtils.equals("0000", code)) {
                        // When physical deletion is configured, the row is left untouched here and
                        // removed after the loop; otherwise it is marked slzt 11.
                        if (!StringUtils.equals("true", AppConfig.getProperty("is.delete.sqxx"))) {
                            Sqxx sq = new Sqxx();
                            sq.setSlzt(Integer.parseInt("11"));
                            sq.setSlbh(sqxx.getSlbh());
                            sq.setSqid(sqxx.getSqid());
                            sqxxService.updateSqxx(sq);
                        }
                        // 收集消息接收人证件号
                        if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                            for (Qlr qlr : qlrList) {
                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                    wdxxJsrZjhList.add(qlr.getDlrzjh());
                                } else {
                                    wdxxJsrZjhList.add(qlr.getQlrzjh());
                                }
                            }
                        }
                    }
                }
                if (StringUtils.equals("0000", code) && StringUtils.equals("true", AppConfig.getProperty("is.delete.sqxx"))) {
                    // The physical delete runs once, for the first row's slbh, and only if the
                    // last row's verdict was 0000.
                    fjModelService.delSqxxAndFjxxBySlbh(sqxxList.get(0).getSlbh());
                }
                if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                    // Message type 1008 is stored whenever is.using.wdxx is true, regardless of
                    // code, with the recipients collected from accepted rows.
                    wdxxService.insertWdxx("1008", requestMainEntity.getHead().getUserGuid(), null, null, wdxxJsrZjhList, slbh, "用户删除申请信息成功", "用户删除申请信息成功", "1");
                }
            } else {
                code = "200211";
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Batch pre-review: slbh is a comma-separated list, and each entry is reviewed by calling
     * examForPass with a copy of the data in which slbh is replaced. The reviews run on a
     * request-local thread pool. The batch code is the last non-0000 code in list order, or 0000
     * when every entry passed. ystsxx comes from that last failing entry, or from the last entry
     * when all passed.
     */
    @Rzgl(czlx = "300007",czlxmc = "在线预审")
    @ResponseBody
    @RequestMapping("/v2/manageSqxxModel/examForPassPl")
    @CheckAccessToken
    public ResponseMainEntity<Map> examForPassPl(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String slzt = CommonUtil.formatEmptyValue(hashMap.get("slzt"));
        String code = "";
        Map resultMap = new HashMap();
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        //将以","分隔的受理编号转化为list
        List<String> slbhs = Arrays.stream(slbh.split(",")).collect(Collectors.toList());
        // split always returns at least one element, since a blank slbh yields one empty string,
        // so the list check cannot fail and only slzt gates the batch. An empty entry, as in
        // "a,,b", gets examForPass's own 20021.
        if (CollectionUtils.isNotEmpty(slbhs)&& StringUtils.isNotBlank(slzt)){
            List<Callable<Map>> callableList = new ArrayList<>();
            //线程池
            ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("examForPass-Thread-%d").build();
            // The pool has 10 core threads, 200 max and a 1024-slot queue. Up to 10 reviews run at
            // once, and extra threads start only once the queue is full. Beyond 200 running plus
            // 1024 queued, that is 1224 tasks, AbortPolicy rejects, which surfaces as
            // RejectedExecutionException from invokeAll. A new pool is built per request and shut
            // down in finally.
            ExecutorService pool = new ThreadPoolExecutor(10, 200,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
            try {
                for (int i = 0; i < slbhs.size();i++){
                    RequestMainEntity singleRequestMainEntity = new RequestMainEntity();
                    Map dataMap = new HashMap();
                    // Each task gets its own shallow copy of the map, so one entry's slbh does not
                    // leak into another. The head, including user and role, is shared by
                    // reference.
                    dataMap.putAll(hashMap);
                    dataMap.put("slbh",slbhs.get(i));
                    singleRequestMainEntity.setHead(requestMainEntity.getHead());
                    singleRequestMainEntity.setData(dataMap);
                    Callable callable = () -> examForPass(singleRequestMainEntity);
                    callableList.add(callable);
                }
                // invokeAll blocks until every review finishes, and the futures come back in the
                // same order as slbhs, so result i belongs to entry i.
                List<Future<Map>> futures = pool.invokeAll(callableList);
                for (int i = 0; i < futures.size();i++){
                    Future future =futures.get(i);
                    Object result = future.get();
                    // The returned ResponseMainEntity is round-tripped through JSON into a fresh
                    // instance before its head code is read.
                    ResponseMainEntity responseMainEntity = PublicUtil.getBeanByJsonObj(result, ResponseMainEntity.class);
                    String resCode = responseMainEntity.getHead().getCode();
                    // With codes 0000, 200230, 0000 for three entries, the result is 200230 with
                    // the second entry's ystsxx. At i = 2 code is no longer blank, so the all-pass
                    // branch is skipped.
                    if (!StringUtils.equals(resCode,"0000")){
                        code = resCode;
                        Map dataMap = PublicUtil.getBeanByJsonObj(responseMainEntity.getData(),Map.class);
                        resultMap.put("ystsxx", CommonUtil.formatEmptyValue(dataMap.get("ystsxx")));
                    }
                    if (i == futures.size()-1 && StringUtils.isBlank(code)){
                        code = "0000";
                        Map dataMap = PublicUtil.getBeanByJsonObj(responseMainEntity.getData(),Map.class);
                        resultMap.put("ystsxx", CommonUtil.formatEmptyValue(dataMap.get("ystsxx")));
                    }
                }
            } catch (RejectedExecutionException e) {
                // On any of these exceptions code stays the empty string, and resultMap holds only
                // what was gathered before the failure.
                logger.error("审核通过操作线程池溢出："+e.getLocalizedMessage());
            }catch (ExecutionException e){
                logger.error("审核通过操作异常："+e.getLocalizedMessage());
            }catch (InterruptedException e) {
                logger.error("审核通过操作异常："+e.getLocalizedMessage());
                // Restores the interrupt flag so callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
            } finally {
                pool.shutdown();
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Reviews one application, with these gates in order: slbh and slzt present; role not 2 and an
     * admin role; reviewer user exists; target slzt 4, 5 or 29; rows exist; first row's current
     * slzt 8, 0, 1 or 29. Each failing gate returns its own code. Past the gates every row is
     * updated and an approval record written. Optional pushes, acceptance creation, SMS and an
     * in-app message follow. resultMap carries ystsxx from the last row.
     */
    @Rzgl(czlx = "300007",czlxmc = "在线预审")
    @ResponseBody
    @RequestMapping("/v2/manageSqxxModel/examForPass")
    @CheckAccessToken
    public ResponseMainEntity<Map> examForPass(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String code = "";
        Map resultMap = new HashMap();
        // role comes from the authenticated head. roleString is a separate data field whose
        // presence selects the business-system push (present) or acceptance creation (absent)
        // further down.
        int role = requestMainEntity.getHead().getRole();
        String roleString = CommonUtil.formatEmptyValue(hashMap.get("role"));
        String userId = requestMainEntity.getHead().getUserGuid();
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        logger.info("开始执行预审:"+slbh);
        String slxx = CommonUtil.formatEmptyValue(hashMap.get("slxx"));
        String slzt = CommonUtil.formatEmptyValue(hashMap.get("slzt"));
        if (StringUtils.isNoneBlank(slbh, slzt)) {
            logger.info("开始执行预审的受理状态：" + slbh+",slzt:"+slzt);
            if (role != 2 && roleService.checkIsAdmin(String.valueOf(role))) {
                User user = userService.selectByPrimaryKey(userId);
                if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                    // Only 4, 5 and 29 are accepted as new states. The texts below describe 4 as
                    // passed and 5 as not passed, while 29 gets no SMS and no custom-news status.
                    if (StringUtils.equals("4", slzt) || StringUtils.equals("5", slzt) || StringUtils.equals("29", slzt)) {
                        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            String judgeSlzt = CommonUtil.formatEmptyValue(sqxxList.get(0).getSlzt());
                            // The gate uses only the first row's stored slzt. For example, a group
                            // whose first row is at 8 is reviewed even if another row is in a
                            // different state.
                            if (StringUtils.equals("8", judgeSlzt) || StringUtils.equals("0", judgeSlzt) ||
                                    StringUtils.equals("1", judgeSlzt) || StringUtils.equals("29", judgeSlzt)){
                                List<String> wdxxJsrZjhList = new ArrayList<>();
                                for (Sqxx sqxx : sqxxList) {
                                    // The loaded row is mutated first and then copied field by
                                    // field into newSqxx. The update object therefore carries only
                                    // sqid, slzt, slxx, editor fields, edit date, ystsxx and
                                    // yytgsj, which is set to now for every outcome, not only a
                                    // pass.
                                    Sqxx newSqxx = new Sqxx();
                                    sqxx.setSlzt(Integer.parseInt(slzt));
                                    sqxx.setEditUser(user.getUserGuid());
                                    sqxx.setEditUserName(user.getRealName());
                                    sqxx.setSlxx(slxx);
                                    newSqxx.setSlxx(sqxx.getSlxx());
                                    newSqxx.setSlzt(sqxx.getSlzt());
                                    newSqxx.setEditUser(sqxx.getEditUser());
                                    newSqxx.setEditUserName(sqxx.getEditUserName());
                                    newSqxx.setEditDate(new Date());
                                    newSqxx.setYytgsj(new Date());
                                    // ystsxx is derived per row from its sqlx, the reviewer and
                                    // its qydm, and resultMap keeps the value of the last row
                                    // processed.
                                    String ystsxx = yspjService.getYspjTsxx(sqxx.getSqlx(),user.getUserGuid(), sqxx.getQydm());
                                    newSqxx.setYstsxx(ystsxx);
                                    resultMap.put("ystsxx", ystsxx);
                                    newSqxx.setSqid(sqxx.getSqid());
                                    //内蒙审核不通过，原因不能置空
                                    String[] nmgArr = Constants.IS_NMG;
                                    // For slzt 29, when register.dwdm is listed in
                                    // Constants.IS_NMG, a blank reason is replaced with null
                                    // before the update. register.dwdm is read from AppConfig
                                    // here, unlike the Constants.register_dwdm checks elsewhere.
                                    List<String> nmgList = Arrays.stream(nmgArr).collect(Collectors.toList());
                                    if (StringUtils.equals("29", slzt) && nmgList.contains(AppConfig.getProperty("register.dwdm")) && StringUtils.isBlank(newSqxx.getSlxx())){
                                        newSqxx.setSlxx(null);
                                    }
                                    sqxxService.updateSqxx(newSqxx);

                                    // 审核不通过时更新核权表的认证状态
                                    if (StringUtils.equals(Constants.register_dwdm, "230100") && StringUtils.equals(CommonUtil.formatEmptyValue(newSqxx.getSlzt()), "5")) {
                                        // Under Constants.register_dwdm 230100, a new slzt of 5
                                        // also resets the SqxxHq flags for this slbh. It is called
                                        // once per row with the same slbh.
                                        thxgUpdateHqSlzt(slbh, sqxx);
                                    }

                                    //保存审批信息
                                    GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
                                    gxYySqxxSpxx.setSlbh(slbh);
                                    // Each row gets its own approval record with a fresh
                                    // 32-character hex id. spzt stores the requested slzt and spxx
                                    // the reviewer's note.
                                    gxYySqxxSpxx.setSpid(PublicUtil.hex32());
                                    gxYySqxxSpxx.setSqid(sqxx.getSqid());
                                    gxYySqxxSpxx.setSpry(user.getUserGuid());
                                    gxYySqxxSpxx.setSpsj(new Date());
                                    gxYySqxxSpxx.setSpxx(slxx);
                                    gxYySqxxSpxx.setSpzt(slzt);
                                    gxYySqxxSpxx.setSpry(user.getUserGuid());
                                    gxYySqxxSpxx.setSprymc(user.getRealName());
                                    applyApprovalService.insertSpxx(gxYySqxxSpxx);
                                    // 收集消息接收人证件号
                                    if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                                        // Same recipient rule as in recall: the agent's id number
                                        // if present, otherwise the holder's.
                                        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                                        for (Qlr qlr : qlrList) {
                                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                                wdxxJsrZjhList.add(qlr.getDlrzjh());
                                            } else {
                                                wdxxJsrZjhList.add(qlr.getQlrzjh());
                                            }
                                        }
                                    }
                                    // 自定义信息公示状态修改
                                    if (StringUtils.equals("90004033", sqxx.getSqlx())) {
                                        // For sqlx 90004033, the custom-news entry keyed by sqid
                                        // gets status 1 on slzt 4 and 2 on slzt 5. On 29 the
                                        // status stays unset, but updateNewsHtml is still called.
                                        GxYyCustomNews gxYyCustomNews = new GxYyCustomNews();
                                        gxYyCustomNews.setId(sqxx.getSqid());
                                        if (StringUtils.equals("4", slzt)) {
                                            gxYyCustomNews.setStatus("1");
                                        } else if (StringUtils.equals("5", slzt)) {
                                            gxYyCustomNews.setStatus("2");
                                        }
                                        gxYyCustomNewsService.updateNewsHtml(gxYyCustomNews);
                                    }
                                }
                                // 推送审核状态到业务系统
                                if (StringUtils.isNotBlank(roleString) && StringUtils.isNotBlank(sqxxList.get(0).getYwxtslbh()) && StringUtils.equals("320600", Constants.register_dwdm)) {
                                    // Under Constants.register_dwdm 320600, when the caller sent a
                                    // role field and the first row has a ywxtslbh, the outcome is
                                    // pushed to the business system keyed by that ywxtslbh, not by
                                    // our slbh. slzt 4 maps to 1 and 5 maps to 2, while 29 sends
                                    // no slzt. jfzt is forwarded only when it is 0 or 1.
                                    Map wwsqDelTaskMap = new HashMap();
                                    wwsqDelTaskMap.put("slbh", sqxxList.get(0).getYwxtslbh());
                                    wwsqDelTaskMap.put("xzqydm", sqxxList.get(0).getQydm());
                                    if (StringUtils.equals("4", slzt)) {
                                        wwsqDelTaskMap.put("slzt", "1");
                                        wwsqDelTaskMap.put("slztmc", "审核通过");
                                    } else if (StringUtils.equals("5", slzt)) {
                                        wwsqDelTaskMap.put("slzt", "2");
                                        wwsqDelTaskMap.put("slztmc", "审核不通过");
                                    }
                                    wwsqDelTaskMap.put("spyj", slxx);
                                    wwsqDelTaskMap.put("czrmc", user.getRealName());
                                    wwsqDelTaskMap.put("czsj", DateUtils.getDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                                    if (StringUtils.equals("0", sqxxList.get(0).getJfzt())) {
                                        wwsqDelTaskMap.put("jfzt", "0");
                                    } else if (StringUtils.equals("1", sqxxList.get(0).getJfzt())) {
                                        wwsqDelTaskMap.put("jfzt", "1");
                                    }
                                    // Rows and approval records are already written when this
                                    // runs. A missing head returns 200213, and a non-0000
                                    // returncode returns 60001 with the remote msg, or 200213
                                    // without one; none of these undoes the writes.
                                    Map delMap = this.applyModelService.wwsqTsBdcdjShzt(wwsqDelTaskMap);
                                    HashMap resultHead = PublicUtil.getBeanByJsonObj(delMap.get("head"), HashMap.class);
                                    if (resultHead == null) {
                                        code = "200213";
                                        return new ResponseMainEntity(code, new HashMap());
                                    }
                                    if (!"0000".equals(resultHead.get("returncode"))) {
                                        if (null != resultHead.get("msg") && StringUtils.isNotBlank(resultHead.get("msg").toString())) {
                                            code = "60001";
                                            StringBuilder errorMsg = new StringBuilder();
                                            errorMsg.append(resultHead.get("msg"));
                                            return new ResponseMainEntity(code, errorMsg, new HashMap());
                                        }
                                        code = "200213";
                                        return new ResponseMainEntity(code, new HashMap());
                                    }
                                }
                                // Reaching here means every row was updated, and 0000 is returned
                                // even if later background work fails.
                                code = "0000";
                                // For sqlx 90000001 and 90004033 the method stops here, skipping
                                // pushes, acceptance, SMS and the in-app message.
                                if (StringUtils.equalsAny(sqxxList.get(0).getSqlx(), "90000001", "90004033")) {
                                    // 此类流程不用创建受理或调用接口
                                    return new ResponseMainEntity(code, resultMap);
                                }

                                // sqlxMc is filled only in the acceptance branch (slzt 4, known
                                // Sqlx, blank roleString). In every other case the SMS and message
                                // texts get an empty type name.
                                String sqlxMc = "";

                                String swztdm = sqxxList.get(0).getSwzt();
                                String sqlxdm = sqxxList.get(0).getSqlx();
                                // 已缴税的指定流程预审通过后也推送
                                boolean yzSwzt = StringUtils.equals("320800",Constants.register_dwdm) && StringUtils.equals("4", slzt)
                                        && StringUtils.equals("3",swztdm)
                                        && (StringUtils.equals("641448",sqlxdm) || StringUtils.equals("99904019",sqlxdm) || StringUtils.equals("19",sqlxdm)
                                        || StringUtils.equals("99904024",sqlxdm) || StringUtils.equals("2000420",sqlxdm));

                                // yzSwzt is true only under Constants.register_dwdm 320800, for
                                // slzt 4, on a row whose swzt is 3 and whose sqlx is one of five
                                // listed codes. For 320800 anything else is only logged. Because
                                // yzSwzt already requires slzt 4, it does not widen the condition
                                // below.
                                if (StringUtils.equals("320800",Constants.register_dwdm) && Boolean.FALSE.equals(yzSwzt)) {
                                    LOGGER.info("预审通过但是不满足推送条件,slbh:{}, swztdm:{}, sqlxdm:{}, slzt:{}",slbh,swztdm,sqlxdm,slzt);
                                }

                                // && binds tighter than ||, so this reads "(rows exist and slzt is
                                // 4) or yzSwzt". Rows always exist at this point, so it reduces to
                                // slzt 4.
                                if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.equals("4", slzt) || Boolean.TRUE.equals(yzSwzt)) {
                                    logger.info(slbh + "预审sqlx:{}" + sqxxList.get(0).getSqlx());
                                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());

                                    // code is 0000 here, so flag depends only on the sqlx being
                                    // one of three codes. Those contracts are pushed
                                    // synchronously, and only after hqValidateService.validate
                                    // returns code 0000.
                                    boolean flag = sqlx != null && (StringUtils.equals("20004004", sqlx.getDm()) || StringUtils.equals("20004009", sqlx.getDm()) || StringUtils.equals("90004026", sqlx.getDm()))
                                            && StringUtils.equals("0000", code);
                                    // 推送合同信息至核权系统
                                    if (flag) {
                                        Push push = pushInitParmsService.initPushParms(slbh);
                                        Map<String, Object> map = hqValidateService.validate(push);
                                        String codeTs = CommonUtil.formatEmptyValue(map.get("code"));
                                        if (StringUtils.equals("0000", codeTs)) {
                                            pushJyHtxxClfService.doWork(push);
                                        }
                                    }

                                    if (sqlx != null) {
                                        // The same validate-then-push of contract data is done for
                                        // sqlx 2000420 under Constants.register_dwdm 321283.
                                        if (StringUtils.equals("2000420", sqlxdm) && StringUtils.equals("321283", Constants.register_dwdm) && StringUtils.equals("0000", code)) {
                                            Push push = pushInitParmsService.initPushParms(slbh);
                                            Map<String, Object> map = hqValidateService.validate(push);
                                            String codeTs = CommonUtil.formatEmptyValue(map.get("code"));
                                            if (StringUtils.equals("0000", codeTs)) {
                                                pushJyHtxxClfService.doWork(push);
                                            }
                                        }
                                        Push push = new Push();
                                        push.setSlbh(slbh);
                                        // There are two independent PDF uploads. Each runs when
                                        // applyTsService.yzSqlx finds sqlxdm in its configured
                                        // list, and both share one Push that carries only slbh.
                                        boolean dyhtYz = this.applyTsService.yzSqlx(AppConfig.getProperty("zxys.sqxx.sqs.pdf.up.dyht"), sqlxdm);
                                        if (Boolean.TRUE.equals(dyhtYz)) {
                                            // Every background job in this method uses the same
                                            // pattern: a one-thread executor with a one-slot queue
                                            // is created for a single task. The task shuts its own
                                            // executor down in finally, so the thread ends after
                                            // it. Exceptions are only printed, and the request
                                            // thread never waits for completion.
                                            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                                    new ArrayBlockingQueue(1),
                                                    new ThreadPoolExecutor.DiscardOldestPolicy());
                                            threadPoolExecutor.execute(() -> {
                                                try {
                                                    this.pushPdfDyMmhtsqsService.doWork(push);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    threadPoolExecutor.shutdown();
                                                }
                                            });
                                        }
                                        boolean dyYz = this.applyTsService.yzSqlx(AppConfig.getProperty("zxys.sqxx.sqs.pdf.up.dy"), sqlxdm);
                                        if (Boolean.TRUE.equals(dyYz)) {
                                            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                                    new ArrayBlockingQueue(1),
                                                    new ThreadPoolExecutor.DiscardOldestPolicy());
                                            threadPoolExecutor.execute(() -> {
                                                try {
                                                    this.pushPdfDyBdcdjsqsService.doWork(push);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    threadPoolExecutor.shutdown();
                                                }
                                            });
                                        }
                                    }

                                    if (sqlx != null) {
                                        // Acceptance is created only when the caller sent no role
                                        // field.
                                        if (StringUtils.isBlank(roleString)) {
                                            sqlxMc = sqlx.getMc();
                                            String version = "";
                                            //获取版本，是v4 还是v3
                                            String xzqydm = requestMainEntity.getHead().getXzqydm();
                                            // The version key is resolved from the first row's
                                            // qydm, falling back to the head's xzqydm.
                                            // acceptance.version.X is tried first for that value
                                            // X, then the global acceptance.version.
                                            if (StringUtils.isNotBlank(sqxxList.get(0).getQydm())) {
                                                xzqydm = sqxxList.get(0).getQydm();
                                            }
                                            if (StringUtils.isNotBlank(xzqydm)) {
                                                version = AppConfig.getProperty("acceptance.version." + xzqydm);
                                            }
                                            if (StringUtils.isAnyBlank(version)) {
                                                version = AppConfig.getProperty("acceptance.version");
                                            }
                                            // 预审通过后创建受理
                                            logger.info("examForPass调创建接口:slbh:{},version:{}" + slbh + version);
                                            // V4 is matched case-insensitively. Under 321200 with
                                            // sqlx 20004004, contract data is pushed instead of
                                            // the application.
                                            if (StringUtils.equals("V4", version.toUpperCase())) {
                                                if (StringUtils.equals("321200", Constants.register_dwdm) && StringUtils.equals("20004004", sqlx.getDm())) {
                                                    //添加合同信息
                                                    //启动一个线程池
                                                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                                            new ArrayBlockingQueue(1),
                                                            new ThreadPoolExecutor.DiscardOldestPolicy());
                                                    threadPoolExecutor.execute(() -> {
                                                        try {
                                                            Push push = pushInitParmsService.initPushParms(slbh);
                                                            pushJyHtxxClfService.doWork(push);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        } finally {
                                                            threadPoolExecutor.shutdown();
                                                        }
                                                    });

                                                } else if (!StringUtils.equals("321200", Constants.register_dwdm) || !StringUtils.equals("641440", sqlx.getDm())) {
                                                    //启动一个线程池
                                                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                                            new ArrayBlockingQueue(1),
                                                            new ThreadPoolExecutor.DiscardOldestPolicy());
                                                    // This else-if is the negation of "321200 and
                                                    // 641440", so the application is pushed through
                                                    // pushLifeService for every other combination. For
                                                    // example, 321200 with 20004009 still pushes, while
                                                    // 321200 with 641440 starts nothing.
                                                    threadPoolExecutor.execute(() -> {
                                                        try {
                                                            this.pushLifeService.pushSqxx(hashMap.get("slbh").toString());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        } finally {
                                                            threadPoolExecutor.shutdown();
                                                        }
                                                    });
                                                }
                                            } else if (StringUtils.equals("true", AppConfig.getProperty("wether.dbdj")) ||StringUtils.equals("320921", Constants.register_dwdm) || StringUtils.equals("320925", Constants.register_dwdm)|| StringUtils.equals("320922", Constants.register_dwdm)|| StringUtils.equals("320981", Constants.register_dwdm) ) {
                                                // Outside V4, either wether.dbdj set to true or one
                                                // of four listed register codes selects the NewV2
                                                // acceptance call.
                                                logger.info("调如东和东北和C包使用新版本的v2接口:" + slbh);
                                                //启动一个线程池
                                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                                        new ArrayBlockingQueue(1),
                                                        new ThreadPoolExecutor.DiscardOldestPolicy());
                                                threadPoolExecutor.execute(() -> {
                                                    try {
                                                        applyModelService.transSqxxToAcceptanceNewV2(slbh);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    } finally {
                                                        threadPoolExecutor.shutdown();
                                                    }
                                                });
                                            } else {
                                                // Otherwise, four listed sqlx codes take the
                                                // ordinary acceptance call. The rest split on
                                                // Sqlx.sfdy: 0 sends the data through
                                                // bankDyTsService.pushDyxx, and any other value also
                                                // takes transSqxxToAcceptance.
                                                if (StringUtils.equals("641452", sqlx.getDm()) || StringUtils.equals("641453", sqlx.getDm()) || StringUtils.equals("641454", sqlx.getDm())
                                                        || StringUtils.equals("99904089", sqlx.getDm())) {
                                                    logger.info("组合贷 调普通创建接口:" + slbh);
                                                    //启动一个线程池
                                                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                                            new ArrayBlockingQueue(1),
                                                            new ThreadPoolExecutor.DiscardOldestPolicy());
                                                    threadPoolExecutor.execute(() -> {
                                                        try {
                                                            applyModelService.transSqxxToAcceptance(slbh);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        } finally {
                                                            threadPoolExecutor.shutdown();
                                                        }
                                                    });
                                                } else {
                                                    if (StringUtils.equals("0", sqlx.getSfdy())) {
                                                        logger.info("开始调用抵押首次创建接口:" + slbh);
                                                        //启动一个线程池
                                                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                                                new ArrayBlockingQueue(1),
                                                                new ThreadPoolExecutor.DiscardOldestPolicy());
                                                        threadPoolExecutor.execute(() -> {
                                                            try {
                                                                bankDyTsService.pushDyxx(slbh);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            } finally {
                                                                threadPoolExecutor.shutdown();
                                                            }
                                                        });
                                                    } else {
                                                        //启动一个线程池
                                                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                                                new ArrayBlockingQueue(1),
                                                                new ThreadPoolExecutor.DiscardOldestPolicy());
                                                        threadPoolExecutor.execute(() -> {
                                                            try {
                                                                applyModelService.transSqxxToAcceptance(slbh);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            } finally {
                                                                threadPoolExecutor.shutdown();
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                String smsConfig = null;
                                // The SMS switch property depends on Constants.register_dwdm:
                                // sq.sms.use for 211321, yzm.use otherwise. Only the literal true
                                // enables sending.
                                if (StringUtils.equals("211321", Constants.register_dwdm)) {
                                    smsConfig = AppConfig.getProperty("sq.sms.use");
                                } else {
                                    smsConfig = AppConfig.getProperty("yzm.use");
                                }
                                logger.info(slbh + ",发送短信,examForPass,smsConfig:" + smsConfig + ",slzt:" + slzt);
                                if (StringUtils.equals("true", smsConfig)) {
                                    String sqlxmc = sqlxMc;
                                    // Pass (4) and fail (5) send different SMS carrying the
                                    // reviewer's note; 29 sends nothing.
                                    if (StringUtils.equals("4", slzt)) {
                                        //启动一个线程池
                                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                                new ArrayBlockingQueue(1),
                                                new ThreadPoolExecutor.DiscardOldestPolicy());
                                        threadPoolExecutor.execute(() -> {
                                            try {
                                                smsModelService.sendSmsSqSuccess(slbh, sqxxList.get(0).getSqlx(), sqlxmc, slxx);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                threadPoolExecutor.shutdown();
                                            }
                                        });
                                    } else if (StringUtils.equals("5", slzt)) {
                                        //启动一个线程池
                                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS,
                                                new ArrayBlockingQueue(1),
                                                new ThreadPoolExecutor.DiscardOldestPolicy());
                                        threadPoolExecutor.execute(() -> {
                                            try {
                                                smsModelService.sendSmsSqFail(slbh, sqxxList.get(0).getSqlx(), sqlxmc, slxx);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                threadPoolExecutor.shutdown();
                                            }
                                        });
                                    }
                                }
                                // 保存我的消息
                                if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                                    String wdxxNr = "";
                                    // For 4 the text includes the note when one is present; for 5
                                    // it always includes the note. For 29 the text stays empty,
                                    // but the message is still stored.
                                    if (StringUtils.equals("4", slzt)) {
                                        if (StringUtils.isNotBlank(slxx)) {
                                            wdxxNr = "申请编号为" + slbh + "的" + sqlxMc + "流程预审通过，审核意见：" + slxx;
                                        } else {
                                            wdxxNr = "申请编号为" + slbh + "的" + sqlxMc + "]流程预审通过。";
                                        }
                                    } else if (StringUtils.equals("5", slzt)) {
                                        wdxxNr = "申请编号为" + slbh + "的" + sqlxMc + "流程预审不通过，审核意见：" + slxx;
                                    }
                                    // Message type 1002 is stored with the reviewer's guid, for
                                    // the recipients collected while the rows were updated.
                                    wdxxService.insertWdxx("1002", requestMainEntity.getHead().getUserGuid(), null, null, wdxxJsrZjhList, slbh, "预审结果通知", wdxxNr, "1");
                                }
                            }else {
                                // The first row's current slzt is not one that review may change.
                                code = "200230";
                            }
                        } else {
                            // No rows exist for this slbh.
                            code = "200211";
                        }
                    } else {
                        // The requested slzt is not 4, 5 or 29.
                        code = "250003";
                    }
                }else {
                    // The reviewer guid does not resolve to a user with a guid.
                    code = "6666";
                }
            }else {
                // Role 2, or any non-admin role, may not review.
                code = "2333";
            }
        }else if (StringUtils.isBlank(slbh)){
            // A missing slbh reports 20021; slbh present but slzt missing reports 0001.
            code ="20021";
        }else {
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Sets SqxxHq sfrz values after a rejection. First an update carrying only slbh sets sfrz 2.
     * Then each right holder whose qlrzjh equals the creator's userZjid gets sfrz 1 through an
     * update that also carries its qlrid. The per-holder updates must follow the slbh-only one so
     * that they are the last to set sfrz.
     */
    private void thxgUpdateHqSlzt(String slbh, Sqxx sqxx) {
        // The creator is looked up using the row's createUser as a login name. Holders are loaded
        // by slbh, so holders of every row in the group are compared.
        User createUser = userService.getUserByLoginName(sqxx.getCreateUser());
        Map paramMap = new HashMap<>();
        paramMap.put("slbh", slbh);
        logger.info("paramMap条件" + paramMap);
        List<Qlr> qlrList = qlrService.selectQlrBySlbh(paramMap);
        logger.info("权利人List-->" + (CollectionUtils.isNotEmpty(qlrList) ? qlrList.size() : qlrList));
        List<Qlr> createUserQlrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(qlrList)) {
            createUserQlrList = qlrList.stream().filter(qlr -> {
                logger.info("qlr.getQlrzjh-->" + qlr.getQlrzjh());
                logger.info("createUser.getUserZjid-->" + createUser.getUserZjid());
                return StringUtils.equals(qlr.getQlrzjh(), createUser.getUserZjid());
            }).collect(Collectors.toList());
        }

        SqxxHq sqxxHq = new SqxxHq();
        sqxxHq.setSlbh(slbh);
        sqxxHq.setSfrz(2);
        sqxxHqService.updateSqxxHqSfqz(sqxxHq);
        logger.info("权利人List-->" + (CollectionUtils.isNotEmpty(createUserQlrList) ? createUserQlrList.size() : createUserQlrList));
        createUserQlrList.stream().forEach(qlr -> {
            logger.info("更新sfrz状态为2");
            // The same SqxxHq object is reused, with sfrz switched to 1 and qlrid set per matching
            // holder. For example, two matches issue two updates, each with its own qlrid.
            sqxxHq.setSfrz(1);
            sqxxHq.setQlrid(qlr.getQlrid());
            sqxxHqService.updateSqxxHqSfqz(sqxxHq);
        });
    }


    /**
     * 申请信息权利人信息修改接口v2版
     *
     * @param requestData
     * @return 权利人
     */
    @ResponseBody
    @RequestMapping("/v2/applyUpdate/ApplyQlrxxData")
    @CheckAccessToken
    @ApiOperation(value = "申请信息权利人信息修改接口v2版", notes = "申请信息权利人信息修改接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateApplyDataV1(@RequestBody RequestMainEntity requestData,
                                                @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号(必填)\",\"sqid\":\"申请ID\",\"qlrmc\":\"权利人名称\",\"qlrzjh\":\"权利人证件号\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{}}") String cs) {
        // Data is bound to a Qlr bean. slbh is mandatory, else 20021, and the service's code is
        // returned unchanged.
        Qlr qlrxx = PublicUtil.getBeanByJsonObj(requestData.getData(), Qlr.class);
        String code = null;
        if (qlrxx != null && StringUtils.isNoneBlank(qlrxx.getSlbh())) {
            code = applyUpdateService.updateQlrBySlbh(qlrxx);
        } else {
            code = "20021";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 根据权利人id修改权利人信息
     * @param requestData
     * @param cs
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyUpdate/updateQlrxxAh")
    @CheckAccessToken
    @ApiOperation(value = "申请信息权利人信息修改接口v2版", notes = "申请信息权利人信息修改接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateQlrxxAh(@RequestBody RequestMainEntity requestData,
                                                @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号(必填)\",\"sqid\":\"申请ID\",\"qlrmc\":\"权利人名称\",\"qlrzjh\":\"权利人证件号\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{}}") String cs) {
        // Same as the slbh variant above, but keyed by qlrid, which must be non-blank.
        Qlr qlrxx = PublicUtil.getBeanByJsonObj(requestData.getData(), Qlr.class);
        String code = null;
        if (qlrxx != null && StringUtils.isNoneBlank(qlrxx.getQlrid())) {
            code = applyUpdateService.updateQlrByQlrid(qlrxx);
        } else {
            code = "20021";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 申请信息受理状态修改接口v2版
     *
     * @param requestMainEntity
     * @return 状态
     */
    @ResponseBody
    @RequestMapping("/v2/applyUpdate/postslzt")
    @CheckAccessToken
    public ResponseMainEntity postslzt(@RequestBody RequestMainEntity requestMainEntity) {
        // Two transitions are supported. slzt 15 is allowed when the first row is currently 3, 4,
        // 5, 6, 8 or 10, and a blank slzt sets 8 unconditionally. Any other slzt keeps this 200230
        // and changes nothing. For example, 15 on a row at 4 updates it and sets sfrz 1, while 15
        // on a row at 1 returns 200230.
        String code = "200230";
        Map m = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(m.get("slbh"));
        String slzt = CommonUtil.formatEmptyValue(m.get("slzt"));
        if (StringUtils.isNotBlank(slbh)) {
            Sqxx sqxx = new Sqxx();
            if (StringUtils.isNotBlank(slzt) && StringUtils.equals(slzt, "15")) {
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                // 200211 stands when no rows are found.
                code = "200211";
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    String judgeSlzt = CommonUtil.formatEmptyValue(sqxxList.get(0).getSlzt());
                    if (!StringUtils.equals(judgeSlzt, "3") && !StringUtils.equals(judgeSlzt, "4") && !StringUtils.equals(judgeSlzt, "5") && !StringUtils.equals(judgeSlzt, "6") && !StringUtils.equals(judgeSlzt, "8") && !StringUtils.equals(judgeSlzt, "10")){
                        code = "200230";
                    }else {
                        sqxx.setSlzt(Integer.parseInt(slzt));
                        code = "0000";
                    }
                }
            }if (StringUtils.isBlank(slzt)) {
                // This if is not chained to the one above, but blank and 15 exclude each other, so
                // at most one of them applies.
                sqxx.setSlzt(Integer.parseInt("8"));
                code = "0000";
            }
            if (StringUtils.equals(code, "0000")){
                sqxx.setSlbh(slbh);
                // The update object carries only slbh and the new slzt.
                sqxxService.examineSqxx(sqxx);

                code = "0000";
                if (StringUtils.equals(slzt,"15")){
                    // After a move to 15, SqxxHq gets sfrz 1 through an update that carries only
                    // slbh.
                    SqxxHq sqxxHq = new SqxxHq();
                    sqxxHq.setSlbh(slbh);
                    sqxxHq.setSfrz(1);
                    sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                }
            }
        } else {
            code = "20021";
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * 更新申请信息税务状态 泰兴
     *
     * @param requestMainEntity
     * @return 更新申请信息税务状态
     */
    @ResponseBody
    @RequestMapping("/v2/applyupdate/sqxxSwzt")
    @ApiOperation(value = "更新申请信息税务状态(泰兴)", notes = "更新申请信息税务状态", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity updateSqxxSwzt(@RequestBody RequestMainEntity requestMainEntity,
                                             @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号\",\"swshxx\":\"税务审核信息\",\"swzt\":\"税务状态（0：无需纳税，1：未核税，2：已核税，3：已缴税，4：未缴税）\",\"qlrList\":[{\"qlrid\":\" 权利人ID(必填)\",\"fwtc\":\"房屋套次代码\",\"qlrJtcies\":[{\"jtcyzjh\":\"家庭成员证件号\",\"jtcyzjhTm\":\"家庭成员证件号\",\"jtcyzjzl\":\"家庭成员证件种类\",\"jtcyzjzlMc\":\"家庭成员证件种类\",\"jtgx\":\"与买（卖）家关系\"}]}]}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{}}") String cs) {
        Map m = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String code;
        // Once slbh is present, the whole data map, including swzt and qlrList, goes to the
        // service, whose code is returned.
        if (m != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(m.get("slbh")))) {
            code = applyUpdateService.updateSqxxSwzt(m);
        } else {
            code = "20021";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 更新申请信息签章状态 合肥
     *
     * @param requestMainEntity
     * @return 更新申请信息签章状态
     */
    @ResponseBody
    @RequestMapping("/v2/applyUpdate/sqxxQzzt")
    @ApiOperation(value = "更新申请信息签章状态(合肥)", notes = "更新申请信息签章状态", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity updateSqxxQzzt(@RequestBody RequestMainEntity requestMainEntity,
                                             @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号\",\"sfqz\":\"是否签章（0:否，1:是）\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{}}") String cs) {
        Map m = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String code = null;
        if (m != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(m.get("slbh")))) {
            // The service also receives the caller's guid and role, the role as a string, added to
            // the data map from the head.
            m.put("userGuid", requestMainEntity.getHead().getUserGuid());
            m.put("role", String.valueOf(requestMainEntity.getHead().getRole()));
            code = applyUpdateService.updateSqxxQzzt(m);
        } else {
            code = "20021";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 更新权证印刷序列号
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyupdate/updateQzysxlh")
    @ApiOperation(value = "更新权证印刷序列号", notes = "更新权证印刷序列号", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity updateQzysxlh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map m = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The head's xzqydm, when present, overwrites any xzqydm in the data. The response code is
        // the result's code entry, or null when the result or its code is missing. The result map
        // itself is returned as data.
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isNotBlank(xzqydm)) {
            m.put("xzqydm", xzqydm);
        }
        Map result = applyUpdateService.updateSqxxYzh(m);
        if (null != result && null != result.get("code") && StringUtils.isNotBlank(result.get("code").toString())) {
            code = result.get("code").toString();
        }
        return new ResponseMainEntity(code, result);
    }


    /**
     * 自动办结
     *
     * @param requestMainEntity
     * @return 自动办结
     */
    @ResponseBody
    @RequestMapping("/v2/applyupdate/AutoFinish")
    @ApiOperation(value = "自动办结", notes = "自动办结", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity autoFinish(@RequestBody RequestMainEntity requestMainEntity) {
        // 200237 is returned when the service gives back no code.
        String code = "200237";
        Map m = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // xzqydm falls back from the head, to the data, to Constants.register_dwdm, and the chosen
        // value is written into the map.
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = CommonUtil.formatEmptyValue(m.get("xzqydm"));
        }
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = Constants.register_dwdm;
        }
        m.put("xzqydm", xzqydm);
        // slrZdhq names who finished. For role 2 it is the user's userName. Otherwise it is the
        // organization name, replaced by the parent organization's name when a parent with a name
        // exists. Without login info, slrZdhq is not set.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        if (userAndOrganize != null) {
            if (2 == userAndOrganize.getRole()) {
                m.put("slrZdhq", userAndOrganize.getUser().getUserName());
            } else {
                m.put("slrZdhq", userAndOrganize.getOrganizeName());
                if (StringUtils.isNotBlank(userAndOrganize.getOrganize().getParentOrgId())) {
                    GxYyOrganize orgParent = organizeService.selectOrganizeByOrgId(userAndOrganize.getOrganize().getParentOrgId());
                    if (null != orgParent && StringUtils.isNotBlank(orgParent.getOrgName())) {
                        m.put("slrZdhq", orgParent.getOrgName());
                    }
                }
            }
        }
        Map hashmap = applyUpdateService.AutoFinish(m);
        if (null != hashmap && null != hashmap.get("code")) {
            code = hashmap.get("code").toString();
        }
        return new ResponseMainEntity(code, hashmap);
    }

    /**
     * 无为自动办结
     *
     * @param requestMainEntity
     * @return 自动办结
     */
    @ResponseBody
    @RequestMapping("/v2/applyupdate/AutoFinishWw")
    @ApiOperation(value = "无为自动办结", notes = "无为自动办结", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity autoFinishWw(@RequestBody RequestMainEntity requestMainEntity) {
        // Passes the data map straight to AutoFinishWw. The code is 200237 unless the result holds
        // a code.
        String code = "200237";
        Map m = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map hashmap = applyUpdateService.AutoFinishWw(m);
        if (null != hashmap && null != hashmap.get("code")) {
            code = hashmap.get("code").toString();
        }
        return new ResponseMainEntity(code, hashmap);
    }

    /**
     * 过户信息广电信息审核
     *
     * @param requestData
     * @return 过户信息广电信息
     */
    @ResponseBody
    @RequestMapping("/v2/applyUpdate/ghxxGdxxSh")
    @CheckAccessToken
    @ApiOperation(value = "过户信息广电信息审核", notes = "过户信息广电信息审核接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateGhxxGdxxSh(@RequestBody RequestMainEntity requestData,
                                               @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号(必填)\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{}}") String cs) {
        // 0007 is returned unless the caller's role is not 2 and is an admin role. For such
        // callers the ghxxList entries are updated only when both the list and slbh are present.
        // The approval record is saved in either case.
        String code = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String userGuid = requestData.getHead().getUserGuid();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        logger.info(userGuid + "过户信息广电信息审核预审:" + slbh);
        String spzt = CommonUtil.formatEmptyValue(map.get("spzt"));
        String spxx = CommonUtil.formatEmptyValue(map.get("spxx"));
        int role = requestData.getHead().getRole();
        if (role != 2 && roleService.checkIsAdmin(String.valueOf(role))) {
            List<GxYySqxxGhxx> ghList = PublicUtil.getBeanListByJsonArray(map.get("ghxxList"), GxYySqxxGhxx.class);
            if (CollectionUtils.isNotEmpty(ghList) && StringUtils.isNotBlank(slbh)) {
                logger.info("saveSqxxSdq  保存水电气:" + PublicUtil.getBeanByJsonObj(ghList, Object.class).toString());
                Map<String, String> map1 = new HashMap(4);
                map1.put("slbh", slbh);
                map1.put("userGuid", userGuid);
                map1.put("spxx", spxx);
                map1.put("spzt", spzt);
                applyUpdateService.updateGhxxGdxxSh(ghList, map1);
            }
            // spry is always the caller. sprymc is added only when the user exists with a guid.
            map.put("spry", userGuid);
            User user = userService.selectByPrimaryKey(userGuid);
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                map.put("sprymc", user.getRealName());
            }
            // The returned code is the saveSqxxSpxx result, whether or not the list update ran.
            code = applyUpdateService.saveSqxxSpxx(map);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 申请信息和收费信息修改
     *
     * @param
     * @return 申请信息和收费信息修改
     */
    @ResponseBody
    @RequestMapping("/v2/applyUpdate/sqxxAndSfxx")
    @CheckAccessToken
    @ApiOperation(value = "申请信息和收费信息修改", notes = "申请信息和收费信息修改", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateSqxx(@RequestBody RequestMainEntity requestMainEntity,
                                         @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号(必填)\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{}}") String cs) {
        // Makes two independent updates keyed by slbh. The fee flag on Sqxx is updated when sffbcz
        // is present, and sqxxSfxxList entries are batch-saved under the caller's guid. code
        // becomes 0000 if either ran, otherwise 0007.
        String code = "0007";
        logger.info("applyUpdate/sqxxAndSfxx");
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYySqxxSfxx> sqxxSfxxs = PublicUtil.getBeanListByJsonArray(map.get("sqxxSfxxList"), GxYySqxxSfxx.class);
        String createUserGuid = requestMainEntity.getHead().getUserGuid();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sffbcz = CommonUtil.formatEmptyValue(map.get("sffbcz"));
        // 申请信息收费标识及收费状态更改
        if (StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(sffbcz)) {
            sqxxService.updateSqxxBySfxx(map);
            code = "0000";
        }
        // 收费信息更改
        if (StringUtils.isNotBlank(slbh) && sqxxSfxxs != null && CollectionUtils.isNotEmpty(sqxxSfxxs)) {
            logger.info("收费信息保存接口v2版:" + PublicUtil.getBeanByJsonObj(sqxxSfxxs, Object.class));
            gxYySqxxSfxxService.saveGxYySqxxSfxxBatch(sqxxSfxxs, createUserGuid);
            code = "0000";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 设置申请信息的zssfyggzf标识
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyUpdate/updateZssfyggzf")
    @CheckAccessToken
    public ResponseMainEntity updateZsggsfzf(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            // The flag is always set to 1, so this endpoint cannot clear it. 0007 means slbh was
            // missing.
            map.put("zssfyggzf", "1");
            sqxxService.updateZssfyggzf(map);
            code = "0000";
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * 更新权利人的sfjbgfzg标识
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyUpdate/updateSfjbgfzg")
    @CheckAccessToken
    public ResponseMainEntity updateSfjbgfzg(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0007";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap != null) {
            String qlrid = CommonUtil.formatEmptyValue(hashMap.get("qlrid"));
            String sfjbgfzg = CommonUtil.formatEmptyValue(hashMap.get("sfjbgfzg"));
            // Both qlrid and sfjbgfzg are required, and the holder must already exist. The update
            // object carries only those two fields; otherwise the code is 0007.
            if (StringUtils.isNoneBlank(qlrid, sfjbgfzg)) {
                Qlr qlrByQlrid = qlrService.getQlrByQlrid(qlrid);
                if (qlrByQlrid != null && qlrByQlrid.getQlrid() != null) {
                    Qlr qlr = new Qlr();
                    qlr.setQlrid(qlrid);
                    qlr.setSfjbgfzg(sfjbgfzg);
                    qlrService.updateQlrSfjbgfzg(qlr);
                    code = "0000";
                }
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Filing review. The service runs only when flag holds every precondition. The if-blocks after
     * it then assign failure codes, each overriding the previous one. For example, a blank slbh
     * reports 20021 even when the role and slzt are also invalid. When flag is true none of those
     * blocks fires, so the service's code is returned.
     */
    @Rzgl(czlx = "300009",czlxmc = "备案预审")
    @ResponseBody
    @RequestMapping("/v2/manageSqxxModel/bash")
    @CheckAccessToken
    public ResponseMainEntity<Map> bash(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String code = "";
        Map resultMap = new HashMap();
        int role = requestMainEntity.getHead().getRole();
        String userId = requestMainEntity.getHead().getUserGuid();
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String slzt = CommonUtil.formatEmptyValue(hashMap.get("slzt"));
        User user = null;
        if(StringUtils.isNotBlank(userId)){
            user = userService.selectByPrimaryKey(userId);
        }
        boolean flag = StringUtils.isNoneBlank(slbh, slzt) && role != 2 && roleService.checkIsAdmin(String.valueOf(role)) && user != null && StringUtils.isNotBlank(user.getUserGuid())
                && (StringUtils.equals("4", slzt) || StringUtils.equals("5",slzt));

        if (flag) {
            hashMap.put("userGuid", userId);
            hashMap.put("realName", user.getRealName());
            // The caller's guid and real name are added to the data first. code is lifted out of
            // the service result and removed, so the response data carries only the remaining
            // entries.
            resultMap = applyUpdateService.bash(hashMap);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
        }
        // Precedence from lowest to highest: invalid slzt 250003, missing user 6666, role 2333,
        // missing fields 0001, or 20021 when slbh itself is blank.
        if (!StringUtils.equals("4",slzt) && !StringUtils.equals("5",slzt)) {
            code = "250003";
        }
        if (user == null || StringUtils.isBlank(user.getUserGuid())) {
            code = "6666";
        }
        if (role == 2 || !roleService.checkIsAdmin(String.valueOf(role))) {
            code = "2333";
        }
        if (!StringUtils.isNoneBlank(slbh, slzt)){
            code ="0001";
            if (StringUtils.isBlank(slbh)) {
                code = "20021";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Same gate-then-override pattern as bash, keyed by ykqzt instead of slzt.
     */
    @Rzgl(czlx = "300010",czlxmc = "一卡清启用预审")
    @ResponseBody
    @RequestMapping("/v2/manageSqxxModel/ykqztSh")
    @CheckAccessToken
    public ResponseMainEntity<Map> ykqztSh(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String code = "";
        Map resultMap = new HashMap();
        int role = requestMainEntity.getHead().getRole();
        String userId = requestMainEntity.getHead().getUserGuid();
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String ykqzt = CommonUtil.formatEmptyValue(hashMap.get("ykqzt"));
        User user = null;
        if(StringUtils.isNotBlank(userId)){
            user = userService.selectByPrimaryKey(userId);
        }
        String ykqztmc = "";
        if(StringUtils.isNotBlank(ykqzt)){
            // The name of ykqzt is looked up in the YKQZT dictionary. An unknown value, giving a
            // blank name, blocks the call and reports 250003 unless a higher-priority code
            // overrides it.
            ykqztmc = zdService.getRedisUtilsDictMcByDm("YKQZT", ykqzt);
        }
        // The resolved name and the reviewer's guid and real name are added to the data map before
        // the service call.
        boolean flag = StringUtils.isNoneBlank(slbh, ykqzt,ykqztmc) && role != 2 && roleService.checkIsAdmin(String.valueOf(role)) && user != null && StringUtils.isNotBlank(user.getUserGuid());

        if (flag) {
            hashMap.put("userGuid", userId);
            hashMap.put("ykqztmc", ykqztmc);
            hashMap.put("realName", user.getRealName());
            resultMap = applyUpdateService.ykqztSh(hashMap);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
        }
        if (StringUtils.isBlank(ykqztmc)) {
            code = "250003";
        }
        if (user == null || StringUtils.isBlank(user.getUserGuid())) {
            code = "6666";
        }
        if (role == 2 || !roleService.checkIsAdmin(String.valueOf(role))) {
            code = "2333";
        }
        if (!StringUtils.isNoneBlank(slbh, ykqzt)){
            code ="0001";
            if (StringUtils.isBlank(slbh)) {
                code = "20021";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 立综申请审核
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/manageSqxxModel/lzsqsh")
    @CheckAccessToken
    @CheckParam(hasValue = {"slbh", "slzt"}, keyName = {"受理编号", "受理状态"})
    public ResponseMainEntity<Map> lzsqsh(@RequestBody RequestMainEntity requestMainEntity) {
        // @CheckParam lists slbh and slzt as required keys, with their display names. The service
        // receives the whole request, and its code replaces the initial 0000.
        String code = "0000";
        Map resultMap = new HashMap();
        code = applyUpdateService.lzsqsh(requestMainEntity);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 立综同步信息删除
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/manageSqxxModel/lzsqDelete")
    @CheckAccessToken
    @CheckParam(hasValue = "slbh", keyName = "受理编号")
    public ResponseMainEntity<Map> lzsqDelete(@RequestBody RequestMainEntity requestMainEntity) {
        // Same delegation for deletion, with slbh as the only required key.
        String code = "0000";
        Map resultMap = new HashMap();
        code = applyUpdateService.lzsqDelete(requestMainEntity);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 修改缴费状态
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/manageSqxxModel/updateJfzt")
    @CheckAccessToken
    public ResponseMainEntity<Map> update(@RequestBody RequestMainEntity requestMainEntity) {
        Map resultMap = new HashMap();
        Map dataMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Data is converted to a HashMap and handed to updateJfzt unchanged. The response data is
        // always an empty map.
        String code = applyUpdateService.updateJfzt(dataMap);
        return new ResponseMainEntity(code, resultMap);
    }
}
