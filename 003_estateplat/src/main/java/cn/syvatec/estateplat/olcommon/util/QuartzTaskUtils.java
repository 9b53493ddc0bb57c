/*
 * Runs the platform's scheduled jobs, one public method per job, each called on its own with no
 * required order between them. Each job reads on/off switches and parameters from AppConfig, the
 * hlw_pz_pzx configuration service or Constants, and many are active only for one region code. It
 * then queries application, appointment, order or fee rows through the injected services and
 * updates those rows, pushes data to other systems, or sends SMS and in-app messages. The class
 * keeps no per-run fields; the only shared state is the injected services, the static thread
 * factory and the Redis key written for the access token. bengbuGetWsxxAndSys splits its rows into
 * batches on a thread pool and waits on a latch until every batch ends, and getjfztAndYs hands
 * qualifying rows to saveSqxxSlztSh for automatic approval.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.RequestJssysDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jssys.ResponseJssysDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.cxsq.YhDqCqcxSqService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignAnswszwfwptService;
import cn.syvatec.estateplat.olcommon.service.payment.CcBosssoftService;
import cn.syvatec.estateplat.olcommon.service.payment.ChinaumsService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.payment.impl.PaymentServiceImpl;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxGetPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxGetPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pay.impl.DzfpKpServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.GxYyStaticsBlhjtj;
import cn.syvatec.estateplat.register.common.entity.GxYyWdxx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.icbc.api.internal.util.internal.util.fastjson.JSONArray;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose public methods are called by the scheduler; fields are only the injected
 * services, so one instance can serve every job.
 */
@Component
public class QuartzTaskUtils {

    private static final Logger logger = LoggerFactory.getLogger(QuartzTaskUtils.class);

    /**
     * Used only by getWeChatAccessToken, which writes the token under the key WECHAT:ACCESS_TOKEN
     * with a 3600-second lifetime.
     */
    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    TaxationService taxationService;
    @Autowired
    private ApointModelService apointModelService;
    /**
     * Same service type as gxYyWdxxService below; sendYyxx and saveSqxxSlztSh use this field,
     * getGqSqxx uses the other one.
     */
    @Autowired
    private GxYyWdxxService wdxxService;
    @Autowired
    private SmsModelService smsModelService;
    //用户相关执行
    @Autowired
    private UserService userService;
    /**
     * Paging repository used by sendYyxx to run the named statement queryYyxxSysByPage.
     */
    @Autowired
    Repo repository;

    @Autowired
    JyDdxxService jyDdxxService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    SfssService sfssService;

    @Autowired
    GxYyRzService gxYyRzService;

    @Autowired
    SqxxService sqxxService;
    @Autowired
    OrganizeService organizeService;

    @Autowired
    CcBosssoftService ccBosssoftService;

    /**
     * Concrete payment implementation; getJfzt calls getPaymentService(jffs) on it to get the
     * query service for one payment type.
     */
    @Autowired
    PaymentServiceImpl payMentService;

    @Autowired
    ChinaumsService chinaumsService;

    @Autowired
    QueryGnService queryGnService;

    @Autowired
    PayMentModelService payMentModelService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    QueryService queryService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    QuerySwxtService querySwxtService;

    @Autowired
    YkqService ykqService;

    /**
     * Invoice service called from the thread pool in dfpzDskp, once per paid fee row.
     */
    @Autowired
    DzfpKpServiceImpl dzfpKpService;

    @Autowired
    EsignAnswszwfwptService esignAnswszwfwptService;

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqlxService sqlxService;

    /**
     * Injected for the push workflow; no job in this class calls it.
     */
    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;

    @Autowired
    BankDyTsService bankDyTsService;

    @Autowired
    YhDqCqcxSqService yhDqCqcxSqService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    private SqxxHqService sqxxHqService;

    /**
     * Used by getGqSqxx for the "about to expire" in-app message, through the nine-argument
     * insertWdxx overload.
     */
    @Autowired
    private GxYyWdxxService gxYyWdxxService;

    @Autowired
    private JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;

    /**
     * Generic mapper used only by blhjtj for one batch insert of statistics rows.
     */
    @Autowired
    EntityMapper entityMapper;

    /**
     * 获取 微信access_token 并缓存于Redis
     */
    public void getWeChatAccessToken() {
        // Fetches a fresh access token and caches it in Redis. The three settings are read on
        // every run, so a change to them takes effect on the next trigger without a restart.
        String url = AppConfig.getProperty("wechat.access_token.url");
        String appid = AppConfig.getProperty("AppID");
        String secret = AppConfig.getProperty("AppSecret");
        // If any of the three values is blank the job logs and returns, leaving any cached token
        // in Redis untouched until its own lifetime runs out.
        if (StringUtils.isAnyBlank(url, appid, secret)) {
            // The secret is printed only as asterisks when it is set; a blank secret is printed as
            // it is, so the log shows which value was missing.
            logger.error("部分必填数据为空，数据:url=" + url + "&appid=" + appid + "&secret=" + (StringUtils.isBlank(secret) ? secret : "******"));
            return;
        }
        // Builds the query string grant_type=client_credential&appid=…&secret=…; appid and secret
        // are appended exactly as read from the configuration.
        StringBuilder buffer = new StringBuilder();
        buffer.append("grant_type=client_credential")
                .append("&appid=" + appid)
                .append("&secret=" + secret);
        // A blank response ends the job silently: nothing is cached and nothing is logged.
        String result = HttpUtils.get(url, buffer.toString(), "utf-8");
        if (StringUtils.isNotBlank(result)) {
            JSONObject json = JSON.parseObject(result);
            // The token is cached only when the key exists and its string form is not blank;
            // otherwise the whole response is logged as an error.
            if (json.containsKey("access_token") && StringUtils.isNotBlank(String.valueOf(json.get("access_token")))) {
                //将accesstoken信息存入redis 有效期3600s
                //存入的数据结构为 key:WECHAT:ACCESS_TOKEN   value:"access_token"
                redisUtils.set("WECHAT:ACCESS_TOKEN", String.valueOf(json.get("access_token")), 3600L);
            } else {
                // Logs the raw response body so the error code returned by the token service can
                // be read in the log.
                logger.error("获取access_token失败，返回信息:" + result);
            }
        }
    }

    /**
     * 失约用户拉黑并发送预约过期通知
     */
    public void sendYyxx() {
        /********************失约几次,就直接拉黑用户--开始*************************/
        String yyxxSyFwcs = AppConfig.getProperty("yyxx.sy.fwcs");
        // The blacklist step runs only when yyxx.sy.fwcs, the number of missed appointments that
        // triggers a block, is configured; the expiry notices below run either way.
        if (StringUtils.isNotBlank(yyxxSyFwcs)) {
            // One page of up to 99999 rows is read; rows beyond that first page are not processed
            // in this run.
            Pageable pageable = PageRequest.of(0, 99999);
            Map hashMap = new HashMap();
            //配置了失约的超期天数
            String yyxxSyFwts = AppConfig.getProperty("yyxx.sy.fwts");
            // The day window sysj is added only when yyxx.sy.fwts is set; without it the named
            // query runs with an empty parameter map.
            if (StringUtils.isNotBlank(yyxxSyFwts)) {
                hashMap.put("sysj", yyxxSyFwts);
            }

            // Each returned row is expected to carry yysys, the missed-appointment count, and
            // yyrbs, the user identifier.
            Page<HashMap> listPage = repository.selectPaging("queryYyxxSysByPage", hashMap, pageable);
            if (CollectionUtils.isNotEmpty(listPage.getRows())) {
                for (HashMap sysMap : listPage.getRows()) {
                    // Rows with a blank count are skipped. A count or threshold that is not an
                    // integer makes Integer.parseInt throw NumberFormatException, which ends the
                    // whole job. Example: threshold 3 and yysys 3 blocks the user; yysys 2 leaves
                    // the user alone.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sysMap.get("yysys")))) {
                        //判断失约次数
                        if (Integer.parseInt(sysMap.get("yysys").toString()) >= Integer.parseInt(yyxxSyFwcs)) {
                            //次数大于配置次数的，直接拉黑
                            User user = new User();
                            // A fresh User carrying only the guid, the editor, the edit time and
                            // the flag is handed to updateUserYyhmd; the editor is recorded as the
                            // user itself.
                            user.setUserGuid(sysMap.get("yyrbs").toString());
                            user.setYyhmdUpdateUser(sysMap.get("yyrbs").toString());
                            user.setYyhmdUpdateTime(new Date());
                            // Sets yyhmd to "1", the value this job writes to block a user from
                            // booking.
                            user.setYyhmd("1");
                            userService.updateUserYyhmd(user);
                        }
                    }
                }
            }
        }
        /********************失约几次,就直接拉黑用户--结束*************************/
        Map map = new HashMap();
        // yyzt 0 is the only filter passed to selectGqYyxx; which appointments count as expired is
        // decided inside that query.
        map.put("yyzt", 0);
        List<HashMap> yylist = apointModelService.selectGqYyxx(map);
        if (CollectionUtils.isNotEmpty(yylist)) {
            for (HashMap hashMap : yylist) {
                // Each field is read by its lower-case key when the row has it, otherwise by its
                // upper-case key, so rows work whichever key case the query returns;
                // formatEmptyValue normalises missing values.
                String yyh = hashMap.containsKey("yyh") ? CommonUtil.formatEmptyValue(hashMap.get("yyh")) : CommonUtil.formatEmptyValue(hashMap.get("YYH"));
                String djzxmc = hashMap.containsKey("djzxmc") ? CommonUtil.formatEmptyValue(hashMap.get("djzxmc")) : CommonUtil.formatEmptyValue(hashMap.get("DJZXMC"));
                String djlxmc = hashMap.containsKey("djlxmc") ? CommonUtil.formatEmptyValue(hashMap.get("djlxmc")) : CommonUtil.formatEmptyValue(hashMap.get("DJLXMC"));
                String yyrbs = hashMap.containsKey("yyrbs") ? CommonUtil.formatEmptyValue(hashMap.get("yyrbs")) : CommonUtil.formatEmptyValue(hashMap.get("YYRBS"));
                String sqlxmc = hashMap.containsKey("sqlxmc") ? CommonUtil.formatEmptyValue(hashMap.get("sqlxmc")) : CommonUtil.formatEmptyValue(hashMap.get("SQLXMC"));
                // The in-app notice is written only when is.using.wdxx is exactly "true"; the SMS
                // below has its own switch.
                if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                    String nr = "您的预约已过期,预约号：" + yyh + ",预约办理登记中心：" + djzxmc + ",办理业务：" + sqlxmc;
                    GxYyWdxx wdxx = new GxYyWdxx();
                    wdxx.setCjr("系统提示");
                    wdxx.setJsr(yyrbs);
                    // Message type 1006, the same type getGqSqxx uses for its expiry reminder; ywh
                    // carries the appointment number.
                    wdxx.setXxlx("1006");
                    wdxx.setYwh(yyh);
                    wdxx.setBt("预约过期通知");
                    wdxx.setNr(nr);
                    wdxx.setYwlx("2");
                    wdxxService.insertWdxx(wdxx);
                }
                String smsConfig = null;
                // For register_dwdm 211321 the appointment SMS switch yy.sms.use applies; every
                // other region uses the shared switch yzm.use.
                if (StringUtils.equals("211321", Constants.register_dwdm)) {
                    smsConfig = AppConfig.getProperty("yy.sms.use");
                } else {
                    smsConfig = AppConfig.getProperty("yzm.use");
                }
                if (StringUtils.equals("true", smsConfig)) {
                    // The whole row map is passed on, so the SMS service reads the fields it needs
                    // from it directly.
                    smsModelService.sendSmsYydate(hashMap);
                }
            }
        }
    }

    /**
     * 获取已点击继续支付之后的缴费状态
     */
    public void getJfzt() {
        // Selects orders with jfzt "0" and ddzt "1", which the method comment describes as orders
        // where pay was clicked but no payment is recorded yet.
        Map queryMap = new HashMap();
        queryMap.put("jfzt", "0");
        queryMap.put("ddzt", "1");
        // For region codes 230100 and 220100 only orders whose time is at or after today's
        // midnight are polled; other regions have no time limit.
        if (StringUtils.equals("230100",AppConfig.getProperty("register.dwdm"))
                || StringUtils.equals("220100",AppConfig.getProperty("register.dwdm"))) {
            //哈尔滨和长春支付时间设置为当天
            Calendar calendar = Calendar.getInstance();
            // Hour, minute and second are zeroed on the current time to get the start of today.
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            queryMap.put("startDdsj", calendar.getTime());
        }
        // The same queryMap is reused inside the loop below, so the filter keys stay in it when
        // ddbh is added.
        List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
        // Logs the count and the full order list before polling, which shows in the log what each
        // run tried to query.
        logger.info("定时查询缴费状态执行，订单量：" + wctJyDdxxList.size() + "，订单信息：" + JSON.toJSONString(wctJyDdxxList));
        if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
            for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                // ddbh is overwritten on every iteration; only the 340100 branch reads this map.
                queryMap.put("ddbh", wctJyDdxx.getDdbh());
                // The region code is read again for each order; region codes other than the three
                // handled here do nothing with the order.
                if(StringUtils.equals("220100", AppConfig.getProperty("register.dwdm"))){
                    //长春主动查询缴费状态接口
                    ccBosssoftService.getBossJfzt(wctJyDdxx.getDdbh(),AppConfig.getProperty("changchun.sfss.merchant_no"));
                }else if(StringUtils.equals("340100", AppConfig.getProperty("register.dwdm"))){
                    // For 340100 the query map holding jfzt, ddzt and the current ddbh goes to the
                    // payment result query.
                    sfssService.getPayResult(queryMap);
                }else if (StringUtils.equals("230100", AppConfig.getProperty("register.dwdm"))) {
                    //哈尔滨主动查询缴费状态接口
                    HashMap hashMap = new HashMap();
                    // The order number travels as out_trade_no for every payment service in this
                    // branch.
                    hashMap.put("out_trade_no", wctJyDdxx.getDdbh());
                    String jytype=wctJyDdxx.getJffs();
                    // Payment types "1" and "4" go to the union-pay query when the order number
                    // has exactly 28 characters, otherwise to the service for that type; types "2"
                    // and "3" always use their own service; any other type is not queried.
                    if(StringUtils.equals(jytype,"1")||StringUtils.equals(jytype,"4")){
                        //28位订单号走银联查询
                        if (wctJyDdxx.getDdbh().length() == 28) {
                            // The union-pay query also needs the order number under ddbh, so the
                            // map then holds both out_trade_no and ddbh with the same value.
                            hashMap.put("ddbh", wctJyDdxx.getDdbh());
                            chinaumsService.getPayResult(hashMap);
                        } else {
                            payMentService.getPaymentService(jytype).queryDdInfo(hashMap);
                        }
                    }else if(StringUtils.equals(jytype,"2")||StringUtils.equals(jytype,"3")){
                        payMentService.getPaymentService(jytype).queryDdInfo(hashMap);
                    }

                }
            }
        }
    }
    /**
     * 定时器：处理过期申请信息
     */
    public void getGqSqxx() {
        // Runs for region 340100 always, and for other regions only when quartz.gqsqxx.open is
        // "true".
        if (StringUtils.equals("340100", AppConfig.getProperty("register.dwdm")) || StringUtils.equals("true",  AppConfig.getProperty("quartz.gqsqxx.open"))) {
            //获取申请记录的过期时间
            int days = AppConfig.getIntProperty("gqsqxx.days");
            // Today's date string is parsed back with yyyy-MM-dd, giving today at midnight as the
            // base for both cutoffs.
            Date today = DateUtils.StringToDate(DateUtils.Today(), "yyyy-MM-dd");
            // The expiry cutoff is the base minus gqsqxx.days; with days = 7 it is midnight seven
            // days ago.
            Date gqsj = DateUtils.timeMinusDay(today, days);
            Map queryMap = new HashMap();
            // createDate carries the expiry cutoff; the comparison direction is set inside
            // selectSqxxForZhdj.
            queryMap.put("createDate", gqsj);
            //默认申请信息状态为待审核的信息
            List<String> slztList = Lists.newArrayList();
            // Only applications with slzt "0" are selected, and this status list stays in queryMap
            // for the reminder query below.
            slztList.add("0");
            queryMap.put("slztList", slztList);
            List<Sqxx> sqxxList = sqxxService.selectSqxxForZhdj(queryMap);
            //设置状态为 6
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for (Sqxx sqxx : sqxxList) {
                    //获取申请状态为待审核且到期的信息
                    if (sqxx.getSlzt() == Integer.parseInt("0")) {
                        // A new Sqxx holding only sqid and slzt 6 is passed to updateSqxx, so this
                        // step sets just the status of each expired row.
                        Sqxx update = new Sqxx();
                        update.setSqid(sqxx.getSqid());
                        update.setSlzt(Integer.parseInt("6"));
                        sqxxService.updateSqxx(update);
                    }
                }
            }
            //过期信息短信提醒
            Date ygqsj = DateUtils.timeMinusDay(today, days+1);
            // The reminder cutoff is one day earlier than the expiry cutoff (days + 1), and
            // createDate is removed so only the new bound applies. Because expired rows were moved
            // to slzt 6 just above and the status filter stays "0", they drop out of this second
            // query.
            queryMap.put("yCreateDate", ygqsj);
            queryMap.remove("createDate");
            List<Sqxx> ySqxxList = sqxxService.selectSqxxForZhdj(queryMap);
            if (CollectionUtils.isNotEmpty(ySqxxList)) {
                for (Sqxx sqxx : ySqxxList) {
                    Map sqxxHqMap = new HashMap();
                    // Only linked SqxxHq rows with sfrz 1 for this slbh are reminded; each such
                    // row names one right holder through qlrid.
                    sqxxHqMap.put("sfrz", 1);
                    sqxxHqMap.put("slbh", sqxx.getSlbh());
                    List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                    if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                        sqxxHqList.forEach((SqxxHq sqxxHq) -> {
                            // The right holder is loaded per SqxxHq row; the SMS goes to the
                            // holder's phone number and the in-app notice to the agent or the
                            // holder.
                            Qlr qlr = qlrService.getQlrByQlrid(sqxxHq.getQlrid());
                            //短信关键要素
                            String sqlxmc = sqxx.getSqlxmc();
                            String slbh = sqxx.getSlbh();
                            String qlrmc = qlr.getQlrmc();
                            String qlrlxdh = qlr.getQlrlxdh();
                            //给微信端用户推送消息
                            if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                                // The text states that the application expires in one day,
                                // matching the days + 1 cutoff above.
                                String nr = "您名下有需要操作的" + sqlxmc + "，受理编号为：" + slbh + "，将于1天后超期，请及时处理";
                                List<String> wdxxJsrZjhList = new ArrayList<>();
                                GxYyWdxx gxYyWdxx = new GxYyWdxx();
                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                    // The agent's stored certificate number is preferred and the
                                    // holder's is used only when the agent's is blank; either is
                                    // decrypted with Constants.AES_KEY before it is used as the
                                    // receiver.
                                    wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                                } else {
                                    wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                                }
                                // Inserts a type 1006 in-app message from the system sender with
                                // the slbh as business number, titled as an expiry notice.
                                gxYyWdxxService.insertWdxx("1006", "系统提示", null, null, wdxxJsrZjhList, slbh, "申请信息即将过期通知", nr, "1");
                            }
                            //给申请人发送短信
                            HashMap smsMap = new HashMap();
                            // These three keys are the values filled into the SMS template.
                            smsMap.put("qlrmc", qlrmc);
                            smsMap.put("sqlxmc", sqlxmc);
                            smsMap.put("slbh", slbh);
                            // The template comes from model.sq.gqtz and the SMS channel from
                            // sms.choose; both are read again for every holder.
                            String model = AppConfig.getProperty("model.sq.gqtz");
                            String smsType = AppConfig.getProperty("sms.choose");
                            // getSms builds the message for the holder's phone number, and the
                            // template is set on it afterwards before sending.
                            Sms sms = smsModelService.getSms(qlrlxdh, smsType, smsMap, new ArrayList<>());
                            sms.setModel(model);
                            smsModelService.sendSmsMsg(sms);
                        });
                    }
                }
            }
            // Logged after every run of the enabled branch, whether or not any row was found.
            logger.info("处理过期申请信息成功！！！");
        }
    }

    /**
    * 描述 获取一次完税信息，获取到完税信息后再获取交易三要素
   */
    public void bengbuGetWsxxAndSys() throws InterruptedException {
        // Selects rows whose push status zt equals Constants.PUSH_COMPLETION_STATUS, the rows
        // whose data has already been pushed.
        Map paramsMap = new HashMap();
        //推送完成状态
        paramsMap.put("zt", Constants.PUSH_COMPLETION_STATUS);
        List<GxYyYstzzt> yyYstzztList = sqxxService.getYstzListByMap(paramsMap);
        // With no rows the method returns before any thread pool is created.
        if (CollectionUtils.isEmpty(yyYstzztList)) {
            return;
        }
        //一次处理的数据大小
        int count = 2;
        //列表的总数量
        int listSize = yyYstzztList.size();
        //分批次,每批次有count个数据
        int runSize = (listSize / count) + 1;
        //创建一个线程池,数量和分批数量一致
        ThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(runSize, namedFactory);
        //创建容纳指定线程数量的"锁存器"
        //功能是只有当runSize个线程全部执行完毕之后,
        //当前的线程才会继续往下执行,否则一直阻塞
        final CountDownLatch countDownLatch = new CountDownLatch(runSize);
        //开始循环
        for (int i = 0; i < runSize; i++) {
            // Batches hold two rows each and the batch count is size / 2 + 1. Example: 5 rows give
            // 3 batches, [0,2), [2,4) and [4,5); 4 rows also give 3 batches, the last being
            // subList(4,4), an empty list whose task only counts the latch down.
            List<GxYyYstzzt> newList = null;
            // The last batch always runs to the end of the list, so an odd row count leaves one
            // row for it.
            if ((i + 1) == runSize) {
                //如果是最后一次的,计算线程有效数据的索引
                int startIndex = (i * count);
                int endIndex = yyYstzztList.size();
                //subList返回的新的集合内容是左闭右开
                newList = yyYstzztList.subList(startIndex, endIndex);
            } else {
                //如果是正常循环的,计算索引
                int startIndex = (i * count);
                int endIndex = (i + 1) * count;
                // subList returns views backed by yyYstzztList, so the list must not be changed
                // while the tasks read it. The calling thread then blocks on the latch until every
                // task has counted down, and only after that shuts the pool down.
                newList = yyYstzztList.subList(startIndex, endIndex);
            }
            //创建线程,将countDownLatch传进去,保证所有线程都执行完毕之后,才退出主线程
            MyTask task = new MyTask(newList, countDownLatch);
            //交给线程池去处理
            executor.execute(task);
        }
        //阻塞,直到所有任务都结束才继续往下执行
        countDownLatch.await();
        //当前所有线程都执行完毕之后,需要将executor的线程池shutdown一下,释放资源
        executor.shutdown();
    }

    /**
     * 为线程命名的线程工厂
     */
    private static final ThreadFactory namedFactory = nameThreadFactory();

    /**
     * Builds the factory held in the static field, so one counter is shared by every pool made
     * from namedFactory and thread numbers keep rising across runs of the job.
     */
    private static ThreadFactory nameThreadFactory() {
        AtomicInteger atomicInteger = new AtomicInteger(1);
        ThreadFactory threadFactory = (Runnable r) -> {
            Thread t = new Thread(r);
            // Each thread gets the fixed descriptive prefix plus the next counter value, starting
            // at 1.
            t.setName("线程-获取一次完税完税信息，获取到完税信息后再获取三要素:" + atomicInteger.getAndIncrement());
            return t;
        };
        return threadFactory;

    }

    /**
     * Inner, not static, class so run() can use the outer instance's services; each instance
     * processes one batch and counts the shared latch down exactly once.
     */
    class MyTask implements Runnable {
        //每一批次的数据
        private final List<GxYyYstzzt> list;
        //CountDownLatch传进来的
        private final CountDownLatch countDownLatch;

        /**
         * Stores the batch view and the latch shared with the method that waits on it.
         */
        public MyTask(List<GxYyYstzzt> list, CountDownLatch countDownLatch) {
            this.list = list;
            this.countDownLatch = countDownLatch;
        }

        /**
         * 获取数据的具体实现
         */
        @Override
        public void run() {
            // The try spans all the work so that the finally below runs on success, on a thrown
            // WwException and on any runtime error.
            try {
            // A null batch only counts the latch down; the rows are handled in list order, one at
            // a time.
            if (null != list) {
                for (GxYyYstzzt gxYyYstzzt : list) {
                    //获取完税
                    ResponseMainEntity result = applyModelService.getWsxxBySlbh(gxYyYstzzt.getSlbh());
                    // The head code and the data converted to a Map are both needed for the
                    // success test below.
                    String code = result.getHead().getCode();
                    Map map = PublicUtil.getBeanByJsonObj(result.getData(), Map.class);
                    // Success needs head code "0000" and a data msg of exactly "核税已完成".
                    if ("0000".equals(code) && StringUtils.equals("核税已完成", map.get("msg").toString())) {
                        logger.info("获取完税信息成功");
                        //获取三要素
                        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(gxYyYstzzt.getSlbh());
                        if (CollectionUtils.isEmpty(sqxxList)) {
                            // Throwing here ends the remaining rows of this batch only (the latch is still
                            // counted down). Other batches run on their own threads.
                            throw new WwException("0005","");
                        }
                        // Only the first application for the slbh is used; its contract number
                        // mmhth and transaction id jyid, together with the slbh, form the request
                        // for the three transaction elements.
                        Sqxx sqxx = sqxxList.get(0);
                        RequestJssysDataEntity requestJssysDataEntity = new RequestJssysDataEntity();
                        requestJssysDataEntity.setHtbh(sqxx.getMmhth());
                        requestJssysDataEntity.setJyuuid(sqxx.getJyid());
                        requestJssysDataEntity.setYwsldh(gxYyYstzzt.getSlbh());
                        // The response is only checked for null and logged; nothing from it is
                        // stored in this method.
                        ResponseJssysDataEntity responseJssysDataEntity = querySwxtService.getJysys(requestJssysDataEntity);
                        if(null != responseJssysDataEntity){
                            logger.info("获取三要素成功");
                        }else {
                            logger.info("未获取到三要素");
                        }
                    } else {
                        logger.info("未获取到完税信息");
                    }
                }
            }
            } finally {
            //每执行完一次run方法,就将countDownLatch的数量减一,直到所有线程执行完毕之后,countDownLatch就变为零了
            // (also when a row fails: else the task waits for ever and, one run at a time, never runs again)
            countDownLatch.countDown();
            }
        }
    }

    public void getFySfCxxx(){
        if (StringUtils.equals("321200", Constants.register_dwdm)) {

        }

    }

    public void sendFySfCxxx(){
        if (StringUtils.equals("321200", Constants.register_dwdm)) {

        }
    }

    /**
     * 定时更新申请信息的受理状态
     */
    public void getDjxtSqxxSlzt(){
        // Region is taken from Constants.register_dwdm; only 321200 and 340100 have branches,
        // every other region does nothing.
        if (StringUtils.equals("321200", Constants.register_dwdm)) {
            //定时更新申请信息
            String sqlxPz = AppConfig.getProperty("quartz.update.sqxx.slzt");
            if (StringUtils.isNotBlank(sqlxPz)) {
                // The setting is a comma-separated list of slzt values, e.g. "1,2" gives
                // ["1","2"]; entries are not trimmed, so "1, 2" yields " 2".
                List<String> slztList = Arrays.asList(sqlxPz.split(","));
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbhBySlzt(slztList);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for (Sqxx sqxx : sqxxList) {
                        // Each unfinished application is refreshed by its acceptance number; the
                        // return value is not used here.
                        queryGnService.getTzZtSqxxSlzt(sqxx.getSlbh());
                    }
                }
            }
        }else if(StringUtils.equals(Constants.register_dwdm, "340100")){

            //定时更新申请信息
            String sqlxPz = AppConfig.getProperty("quartz.update.sqxx.slzt");
            // Same setting and same selection as the 321200 branch, but each slbh goes to
            // getAcceptanceWwsqzt inside a one-entry map.
            if (StringUtils.isNotBlank(sqlxPz)) {
                List<String> slztList = Arrays.asList(sqlxPz.split(","));
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbhBySlzt(slztList);
                //获取未完成的申请信息后，根据申请编号获取登记状态
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for (Sqxx sqxx : sqxxList) {
                        HashMap map = new HashMap();
                        map.put("slbh", sqxx.getSlbh());
                        queryService.getAcceptanceWwsqzt(map);
                    }
                }
            }
        }

}

    /**
     * 根据缴费信息，订单信息推送至内网，
     */
    public void tranDjxx(){
        // Selects orders with jfzt "1" whose time is at or after today's midnight, i.e. orders
        // paid today.
        Map queryMap = new HashMap();
        queryMap.put("jfzt", "1");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        queryMap.put("startDdsj", calendar.getTime());
        List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap) queryMap);
        if (CollectionUtils.isNotEmpty(wctJyDdxxList)){
            // The 230100 branch reads register.dwdm from AppConfig, the 220100 branch reads
            // Constants.register_dwdm; any other region does nothing.
            if (StringUtils.equals("230100",AppConfig.getProperty("register.dwdm"))){
                logger.info("哈尔滨已缴费未推送到内网订单，推送到内网。开始执行");
                for (WctJyDdxx wctJyDdxx:wctJyDdxxList){
                    // Looks up the fee row by the order's jfxxid as stored; a null tszt on that
                    // row is what marks it as not yet pushed.
                    WctJyJfxx wctJyJfxx=jyJfxxService.getWctJfxxBYJfxxid(wctJyDdxx.getJfxxid());
                    if(wctJyJfxx.getTszt()==null){
                        // Pushes with the flag "0" together with the order number; the push itself
                        // and the status it writes happen in tranDjxx of the payment model
                        // service.
                        payMentModelService.tranDjxx(wctJyDdxx.getJfxxid(),"0",wctJyDdxx.getDdbh());
                        logger.info("推送到内网，wctJyDdxx："+JSON.toJSONString(wctJyDdxx));

                    }
                }
            }else if(StringUtils.equals("220100",Constants.register_dwdm)){
                for(WctJyDdxx wctJyDdxx:wctJyDdxxList){
                    if(StringUtils.isNotBlank(wctJyDdxx.getJfxxid())){
                        // jfxxid may hold several ids separated by commas; only the first is
                        // checked, while the full string is sent on in the payload.
                        String[] jfxxids=wctJyDdxx.getJfxxid().split(",");
                        if(jfxxids.length>0){
                            WctJyJfxx wctJyJfxx=jyJfxxService.getWctJfxxBYJfxxid(jfxxids[0]);
                            // Requires the first fee row to exist, to be paid (jfzt "1") and not
                            // already pushed (tszt not "1").
                            if(wctJyJfxx!=null&&StringUtils.equals("1",wctJyJfxx.getJfzt())&&!StringUtils.equals("1",wctJyJfxx.getTszt())){
                                logger.info("长春已缴费未推送到内网订单，推送到内网。订单信息"+ JSON.toJSONString(wctJyDdxx));
                                JSONObject returnObject=new JSONObject();
                                returnObject.put("merchant_no",wctJyDdxx.getShdm());
                                returnObject.put("merchant_order_no",wctJyDdxx.getDdbh());
                                returnObject.put("proid",wctJyJfxx.getYwh());
                                // Amount in fen: ddje as a double times 100 through BigDecimal,
                                // e.g. 12.34 becomes 1234.00.
                                returnObject.put("amount",BigDecimal.valueOf(wctJyDdxx.getDdje().doubleValue()).multiply(BigDecimal.valueOf(100L)));//单位分
                                // Confirmation time is the order time formatted as yyyy-MM-dd
                                // HH:mm:ss.
                                returnObject.put("confirm_time",DateUtils.getDateFormat(wctJyDdxx.getDdsj(),"yyyy-MM-dd HH:mm:ss"));
                                // result "200" and an empty extra object complete the payload
                                // handed to callBill, which performs the actual push.
                                returnObject.put("result", "200");
                                returnObject.put("jfxxid",wctJyDdxx.getJfxxid());
                                Map extra=new HashMap();
                                returnObject.put("extra", extra);
                                logger.info("长春已缴费未推送到内网订单，推送到内网。推送信息"+ JSON.toJSONString(returnObject));
                                ccBosssoftService.callBill(returnObject);
                            }
                        }

                    }

                }
            }
        }


    }

    /**
     * Runs the corresponding ykqService call only when register.dwdm is 321200; other regions skip
     * it.
     */
    public void hqzsdwxx() {
        if (StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))) {
            ykqService.hqzsdwxx();
        }
    }
    /**
     * Region gate 321200 as above; the service call does its own fetching and saving.
     */
    public void hqsfxmxx() {
        if (StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))) {
            ykqService.hqsfxmxx();
        }
    }
    /**
     * Region gate 321200 as above.
     */
    public void hqsfzhxx() {
        if (StringUtils.equals("321200", AppConfig.getProperty("register.dwdm"))) {
            ykqService.hqsfzhxx();
        }
    }

    /**
     * 定期处理哈尔滨电子发票
     */
    public void dfpzDskp() {
        // Runs only when dzfp.is.dskp is "true"; fee rows are read from the configured start time
        // dzfp.dskp.kssj, parsed as yyyy-MM-dd HH:mm:ss.
        if (StringUtils.equals("true", AppConfig.getProperty("dzfp.is.dskp"))) {
            String kssjString = AppConfig.getProperty("dzfp.dskp.kssj");
            Date kssj = DateUtils.StringToDate(kssjString, "yyyy-MM-dd HH:mm:ss");
            Map jfxxQueryParams = Maps.newHashMap();
            jfxxQueryParams.put("kssj", kssj);
            jfxxQueryParams.put("jfzt", "1");  // 已缴费
            // Each row is a Map expected to hold slbh and jfxxid, the two values the invoice
            // request needs.
            List<Map> jfxxList = jyJfxxService.getWctJyJfxxForHaerbinKp(jfxxQueryParams);

            if (CollectionUtils.isNotEmpty(jfxxList)) {
                // No HTTP request exists in a scheduled job, so null is passed as the request
                // argument to kp.
                HttpServletRequest request = null;
                // Invoices are issued by up to four threads at once; a new pool is made on each
                // run.
                ExecutorService executor = Executors.newFixedThreadPool(4);
                try {
                    for (Map jfxx : jfxxList) {
                        // Rows missing either slbh or jfxxid are skipped and never submitted.
                        if (StringUtils.isNoneBlank(CommonUtil.formatEmptyValue(jfxx.get("slbh")), CommonUtil.formatEmptyValue(jfxx.get("jfxxid")))) {
                            executor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    // Each task catches its own errors, so one failing invoice is
                                    // logged with its row and the others still run.
                                    try {
                                        RequestMainEntity requestData = new RequestMainEntity();
                                        Map data = Maps.newHashMap();
                                        // The request data uses the key nwslbh for the acceptance
                                        // number and jfxxid for the fee id.
                                        data.put("nwslbh",CommonUtil.formatEmptyValue(jfxx.get("slbh")));
                                        data.put("jfxxid", CommonUtil.formatEmptyValue(jfxx.get("jfxxid")));
                                        requestData.setData(data);
                                        dzfpKpService.kp(requestData, request);
                                    } catch (WwException e) {
                                        logger.error("定时开票失败，入参={}，失败信息={}", jfxx, e.getMsg());
                                    } catch (Exception e) {
                                        logger.error("定时开票失败，入参={}，异常信息={}", jfxx, e.getMessage());
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // shutdown lets tasks already submitted finish but does not wait, so the
                    // method may return while invoices are still being issued.
                    executor.shutdown();
                }
            }
        }
    }

    /**
     * 失约后退回申请
     */
    public void sythsq(){
        // The job is off when quartz.sythsq.isOpen is blank or exactly "false"; any other value
        // turns it on.
        String sythsqIsOpen = AppConfig.getProperty("quartz.sythsq.isOpen");
        if (StringUtils.isBlank(sythsqIsOpen) || StringUtils.equals("false",sythsqIsOpen)) {
            logger.info("失约退回申请定时器已经关闭");
            return;
        }
        logger.info("失约后退回申请开始");
        // Each returned map is expected to carry slbh and yyh for one missed appointment.
        List<Map> GxyyYyxxs = apointModelService.getSyGxyyYyxx();
        if(CollectionUtils.isEmpty(GxyyYyxxs)){
            logger.info("未查询到失约的数据");
            return;
        }
        // Values are cast to String, so a non-string slbh in a row would throw ClassCastException
        // here.
        List<String> slbhs = GxyyYyxxs.stream().map(gxyyYyxx->{
            return (String) gxyyYyxx.get("slbh");
        }).collect(Collectors.toList());
        logger.info("失约的slbh: "+ JSON.toJSONString(slbhs));

        // One batch update writes the return message to all listed applications before any
        // appointment is touched; if it throws, the appointments keep their status.
        Map map  = new HashMap();
        map.put("slxx","预约失效，重新申请");
        map.put("slbhs",slbhs);
        // slbhs is never empty here because the empty result returned above.
        sqxxService.updateSlxxBackBatch(map);

        List<String> yyhs = GxyyYyxxs.stream().map(gxyyYyxx->{
            return (String) gxyyYyxx.get("yyh");
        }).collect(Collectors.toList());
        logger.info("失约的yyh: "+ JSON.toJSONString(yyhs));
        // Appointments are updated one at a time, each set to yyzt "3" with the current time as
        // czsj.
        yyhs.forEach(yyh->{
            GxyyYyxx updateGxyyYyxx = new GxyyYyxx();
            updateGxyyYyxx.setYyh(yyh);
            updateGxyyYyxx.setCzsj(new Date());
            updateGxyyYyxx.setYyzt("3");
            apointModelService.updateGxYyYyxx(updateGxyyYyxx);

        });

        logger.info("失约后退回申请结束");



    }



    /**
     * 更新个人云签签署状态
     */
    public void sqxxhqgx(){
        // Selects signing attachments with qszt "1"; each carries the flow id of its signing task
        // in qsrwid.
        Map params = Maps.newHashMap();
        params.put("qszt","1");
        List<GxYyFjYq> fjYqYzList = gxYyFjYqService.selectYyFjYqByMap(params);
        if (CollectionUtils.isNotEmpty(fjYqYzList)) {
            List<String> qsrwidList = new ArrayList<>();
            for (GxYyFjYq gxYyFjYq: fjYqYzList) {
                // Collects the distinct flow ids in first-seen order, so a flow shared by several
                // attachments is queried once, e.g. [a, b, a] gives [a, b].
                if (!qsrwidList.contains(gxYyFjYq.getQsrwid())) {
                    qsrwidList.add(gxYyFjYq.getQsrwid());
                }
            }
            //申请信息的签署状态
            if (CollectionUtils.isNotEmpty(qsrwidList)) {
                // For each distinct flow id the signing service queries the signing details and
                // updates the application status itself.
                logger.info("定时器 调用签署详情查询接口，更新个人云签签署状态,qsrwidList:{}", JSON.toJSONString(qsrwidList));
                for (String flowId: qsrwidList) {
                    //传入flowId标识
                    esignAnswszwfwptService.updateSqxxHqSfqz(flowId);
                }
            }
        }
        // Logged on every run, even when no attachment matched.
        logger.info("定时器 调用签署详情查询接口，更新个人云签签署状态,params:{}", params);
    }

/**
* 定时获取税务返回的结果保存税款信息,推送到登记
*/
    public void saveSkxxBySw(){
        //获取配置的自助审核类别代码
        String pzxKey="znsh.sqlxdm";
        // The configured code list under znsh.sqlxdm limits the job to the self-service
        // application types.
        String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        logger.info("hlw_pz_pzx配置{}:{}",pzxKey,pzxValue);
        Map params = Maps.newHashMap();
        params.put("sqlxdm", pzxValue);
        // Only applications whose push status equals the push completion status are selected.
        params.put("ystzzt", Constants.PUSH_COMPLETION_STATUS);
        List<Sqxx> sqxxList = sqxxService.getDjSaveSkxxSlbh(params);
        logger.info("定时器 保存税款信息:{}", JSON.toJSONString(sqxxList));
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx:sqxxList) {
                // Saves the tax information for each acceptance number; the response is logged
                // whole before it is checked.
                ResponseMainEntity result = applyModelService.saveWsxxForBbDk(sqxx.getSlbh());
                logger.info("{}:定时器 保存税款信息:{}", sqxx.getSlbh(), JSON.toJSONString(result));
                // Head and data must both be present, head code must be "0000" and data msg must
                // equal "核税已完成" before automatic approval is tried.
                if (result != null && result.getHead() != null && result.getData() != null) {
                    if (StringUtils.equals("0000", result.getHead().getCode())) {
                        Map<String, String> map = PublicUtil.getBeanByJsonObj(result.getData(), Map.class);
                        if (StringUtils.equals("核税已完成", CommonUtil.formatEmptyValue(map.get("msg")))) {
                            //查询主流程的信息
                            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(sqxx.getSlbh());
                            if (zySqxx == null) {
                                // The log line concatenates the slbh after an unfilled
                                // placeholder, so the number appears at the end of the message.
                                logger.error("{}：定时器  自动审核失败,申请信息不能为空" + sqxx.getSlbh());
                            }
                            if (zySqxx != null && StringUtils.isNotBlank(zySqxx.getSqid())) {
                                // Runs the automatic approval only when the main application
                                // exists and has a non-blank sqid.
                                applyTsService.saveSfxxZdsh(sqxx.getSlbh(), zySqxx.getSqid(), zySqxx.getSqlx());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
    *定时查询缴费状态和缴款状态，触发审核通过
    */
    public void getjfztAndYs(){
        //获取配置的自助审核类别代码
        String pzxKey="znsh.sqlxdm";
        // Same self-service type list as saveSkxxBySw, read from hlw_pz_pzx on every run.
        String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        logger.info("hlw_pz_pzx配置{}:{}",pzxKey,pzxValue);
        Map params = Maps.newHashMap();
        params.put("sqlxdm", pzxValue);
        // Selects self-service applications whose jfzt is not "1", i.e. not yet marked paid.
        params.put("jfztIsNot", "1");
        List<Sqxx> sqxxList = sqxxService.getSqxxWjfWjk(params);
        logger.info("定时器getjfztAndYs 获取缴费状态:{}", JSON.toJSONString(sqxxList));
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx:sqxxList) {
                Map jfztMap = new HashMap();
                jfztMap.put("slbh", sqxx.getSlbh());
                jfztMap.put("sqlxdm", sqxx.getSqlx());
                List<Map> result=null;
                // A failing order query is logged and leaves result null, so that application is
                // skipped until the next run.
                try{
                    result = ykqService.cxddxx(jfztMap);
                }catch (Exception e){
                    logger.error("{}:定时器getjfztAndYs 保存税款信息:{}", sqxx.getSlbh(),e.getMessage());
                }
                logger.info("{}:定时器getjfztAndYs 保存税款信息:{}", sqxx.getSlbh(),JSON.toJSONString(result));
                // Only a non-empty order result leads to reading the status again.
                if(CollectionUtils.isNotEmpty(result)){
                    Map jfztYzMap = new HashMap();
                    jfztYzMap.put("slbh", sqxx.getSlbh());
                    // The second query uses only slbh and the type list, without the jfzt filter,
                    // so it returns the row whatever its current jfzt is.
                    jfztYzMap.put("sqlxdm", pzxValue);
                    logger.info("定时器getjfztAndYs 查询缴费状态和缴库状态:{}", JSON.toJSONString(jfztYzMap));
                    List<Sqxx> sqxxTs = sqxxService.getSqxxWjfWjk(jfztYzMap);
                    // Approval happens only when the first returned row has both jfzt and jkzt
                    // equal to "1"; otherwise the row stays for the next run.
                    if (CollectionUtils.isNotEmpty(sqxxTs) &&
                            StringUtils.equals("1",sqxxTs.get(0).getJfzt())&&
                            StringUtils.equals("1",sqxxTs.get(0).getJkzt()) ) {
                        logger.info("定时器getjfztAndYs 审核通过:{}", JSON.toJSONString(jfztYzMap));
                        saveSqxxSlztSh(sqxx.getSlbh(), "4");
                    }else {
                        logger.info("定时器getjfztAndYs 查询缴费状态和缴库状态，不满足审核通过:{}", JSON.toJSONString(sqxxTs));
                    }
                }

            }
        }
    }
    /**
     * Approves all applications under one acceptance number as the system user and returns a code:
     * "200211" when no application exists, "200230" when the first application's status is not 8,
     * 0, 1 or 29, and "0000" after the status update. For type 90000001 it returns right after the
     * updates; otherwise it then starts the push and SMS work and writes the in-app notice.
     */
    public String saveSqxxSlztSh(String slbh,String slzt) {
        String code = StringUtils.EMPTY;
        boolean flag = false;
        String slxx = "自动审核";
        //自助审核的办理人员默认为系统
        String userGuid = "系统";
        // All applications under the slbh are loaded; the status check below looks only at the
        // first one.
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            //判断当前申请审核状态，只有特定受理状态才允许审核
            String judgeSlzt = CommonUtil.formatEmptyValue(sqxxList.get(0).getSlzt());
            // Allowed current statuses are 8, 0, 1 and 29; e.g. an application already at 4
            // returns "200230" and nothing is changed.
            if(StringUtils.equals("8", judgeSlzt) ||
                    StringUtils.equals("0", judgeSlzt)||
                    StringUtils.equals("1", judgeSlzt)||
                    StringUtils.equals("29", judgeSlzt)){
                List<String> wdxxJsrZjhList = new ArrayList<>();
                // Every application under the slbh gets its own status update, approval record and
                // receiver list entries.
                for (Sqxx sqxx : sqxxList) {
                    Sqxx newSqxx=new Sqxx();
                    // The loaded row is updated too, so sqxxList holds the new status in memory,
                    // while a new Sqxx with only the changed fields and the sqid is what gets
                    // written.
                    sqxx.setSlzt(Integer.parseInt(slzt));
                    sqxx.setEditUser(userGuid);
                    sqxx.setEditUserName(userGuid);
                    sqxx.setSlxx(slxx);
                    newSqxx.setSlxx(sqxx.getSlxx());
                    newSqxx.setSlzt(sqxx.getSlzt());
                    newSqxx.setEditUser(sqxx.getEditUser());
                    newSqxx.setEditUserName(sqxx.getEditUserName());
                    newSqxx.setEditDate(new Date());
                    // Both the edit time and the approval time yytgsj are set to now.
                    newSqxx.setYytgsj(new Date());
                    newSqxx.setSqid(sqxx.getSqid());
                    String[] nmgArr=Constants.IS_NMG;
                    List<String> nmgList= Arrays.stream(nmgArr).collect(Collectors.toList());
                    if(StringUtils.equals("29",slzt)&&nmgList.contains(AppConfig.getProperty("register.dwdm"))
                            && StringUtils.isBlank(newSqxx.getSlxx())){
                        newSqxx.setSlxx(null);
                    }
                    sqxxService.updateSqxx(newSqxx);
                    //保存审批信息
                    GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
                    gxYySqxxSpxx.setSlbh(slbh);
                    // Each approval record gets a new 32-character hex id from PublicUtil.hex32,
                    // with the new status as spzt and the system user as approver.
                    gxYySqxxSpxx.setSpid(PublicUtil.hex32());
                    gxYySqxxSpxx.setSqid(sqxx.getSqid());
                    gxYySqxxSpxx.setSpry(userGuid);
                    gxYySqxxSpxx.setSpsj(new Date());
                    gxYySqxxSpxx.setSpxx(slxx);
                    gxYySqxxSpxx.setSpzt(slzt);
                    gxYySqxxSpxx.setSpry(userGuid);
                    gxYySqxxSpxx.setSprymc(userGuid);
                    applyApprovalService.insertSpxx(gxYySqxxSpxx);
                    // Receivers are collected over all applications under the slbh: the agent's
                    // certificate number when present, else the holder's, as stored.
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
                // "0000" is set before the push and SMS steps, so the return code does not reflect
                // their outcome, which happens on other threads.
                code = "0000";
                // Applications of type 90000001 get the status and approval records but no push,
                // SMS or in-app notice.
                if (StringUtils.equals("90000001", sqxxList.get(0).getSqlx())) {
                    return code;
                }
                String sqlxMc = "";
                // Tax status and type are read from the first application only.
                String swztdm = sqxxList.get(0).getSwzt();
                String sqlxdm = sqxxList.get(0).getSqlx();

                //特定区域和申请类型下，税务状态为3时也允许推送
                boolean yzSwzt = StringUtils.equals("320800",Constants.register_dwdm) && StringUtils.equals("4",slzt)
                        && StringUtils.equals("3",swztdm) && (
                        StringUtils.equals("641448",sqlxdm)
                        || StringUtils.equals("99904019",sqlxdm)
                        || StringUtils.equals("19",sqlxdm)
                        || StringUtils.equals("99904024",sqlxdm)
                        || StringUtils.equals("2000420",sqlxdm));

                // For register_dwdm 320800 outside the listed types, or when swzt is not "3", this
                // only logs; the flag below still decides whether a push happens.
                if (StringUtils.equals("320800",Constants.register_dwdm) && Boolean.FALSE.equals(yzSwzt)){
                    logger.info("预审通过但是不满足推送条件,slbh:{}, swztdm:{}, sqlxdm:{}, slzt:{}", slbh,swztdm,sqlxdm,slzt);
                }

                //定义暂时的一个线程池,里面总共只有10个线程
                ExecutorService executor = Executors.newFixedThreadPool(10);
                // && binds tighter than ||, so this is (list not empty && slzt "4") || yzSwzt; the
                // list is never empty here, so any slzt "4" pushes, while other statuses push only
                // when yzSwzt holds.
                flag = CollectionUtils.isNotEmpty(sqxxList) && StringUtils.equals("4", slzt) || Boolean.TRUE.equals(yzSwzt);
                if (flag) {
                    logger.info(slbh + "预审sqlx:{}" + sqxxList.get(0).getSqlx());
                    // The type is looked up by code; when it is missing no push happens and sqlxMc
                    // stays "", which then appears in the SMS and notice text.
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                    if(sqlx != null){
                        sqlxMc = sqlx.getMc();
                        String version = "";
                        String xzqydm = "";
                        // The version key is acceptance.version.<qydm>, falling back to
                        // acceptance.version when qydm is blank or that key is not set.
                        if (StringUtils.isNotBlank(sqxxList.get(0).getQydm())) {
                            xzqydm = sqxxList.get(0).getQydm();
                        }
                        if (StringUtils.isNotBlank(xzqydm)) {
                            version = AppConfig.getProperty("acceptance.version." + xzqydm);
                        }
                        if (StringUtils.isAnyBlank(version)) {
                            version = AppConfig.getProperty("acceptance.version");
                        }
                        logger.info("examForPass调创建接口:slbh:{},version:{}" + slbh + version);
                        // wether.dbdj "true" or register_dwdm 320921 selects the V2 acceptance
                        // push; otherwise the type's sfdy decides between the mortgage push and
                        // the plain acceptance push.
                        if (StringUtils.equals("true", AppConfig.getProperty("wether.dbdj"))
                                || (StringUtils.equals("320921", Constants.register_dwdm))) {
                            //使用新版本的v2接口
                            logger.info("调如东和东北和C包使用新版本的v2接口:" + slbh);
                            //只需要将数据推送到受理分页即可
                            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                            // Each push runs on its own one-thread pool and the task shuts the
                            // pool down in finally, so the thread exits once the push ends; this
                            // method does not wait, and push errors are only printed.
                            threadPoolExecutor.execute(() -> {
                                try {
                                    applyModelService.transSqxxToAcceptanceNewV2(slbh);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    //执行完成之后销毁当前的线程池
                                    threadPoolExecutor.shutdown();
                                }
                            });
                        } else {
                            // Types with sfdy "0" push mortgage data through bankDyTsService; all
                            // others push the application to acceptance.
                            if (StringUtils.equals("0", sqlx.getSfdy())) {
                                //推送抵押信息到内网
                                logger.info("开始调用抵押首次创建接口:" + slbh);
                                //定义押品的线程池,保证数据的顺序
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        bankDyTsService.pushDyxx(slbh);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        //执行完成之后销毁当前的线程池
                                        threadPoolExecutor.shutdown();
                                    }

                                });
                            } else {
                                //将信息推送到内网
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                                threadPoolExecutor.execute(() -> {
                                    try {
                                        applyModelService.transSqxxToAcceptance(slbh);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        //执行完成之后销毁当前的线程池
                                        threadPoolExecutor.shutdown();
                                    }

                                });
                            }
                        }
                    }
                }

                //发送短信通知
                String smsConfig = null;
                // For register_dwdm 211321 the switch is sq.sms.use; elsewhere it is yzm.use, the
                // same split as in sendYyxx.
                if (StringUtils.equals("211321", Constants.register_dwdm)) {
                    smsConfig = AppConfig.getProperty("sq.sms.use");

                } else {
                    smsConfig = AppConfig.getProperty("yzm.use");
                }
                logger.info(slbh + ",发送短信,examForPass,smsConfig:" + smsConfig + ",slzt:" + slzt);
                if (StringUtils.equals("true", smsConfig)) {
                    // sqlxMc is assigned more than once, so it is copied into this unchanged local
                    // for the lambdas below to capture.
                    String sqlxmc = sqlxMc;
                    // Status "4" sends the success SMS and "5" the failure SMS, each on its own
                    // one-thread pool; any other status sends none.
                    if (StringUtils.equals("4", slzt)) {
                        //定义一个暂时的线程池,发送审核完成的短信通知用户
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                        // The first application's type code is sent along with the slbh, type name
                        // and the approval text.
                        threadPoolExecutor.execute(() -> {
                            try {
                                //发送申请成功的短信
                                smsModelService.sendSmsSqSuccess(slbh, sqxxList.get(0).getSqlx(), sqlxmc, slxx);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                //执行完成之后销毁当前的线程池
                                threadPoolExecutor.shutdown();
                            }

                        });
                    } else if (StringUtils.equals("5", slzt)) {
                        //定义一个暂时的线程池,发送审核失败的短信通知用户
                        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                        threadPoolExecutor.execute(() -> {
                            try {
                                smsModelService.sendSmsSqFail(slbh, sqxxList.get(0).getSqlx(), sqlxmc, slxx);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                //执行完成之后销毁当前的线程池
                                threadPoolExecutor.shutdown();
                            }

                        });
                    }
                }
                executor.shutdown();
                // The in-app notice is built only when is.using.wdxx is "true" and goes to every
                // receiver collected above.
                if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                    String wdxxNr = "";
                    // Since slxx is the fixed approval text, status "4" produces the message with
                    // the review opinion, e.g. "申请编号为X的Y流程预审通过，审核意见：自动审核"; for statuses other than
                    // 4 and 5 the content stays empty and the message is still inserted.
                    if (StringUtils.equals("4", slzt)) {
                        if (StringUtils.isNotBlank(slxx)) {
                            wdxxNr = "申请编号为" + slbh + "的" + sqlxMc + "流程预审通过，审核意见：" + slxx;
                        } else {
                            wdxxNr = "申请编号为" + slbh + "的" + sqlxMc + "]流程预审通过。";
                        }
                    } else if (StringUtils.equals("5", slzt)) {
                        wdxxNr = "申请编号为" + slbh + "的" + sqlxMc + "流程预审不通过，审核意见：" + slxx;
                    }
                    // Message type 1002 with the system user as sender and the slbh as business
                    // number.
                    wdxxService.insertWdxx("1002", userGuid, null, null, wdxxJsrZjhList, slbh, "预审结果通知", wdxxNr, "1");
                }
            }else{
                code = "200230";
            }
        } else {
            code="200211";
        }
        return code;
    }

    /**
    * 定时历史存档查询条件授权数据
    */

    public void moveHisCxsqxx(){
        // The service selects the invalid query-authorisation records and moves them to the
        // history table; this method only triggers it and logs.
        yhDqCqcxSqService.quartzMoveCxsqxxs();
        logger.info("定时器(moveHisCxsqxx) 移动无效的查询授权信息至历史信息表");
    }

    /**
     * 涉企不动产集成化办理推送过来的申请信息和附件信息，推送到登记
     */
    public void tsSqxxAndFjxx(){
        //是否开启推送到登记
        if(StringUtils.equals("true", AppConfig.getProperty("liaoning.sqbdcjchbl.sfts"))){
            // Selects applications from source "19" that are still at slzt "0", with "900" passed
            // as the time value the query uses against the creation time.
            Map map = new HashMap();
            map.put("sqxxly", "19");
            map.put("slzt","0");
            //返回符合条件数据的slbh信息
            map.put("time", "900");
            // Only acceptance numbers come back; each one is pushed independently, so one failure
            // does not stop the others unless it throws.
            List<String> slbhs = sqxxService.getSqxxSlbhBySlztAndCjsj(map);
            if (CollectionUtils.isNotEmpty(slbhs)) {
                for (String slbh:slbhs) {
                    logger.info("定时器(tsSqxxAndFjxx) 涉企不动产集成化办理推送过来的申请信息和附件，推送到登记,slbh:"+slbh);
                    // Pushes the application data first; the returned map's code decides whether
                    // the attachments follow.
                    Map result = applyModelService.transSqxxToAcceptanceLiaoNing(slbh);
                    logger.info("定时器(tsSqxxAndFjxx) 涉企不动产集成化办理推送过来的申请信息，推送到登记结果:"+JSONObject.toJSONString(result));
                    // Attachments are pushed only after code "0000", so the registration side
                    // never gets attachments without their application.
                    if (result != null && result.containsKey("code")) {
                        //处理成功之后,需要将原有的附件也推送到登记系统
                        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(result.get("code")))) {
                            // The attachment push returns its own code, which is only logged.
                            String code = applyTsService.transWwsqFjxxToDj(slbh);
                            logger.info("定时器(tsSqxxAndFjxx) 涉企不动产集成化办理推送过来的附件信息，推送到登记结果:"+JSONObject.toJSONString(code));
                        }
                    }
                }
            }
            logger.info("定时器(tsSqxxAndFjxx) 涉企不动产集成化办理推送过来的申请信息和附件，推送到登记");
        }
    }

    //设置银行黑名单
    public void orgAddHmd() {
        // Needs anhui.addHmd.sfkq "true" and a day range in anhui.yzsfjf.sjd written as
        // "start-end".
        if (StringUtils.equals("true", AppConfig.getProperty("anhui.addHmd.sfkq")) && StringUtils.isNotBlank(AppConfig.getProperty("anhui.yzsfjf.sjd"))) {
            Map map = new HashMap();
            String sjdStr = AppConfig.getProperty("anhui.yzsfjf.sjd");
            // The range is split on "-": "1-10" gives days 1 and 10; any other number of parts
            // skips the job without a log.
            String[] sjd = sjdStr.split("-");
            //这里只考虑自然月
            if (sjd.length == 2) {
                // The days are used as written and placed into the previous calendar month.
                String startDay = sjd[0];
                String endDay = sjd[1];
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                //获取上个月日期
                calendar.add(Calendar.MONTH, -1);
                // add(MONTH, -1) also rolls the year back in January, and MONTH is zero-based,
                // hence + 1. Example: "1-10" run in March of year Y gives qssj "Y-3-1"? no: it
                // gives "Y-2-1" to "Y-2-10", with no zero padding.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                //增加日期期间条件
                map.put("qssj", year + "-" + month + "-" + startDay);
                map.put("jssj", year + "-" + month + "-" + endDay);
                // Returns the applications in last month's range that the query treats as unpaid.
                List<Sqxx> sqxxs = sqxxService.getSqxxByDate(map);
                if (CollectionUtils.isNotEmpty(sqxxs)) {
                    for (Sqxx sqxx : sqxxs) {
                        // qlrmc may hold several right-holder names separated by commas; each name
                        // is looked up as an organisation name.
                        String qlrmc = sqxx.getQlrmc();
                        //多个权利人以逗号分隔
                        String[] qlrmcs = qlrmc.split(",");
                        for (String mc : qlrmcs) {
                            // Only organisations with role "5" are blacklisted; other roles with
                            // the same name are ignored.
                            List<GxYyOrganize> orgs = organizeService.queryOrgIdByOrgName(mc);
                            if (CollectionUtils.isNotEmpty(orgs)) {
                                for (GxYyOrganize org : orgs) {
                                    if (StringUtils.equals("5", org.getRoleId())) {
                                        Map hmdMap = new HashMap();
                                        hmdMap.put("xzjslx", org.getRoleId());
                                        hmdMap.put("bmid", org.getOrgId());
                                        //已存在则更新，否则新增
                                        List<GxYyHmd> hmds = organizeService.selectHmdByMap(hmdMap);
                                        // Upsert: when a blacklist row for this role and org
                                        // exists, the first one is reactivated with zt "1" and the
                                        // reason; otherwise a new row with a hex32 id and the
                                        // current time is inserted.
                                        GxYyHmd hmd = new GxYyHmd();
                                        if (CollectionUtils.isNotEmpty(hmds)) {
                                            hmd = hmds.get(0);
                                            hmd.setZt("1");
                                            hmd.setJryy("上月存在未缴费订单");
                                            organizeService.updateHmd(hmd);
                                        } else {
                                            GxYyHmd hmdNew = new GxYyHmd();
                                            hmdNew.setId(PublicUtil.hex32());
                                            hmdNew.setBmid(org.getOrgId());
                                            hmdNew.setBmmc(org.getOrgName());
                                            hmdNew.setJrsj(new Date());
                                            hmdNew.setJryy("上月存在未缴费订单");
                                            hmdNew.setXzjslx(org.getRoleId());
                                            hmdNew.setZt("1");
                                            organizeService.insertHmd(hmdNew);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                logger.info("定时器(yzsfjfHmd) 查询上月时间段业务是否缴费 设置银行黑名单");
            }
        }
    }
    //移出银行黑名单
    public void orgDeleteHmd() {
        // Needs anhui.deleteHmd.sfkq "true" and the same day range setting as orgAddHmd.
        if (StringUtils.equals("true", AppConfig.getProperty("anhui.deleteHmd.sfkq")) && StringUtils.isNotBlank(AppConfig.getProperty("anhui.yzsfjf.sjd"))) {
            String sjdStr = AppConfig.getProperty("anhui.yzsfjf.sjd");
            Map map = new HashMap();
            String[] sjd = sjdStr.split("-");
            //这里只考虑自然月
            if (sjd.length == 2) {
                // The range and month are computed exactly as in orgAddHmd, so both jobs check the
                // same period.
                String startDay = sjd[0];
                String endDay = sjd[1];
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                //获取上个月日期
                calendar.add(Calendar.MONTH, -1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                //增加日期期间条件
                map.put("qssj", year + "-" + month + "-" + startDay);
                // The same map is reused for every blacklist row, and qlrmc in it is replaced by
                // each row's organisation name.
                map.put("jssj", year + "-" + month + "-" + endDay);
                //取出所有的银行数据
                Map hmdMap = new HashMap();
                // Loads every active blacklist row with role "5".
                hmdMap.put("zt", "1");
                hmdMap.put("xzjslx", "5");
                List<GxYyHmd> hmds = organizeService.selectHmdByMap(hmdMap);
                if (CollectionUtils.isNotEmpty(hmds)) {
                    for (GxYyHmd hmd : hmds) {
                        //增加银行名称
                        map.put("qlrmc", hmd.getBmmc());
                        // An empty result for the organisation's name in last month's range
                        // removes it from the blacklist.
                        List<Sqxx> sqxxs = sqxxService.getSqxxByDate(map);
                        //没有查询到说明已经缴费
                        if (CollectionUtils.isEmpty(sqxxs)) {
                            //从黑名单中移出
                            hmd.setZt("0");
                            // Removal sets zt "0", the removal time and the removal reason; the
                            // row is kept.
                            hmd.setYcsj(new Date());
                            hmd.setYcyy("上月存在未缴费订单");
                            hmd.setYcyy("上月存在未缴费订单");
                            organizeService.updateHmd(hmd);
                        }
                    }
                }
                logger.info("定时器(yzsfjfHmd) 查询上月时间段业务是否缴费 移出银行黑名单");
            }
        }
    }

    /**
     * 办理情况统计数据校准
     */
    public void blhjtj() {
        logger.info("QuartzTaskUtils blhjtj trigger");
        String kgpzPzxKey = "quartz.blhjtj.sfkq";
        // The switch quartz.blhjtj.sfkq is read from hlw_pz_pzx, not from AppConfig, and must be
        // exactly "true".
        String value = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(kgpzPzxKey);
        if (StringUtils.equals("true", value)) {
            logger.info("QuartzTaskUtils blhjtj start");
            String jkgjz = "blhjtj.url";
            String qydm = Constants.register_dwdm;
            // The same formatted date, today as yyyy-MM-dd, is sent as both start and end of the
            // acceptance period, so the counts are for today.
            LocalDate localDate = LocalDate.now();
            //当前日期,格式为yyyy-MM-dd
            String now = localDate.format(TimeUtils.dateTimeFormatter_YYYY_MM_DD);
            // The calendar's current time becomes blrq on every stored row of this run.
            Calendar cal = Calendar.getInstance();
            // The interface address for blhjtj.url is looked up per region; the token jktoken is
            // appended to the trimmed address when calling.
            JkglModel jkglModel = jkglModelService.getJkglModel(qydm, jkgjz);
            String queryUrl = "";
            queryUrl = jkglModel.getJkdz();
            String djzxdmPzxkey = "static.blhjtj.djzxdm";
            // The centre code and name come from hlw_pz_pzx and are copied onto every row, since
            // the interface response does not carry them.
            String djzxdm = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(djzxdmPzxkey);
            String djzxmcPzxkey = "static.blhjtj.djzxmc";
            String djzxmc = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(djzxmcPzxkey);

            // The head values are sent empty; the region travels in xzqdm and slly is fixed at
            // "3".
            Map headMap = new HashMap<>(2);
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            Map dataMap = new HashMap<>();
            dataMap.put("slksrq", now);
            dataMap.put("sljsrq", now);
            dataMap.put("xzqdm", qydm);
            dataMap.put("slly", "3");
            Map paramMap = Maps.newHashMap();
            paramMap.put("head", headMap);
            paramMap.put("data", dataMap);
            String resultDj = null;
            // When Constants.WHOLE_TEST_DATA is "true" a fixed JSON string is parsed in place of
            // the HTTP response.
            if (StringUtils.equals(Constants.WHOLE_TEST_DATA, "true")) {
                resultDj = "{\"data\":[{\"bjztdm\":\"3\",\"bjztmc\":\"受理\",\"sl\":15259},{\"bjztdm\":\"1\",\"bjztmc\":\"审核\",\"sl\":14885},{\"bjztdm\":\"4\",\"bjztmc\":\"发证\",\"sl\":7533}],\"head\":{\"regionCode\":\"\",\"orgid\":\"\",\"statusCode\":\"\",\"msg\":\"\"}}";
            } else {
                if (StringUtils.isNotBlank(queryUrl)) {
                    // A blank address only logs an error and leaves resultDj null, which the JSON
                    // check below rejects.
                    resultDj = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, queryUrl.trim() + jkglModel.getJktoken(), null, null);
                }else {
                    logger.error("blhjtj.url not setted");
                }
            }
            // Nothing is stored unless the response is JSON and its data member is a JSON array.
            if (PublicUtil.isJson(resultDj)) {
                Map m = JSON.parseObject(resultDj, Map.class);
                if (PublicUtil.isJsonArray(m.get("data").toString())) {
                    JSONArray jsonArray = JSONArray.parseArray(m.get("data").toString());
                    // Each array element becomes one statistics row, e.g.
                    // {"bjztdm":"3","bjztmc":"受理","sl":15259} maps to one GxYyStaticsBlhjtj.
                    List<GxYyStaticsBlhjtj> interfaceDataList = jsonArray.toJavaList(GxYyStaticsBlhjtj.class);
                    if (CollectionUtils.isNotEmpty(interfaceDataList)) {
                        for (GxYyStaticsBlhjtj dto : interfaceDataList) {
                            dto.setDjzxdm(djzxdm);
                            dto.setDjzxmc(djzxmc);
                            // Each row gets a new id, so every run inserts new rows; nothing here
                            // removes rows stored earlier for the same day.
                            dto.setId(UUIDGenerator.generate());
                            dto.setBlrq(cal.getTime());
                        }
                        logger.info("QuartzTaskUtils blhjtj interfaceDataList :{}", JSON.toJSONString(interfaceDataList));
                        // All rows of the run are written in one batch insert.
                        entityMapper.insertBatchSelectiveForMysql(interfaceDataList);
                    }
                }
            }
        }
    }

    //发送缴税和缴费短信
    public void jfljfs(){
        logger.info("QuartzTaskUtils jfljfs trigger");
        HashMap cxMap=new HashMap();
        // Selects applications with swzt "8" whose sfyfssfdx is "0", i.e. the SMS has not yet been
        // marked as sent.
        cxMap.put("swzt","8");
        //未发送短信
        cxMap.put("sfyfssfdx","0");
        // Each application is handled on its own; the two flags below track whether its tax and
        // fee messages went out in this run.
        List<Sqxx> sqxxList = sqxxService.getSqxxListByMap(cxMap);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            for(Sqxx sqxx:sqxxList){
                boolean jssffs = false;
                boolean jfsffs = false;
                String slbh = sqxx.getSlbh();
                // The right holders come from the main application of the slbh, not from the
                // selected row.
                String zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
                List<Qlr> zyQlrList = qlrService.selectQlrBySqid(zySqid);
                // The SMS channel setting is read once per application and used for both the tax
                // and the fee messages.
                String smsType =  AppConfig.getProperty("sms.choose");
                if (CollectionUtils.isNotEmpty(zyQlrList) &&  CollectionUtils.isNotEmpty(sqxxList)){
                    for (Qlr qlr: zyQlrList) {
                        HashMap params = new HashMap();
                        params.put("slbh",slbh);
                        params.put("qlrlx",qlr.getQlrlx());
                        try{
                            //调用税务接口，获取缴税信息
                            JkglModel fcjydjkxxhqJkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "swxt.pay.url");
                            // The tax interface is used only when its record exists and both jkdz
                            // and jksxlmc are set; otherwise no tax SMS is sent and the slbh is
                            // not marked.
                            if (fcjydjkxxhqJkglModel != null && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJkdz()) && StringUtils.isNotBlank(fcjydjkxxhqJkglModel.getJksxlmc())) {
                                // Extra parameters are optional JSON; swjgdm and swrydm are taken
                                // from it, and a missing or non-JSON value leaves them as
                                // formatted empty values.
                                String jrqtcs = fcjydjkxxhqJkglModel.getJrqtcs();
                                Map<String, String> jrqtcsMap = new HashMap<>();
                                if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
                                    jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
                                }
                                String qlrlx = qlr.getQlrlx();
                                String jyid = "";
                                if (StringUtils.isNotBlank(slbh)) {
                                    // jyid, the transaction id sent to the tax interface, comes
                                    // from the main application; a blank jyid skips the call for
                                    // this holder.
                                    Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
                                    jyid = zySqxx.getJyid();
                                }
                                if (StringUtils.isNotBlank(jyid)) {
                                    String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
                                    String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
                                    FcjyxxGetPayUrlBO fcjyxxGetPayUrlBO = new FcjyxxGetPayUrlBO();
                                    fcjyxxGetPayUrlBO.setServiceMethod("getPayUrl");
                                    fcjyxxGetPayUrlBO.setSwjgdm(swjgdm);
                                    fcjyxxGetPayUrlBO.setSwrydm(swrydm);
                                    // Holder types other than "1" and "2" leave zrfcsfbz unset in
                                    // the request.
                                    FcjyxxGetPayUrlBO.DataBean data = new FcjyxxGetPayUrlBO.DataBean();
                                    data.setFcjycjxxuuid(jyid);
                                    //权利人类型 1对应标志1  2对应标志0
                                    if(StringUtils.equals(qlrlx, "1")){
                                        data.setZrfcsfbz("1");
                                    }
                                    if(StringUtils.equals(qlrlx, "2")){
                                        data.setZrfcsfbz("0");
                                    }
                                    fcjyxxGetPayUrlBO.setData(data);
                                    String result = "";
                                    // The request body is the BO as JSON, sent to jkdz with
                                    // jktoken appended.
                                    result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxGetPayUrlBO), null, fcjydjkxxhqJkglModel.getJkdz() + fcjydjkxxhqJkglModel.getJktoken(), "swxt.pay.url", null);
                                    ResponseFcjyxxGetPayUrlBO responseFcjyxxGetPayUrlBO = JSON.parseObject(result, ResponseFcjyxxGetPayUrlBO.class);
                                    // An unsuccessful response (suc not "1" or empty data) sends
                                    // nothing and leaves jssffs false for this holder.
                                    if (responseFcjyxxGetPayUrlBO == null || !StringUtils.equals("1", responseFcjyxxGetPayUrlBO.getSuc()) || responseFcjyxxGetPayUrlBO.getData() == null || !CollectionUtils.isNotEmpty(responseFcjyxxGetPayUrlBO.getData())) {
                                    } else {
                                        //调用接口成功
                                        List<ResponseFcjyxxPayUrlBO> payUrlBOList = responseFcjyxxGetPayUrlBO.getData();
                                        if (CollectionUtils.isNotEmpty(payUrlBOList)) {
                                            // The amount is taken from the first pay-url entry's
                                            // skje only.
                                            String jsje = CommonUtil.formatEmptyValue(payUrlBOList.get(0).getSkje());
                                            //需要的缴税参数
                                            HashMap <String,String>msg = new HashMap ();
                                            msg.put("slbh", slbh);
                                            msg.put("je", jsje);
                                            //房子坐落位置信息
                                            msg.put("zl",sqxx.getZl());
                                            //权利人名称
                                            msg.put("qlr",qlr.getQlrmc());
                                            logger.info("开始发送昆山缴税短信参数：msg：{}+qlrlxdh{}", JSON.toJSONString(msg), qlr.getQlrlxdh());
                                            //转让方受让方都需要发送
                                            if (StringUtils.isNoneBlank(qlr.getQlrlxdh())){
                                                Sms sms = smsModelService.getSms(qlr.getQlrlxdh(),smsType,msg,new ArrayList<>());
                                                sms.setModel(AppConfig.getProperty("sms.jsUrl.Notice"));
                                                logger.info("开始发送昆山缴税短信参数：Sms："+JSON.toJSONString(sms));
                                                smsModelService.sendSmsMsg(sms);
                                                jssffs = true;
                                            }
                                        }
                                    }
                                }
                            }

                        }catch (Exception e){
                            // Any exception in the tax step is logged with its cause, and the job
                            // goes on with the remaining right holders and sqxx rows.
                            logger.error("{}:税务短信发送失败", slbh, e);
                        }

                    }


                    //缴费短信
                    HashMap<String, String> msg;
                    // Fee rows are read only for holder type "1" of this slbh.
                    HashMap hashMap = Maps.newHashMap();
                    hashMap.put("slbh",slbh);
                    hashMap.put("qlrlx","1");
                    List<WctJyDjxx> djxxList = jyDjxxService.getWctJyDjxxByMap(hashMap);
                    logger.info("开始发送昆山缴费短信参数：djxxList："+JSON.toJSONString(djxxList));
                    // The fee SMS goes out only if at least one tax SMS was sent for this slbh in
                    // this run; without fee rows there is no fee to tell.
                    jfsffs = CollectionUtils.isEmpty(djxxList);
                    if (CollectionUtils.isNotEmpty(djxxList) && jssffs){
                        //取费用之和
                        Double je = 0.0;
                        for (WctJyDjxx wctJyDjxx:djxxList){
                            // The amount is the sum of hj over all fee rows of the slbh.
                            je = je + wctJyDjxx.getHj();
                        }
                        // The sum is compared through its string form. Only an exact 0.0 total,
                        // e.g. no fees, skips the SMS and counts as told; 120.5 + 30 gives "150.5" and is sent.
                        if (!"0.0".equals(je.toString())){
                            if(CollectionUtils.isNotEmpty(zyQlrList)){
                                for (Qlr qlr: zyQlrList) {
                                    // The fee SMS goes only to holders of type "1" with a phone
                                    // number, using the template sms.jfUrl.Notice.
                                    if (StringUtils.equals("1", qlr.getQlrlx())){
                                        msg = new HashMap <String,String>();
                                        msg.put("slbh", slbh);
                                        msg.put("je", je.toString());
                                        msg.put("zl",sqxx.getZl());
                                        msg.put("qlr",qlr.getQlrmc());
                                        //只给申请人发送
                                        if (StringUtils.isNoneBlank(qlr.getQlrlxdh())){
                                            Sms sms = smsModelService.getSms(qlr.getQlrlxdh(),smsType,msg,new ArrayList<>());
                                            logger.info("开始发送昆山缴费短信参数：Sms："+JSON.toJSONString(sms));
                                            sms.setModel(AppConfig.getProperty("sms.jfUrl.Notice"));
                                            smsModelService.sendSmsMsg(sms);
                                            jfsffs = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            // A zero total counts as done, so the slbh can be marked without a fee
                            // SMS.
                            jfsffs = true;
                        }
                    }
                    // The slbh is marked once the tax message went out and the fee message went out or
                    // had no fee to tell. Otherwise the row still has sfyfssfdx 0 and is picked up again next run.
                    if (jssffs && jfsffs){
                        HashMap slbhMap =  new HashMap();
                        slbhMap.put("slbh",slbh);
                        // Marking uses only the slbh; updateSelectiveKzBySlbh writes the sent flag
                        // that keeps the row out of the next run's selection.
                        sqxxService.updateSelectiveKzBySlbh(slbhMap);
                    }
                }
            }
        }
    }

}
