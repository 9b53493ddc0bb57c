/*
 * Runs appointment booking for GxyyYyxx records: validation, saving, cancellation, bookable-date
 * and time-slot calculation, SMS notices and statistics queries. saveGxyyYyxx can call
 * checkYyxxAndYzm, which calls checkYyxx. It then numbers and saves the record and notifies
 * through handleYyxx and handleZxYyxx. Bookable dates come from getYyDate, which walks forward day
 * by day and skips days that getGxyyJjr finds. Slot capacity is the configured total minus the
 * bookings counted by yyxxService.getYyzrs. Results are string codes, with "0000" meaning success.
 * Many branches depend on AppConfig properties or on register.dwdm values.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.annotion.RedissonLock;
import cn.syvatec.estateplat.olcommon.dao.ApointDao;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.JdbcUtils;
import cn.syvatec.estateplat.olcommon.util.TimeUtils;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYySqlxDjzxRel;
import cn.syvatec.estateplat.register.common.entity.GxYyYyxxTxr;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.GxyyYysd;
import cn.syvatec.estateplat.register.common.entity.GxyyYysdRel;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.LinkedMap;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description 预约相关
 */
@Service
public class ApointModelServiceImpl implements ApointModelService {
    /**
     * log4j Logger used for most messages; the field named log4j below is an slf4j logger and is
     * used only around numbering and saving in saveGxyyYyxx.
     */
    Logger logger = Logger.getLogger(ApointModelServiceImpl.class);

    private static final org.slf4j.Logger log4j = LoggerFactory
            .getLogger(ApointModelServiceImpl.class);
    /**
     * Injected reference to this service's own bean. checkYyxx calls getYyDate and checkSfyyBySlbh
     * through it, so those calls pass through the Spring-managed bean rather than a plain
     * this-call.
     */
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    ApointDao apointDao;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;
    @Autowired
    ExchangeModelService exchangeModelService;
    @Autowired
    SmsModelService smsModelService;
    @Autowired
    YzmModelService yzmModelService;
    @Autowired
    EvaluateService evaluateService;
    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxService sqxxService;

    /**
     * Generic mapper, used only by saveGxyyYyxx to delete existing records that share the incoming
     * slbh before the new record is saved.
     */
    @Autowired
    EntityMapper entityMapper;

    /**
     * Validates (when check is true), completes, numbers, saves and announces one booking, then
     * returns a map of display fields plus "code". With check false no validation runs, code
     * starts at "0000" and the record is saved as given. Fields such as slbh, zl and sqlxmc go
     * into the result whatever the code is. Registration-centre details, yyh, yysj and yysx are
     * added only after a successful save.
     */
    @RedissonLock(lockKey = "redisson_lock_yyrs", description = "获取预约人数的数量", waitTime = 60, leaseTime = 30)
    @Override
    public HashMap saveGxyyYyxx(GxyyYyxx gxyyYyxx, String token, boolean   check) {
        HashMap hashMap = new HashMap();
        String code = "0000";
        if (check) {
            // checkYyxxAndYzm reads captcha keys from a map, so the entity is turned into one. The
            // servlet request comes from RequestContextHolder, so check=true needs a request bound
            // to the current thread; without one, getRequestAttributes returns null.
            Map map = PublicUtil.getBeanByJsonObj(gxyyYyxx, Map.class);
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            code = checkYyxxAndYzm((HashMap) map, token, request);
        }
        //检查通过后根据受理编号清理已有的预约数据（受理编号已预约 200618 的由本次预约替换）
        if (StringUtils.equalsAny(code, "0000", "200618") && StringUtils.isNotBlank(gxyyYyxx.getSlbh())) {
            Example example = new Example(GxyyYyxx.class);
            example.createCriteria().andEqualTo("slbh", gxyyYyxx.getSlbh());
            // Resetting the code after the delete lets a booking whose only objection was 200618
            // go ahead. Any other failure code skips this block even when slbh is present.
            entityMapper.deleteByExample(example);
            code = "0000";
        }
        if (StringUtils.isNotBlank(gxyyYyxx.getSlbh())) {
            hashMap.put("slbh", gxyyYyxx.getSlbh());
        }
        if (StringUtils.isNotBlank(gxyyYyxx.getZl())) {
            hashMap.put("zl", gxyyYyxx.getZl());
        }
        // Decryption runs only for a passing booking that has yyrbs. The response gets yyrzjh
        // decrypted with Constants.AES_KEY, while the entity's lxdh and yyrzjh are decrypted with
        // the AppConfig AES_KEY property before saving.
        if (StringUtils.equals(code, "0000") && StringUtils.isNotBlank(gxyyYyxx.getYyrbs())) {
            hashMap.put("yyrmc", gxyyYyxx.getYyrmc());
            hashMap.put("yyrzjh", AESEncrypterUtil.DecryptNull(gxyyYyxx.getYyrzjh(), Constants.AES_KEY));
            gxyyYyxx.setLxdh(AESEncrypterUtil.DecryptNull(gxyyYyxx.getLxdh(), AppConfig.getProperty("AES_KEY")));
            gxyyYyxx.setYyrzjh(AESEncrypterUtil.DecryptNull(gxyyYyxx.getYyrzjh(), AppConfig.getProperty("AES_KEY")));
        }
        // When djlxdm is blank it is filled from the dictionary entry mapped to sqlxdm. It stays
        // blank if sqlxdm is blank or has no mapping.
        if (StringUtils.isBlank(gxyyYyxx.getDjlxdm())) {
            if (StringUtils.isNotBlank(gxyyYyxx.getSqlxdm())) {
                Dict djlxDict = zdService.getDjlxBySqlx(gxyyYyxx.getSqlxdm());
                if (djlxDict != null) {
                    gxyyYyxx.setDjlxdm(djlxDict.getDm());
                }
            }
        }
        // sqlxmc is filled the same way from the Sqlx record for sqlxdm, so the response and the
        // centre SMS can show a name.
        if (StringUtils.isBlank(gxyyYyxx.getSqlxmc())) {
            if (StringUtils.isNotBlank(gxyyYyxx.getSqlxdm())) {
                Sqlx sqlx = sqlxService.getSqlxByDm(gxyyYyxx.getSqlxdm());
                if (sqlx != null) {
                    gxyyYyxx.setSqlxmc(sqlx.getMc());
                }
            }
        }
        if (StringUtils.isNotBlank(gxyyYyxx.getSqlxmc())) {
            hashMap.put("sqlxmc", gxyyYyxx.getSqlxmc());
        }
        if (StringUtils.equals(code, "0000")) {
            // A caller-supplied yyh is kept. A new one is generated only when yyh is blank and the
            // booking has passed.
            if (StringUtils.isBlank(gxyyYyxx.getYyh())) {
                if (StringUtils.equals("210381", AppConfig.getProperty("register.dwdm"))) {
                    //根据创建时间和yyh查询当天最大的yyh改成yyh+1
                    Long yyh = getMaxYyhByCzsj();
                    // Zero means no earlier number was found. The first number is then the
                    // yyyyMMdd text of today followed by the sequence formatted with %03d, so
                    // sequence 1 gives the day stamp plus "001". Any other maximum is simply
                    // incremented, so a stored ...001 becomes ...002.
                    if (0 == yyh) {
                        yyh = yyh + 1;
                        //再拼上当天的日期
                        String orderNum = String.format("%03d", yyh);
                        //当前日期
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        String format = dateFormat.format(new Date());
                        yyh = Long.valueOf(format + orderNum);
                    } else {
                        yyh = yyh + 1;
                    }
                    gxyyYyxx.setYyh(yyh.toString());
                } else {
                    // Regions other than 210381 take yyh from PublicUtil.getBusinessOrder.
                    String yyh = PublicUtil.getBusinessOrder();
                    gxyyYyxx.setYyh(yyh);
                }
            }
            // New bookings start with yyzt "0". cancelGxyyYyxx later sets "1" and cashYy sets "2".
            // repeatYy and cancelTime query on these values.
            gxyyYyxx.setYyzt("0");
            gxyyYyxx.setCzsj(new Date(System.currentTimeMillis()));
            Integer lsh = null;
            log4j.info("开始查询lsh："+lsh+"----"+gxyyYyxx.getSlbh());
            // The queue position is only computed when centre, slot and date are all present. For
            // example, 4 bookings already counted gives lsh 5, which is stored as djsx "5" and
            // returned as yysx.
            if (StringUtils.isNotBlank(gxyyYyxx.getDjzxdm()) && StringUtils.isNotBlank(gxyyYyxx.getYysddm()) && gxyyYyxx.getYysj() != null) {
                lsh = getApointPersonNum(gxyyYyxx);
            }
            log4j.info("结束查询lsh："+lsh+"----"+gxyyYyxx.getSlbh());

            if (lsh != null) {
                gxyyYyxx.setDjsx(Integer.toString(lsh));
            }
            log4j.info("开始保存预约信息lsh："+lsh+"-----"+ JSON.toJSONString(gxyyYyxx));
            // The code returned by the save replaces the validation code, so every later step
            // depends on the insert having succeeded.
            code = yyxxService.saveGxyyYyxx(DesensitizedUtils.getBeanByJsonObj(gxyyYyxx, GxyyYyxx.class, "dataTm"));
            log4j.info("开始保存预约信息code："+code);
            if (StringUtils.equals(code, "0000")) {
                // handleYyxx catches its own exceptions, so a failed push or SMS never changes the
                // code returned to the caller.
                handleYyxx(gxyyYyxx.getYyh(), gxyyYyxx.getLxdh(), AppConfig.getProperty("model.yy.success"));
                String yyzxmodel = AppConfig.getProperty("model.yy.zx.success");
                String yyzxlxdh = AppConfig.getProperty("model.yy.zx.lxdh");
                String yyzxrole = AppConfig.getProperty("model.yy.zx.role");
                // Numbers for the centre SMS come from the comma-separated model.yy.zx.lxdh list.
                // When that list is blank, they come from users holding the role in
                // model.yy.zx.role. The add below runs only in that blank case, when phones is
                // still the mutable ArrayList rather than the fixed-size Arrays.asList view.
                List<String> phones = new ArrayList<>();
                if (StringUtils.isNotBlank(yyzxlxdh)) {
                    phones = Arrays.asList(yyzxlxdh.split(","));
                }
                // 根据角色获取手机号
                if (StringUtils.isBlank(yyzxlxdh) && StringUtils.isNotBlank(yyzxrole)) {
                    Map map = new HashMap(1);
                    map.put("roleId", yyzxrole);
                    List<String> ldxhs = userService.getUserLxdhByRole(map);
                    if (CollectionUtils.isNotEmpty(ldxhs)) {
                        for (String ldxh : ldxhs) {
                            // 解码
                            ldxh = AESEncrypterUtil.DecryptNull(ldxh, Constants.AES_KEY);
                            phones.add(ldxh);
                        }
                    }
                }
                // The centre notice needs a template and at least one number. phone is passed as
                // null, so only the list is used.
                boolean flag = StringUtils.isNoneBlank(yyzxmodel) && (StringUtils.isNotBlank(yyzxlxdh) || CollectionUtils.isNotEmpty(phones));
                if (flag) {
                    handleZxYyxx(gxyyYyxx, null, yyzxmodel, phones);
                }
            }
        }
        // Only the first registration-centre row is used for the phone, address and name returned.
        if (StringUtils.equals(code, "0000")) {
            GxyyYysd gxyyYysd = apointDao.getByYysddm(gxyyYyxx.getYysddm());
            List<GxyyDjzx> gxyyDjzxList = apointDao.getRegisterCenter(gxyyYyxx.getDjzxdm());
            if (CollectionUtils.isNotEmpty(gxyyDjzxList)) {
                hashMap.put("djzxdh", gxyyDjzxList.get(0).getDjzxdh());
                hashMap.put("djzxdz", gxyyDjzxList.get(0).getDjzxdz());
                hashMap.put("djzxmc", gxyyDjzxList.get(0).getDjzxmc());
            }
            if (gxyyYysd != null) {
                hashMap.put("yysdms", gxyyYysd.getYysdms());
            }
            hashMap.put("yyh", gxyyYyxx.getYyh());
            hashMap.put("yysj", gxyyYyxx.getYysj());
            hashMap.put("yysx", gxyyYyxx.getDjsx());
        }
        // The code is always put into the map, so callers read the outcome from the "code" key
        // even when other keys are missing.
        hashMap.put("code", code);
        return hashMap;
    }

    private Long getMaxYyhByCzsj() {
        Long maxYyh = apointDao.getMaxYyhByCzsj();
        return maxYyh;
    }


    /**
     * Counts every booking for the centre, slot and date, with no status filter, and returns count
     * + 1. It returns null when any of the three is missing. No capacity limit is applied here.
     * synchronized serialises callers only within this instance.
     */
    @Override
    public synchronized Integer getApointPersonNum(GxyyYyxx gxyyYyxx) {
        Integer lsh = null;
        if (StringUtils.isNotBlank(gxyyYyxx.getDjzxdm()) && StringUtils.isNotBlank(gxyyYyxx.getYysddm()) && gxyyYyxx.getYysj() != null) {
            //查预约所有的数量
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("djzxdm", gxyyYyxx.getDjzxdm());
            paramMap.put("djsddm", gxyyYyxx.getYysddm());
            paramMap.put("yysj", gxyyYyxx.getYysj());
            //获取已预约的总记录数
            int allRs = yyxxService.getYyzrs(paramMap);
            lsh = allRs + 1;
        }
        return lsh;
    }

    /**
     * Counts bookings for the centre, djlxdm and date whose shzt is 1 or 2, then reads the limit
     * yyrssx from the first GxYySqlxDjzxRel row. It returns count + 1 only while count < limit.
     * Example: limit 20 with 19 counted returns 20, and 20 counted returns null. It also returns
     * null when no rel row exists or an input is missing.
     */
    @RedissonLock(lockKey = "redisson_lock_yyrssfym", description = "获取预约人数的数量", waitTime = 60, leaseTime = 30)
    public synchronized Integer getApointPersonNumBySqlx(GxyyYyxx gxyyYyxx) {
        Integer lsh = null;
        if (StringUtils.isNotBlank(gxyyYyxx.getDjzxdm()) && StringUtils.isNotBlank(gxyyYyxx.getDjlxdm()) && gxyyYyxx.getYysj() != null) {
            //通过登记中心、登记类型、预约时间获取 所有的数量
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("djzxdm", gxyyYyxx.getDjzxdm());
            paramMap.put("djlxdm", gxyyYyxx.getDjlxdm());
            paramMap.put("yysj", gxyyYyxx.getYysj());
            List shzt = new ArrayList();
            //只统计审核状态为1、2的预约记录
            shzt.add("1");
            shzt.add("2");
            paramMap.put("shzt", shzt);
            int allRs = yyxxService.getYyzrs(paramMap);
            //通过登记中心和申请类型，获取定义的预约人数上限
            paramMap.clear();
            paramMap.put("djzxdm", gxyyYyxx.getDjzxdm());
            paramMap.put("sqlxdm", gxyyYyxx.getDjlxdm());
            List<GxYySqlxDjzxRel> gxYySqlxDjzxRelList = yyxxService.getSqlxDjzxRelByMap(paramMap);
            if (CollectionUtils.isNotEmpty(gxYySqlxDjzxRelList)) {
                Integer yyrssx = gxYySqlxDjzxRelList.get(0).getYyrssx();
                if (allRs < yyrssx) {
                    lsh = allRs + 1;
                }
            }
        }
        return lsh;
    }

    /**
     * The map must hold a "yyh" entry, because it is read with toString. The method marks the
     * record cancelled with the current time and the optional canceller. It may put the booker on
     * the yyhmd list, then sends the cancel SMS in the background. It returns "2006" when no
     * record matches yyh.
     */
    @Override
    public String cancelGxyyYyxx(Map yyh) {
        String code = "0000";
        GxyyYyxx gxyyYyxx = yyxxService.getGxyyYyxxByYyh(yyh.get("yyh").toString());
        if (gxyyYyxx != null) {
            gxyyYyxx.setYyzt("1");
            gxyyYyxx.setQxsj(new Date());
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(yyh.get("qxyyr")))){
               gxyyYyxx.setQxyyr(yyh.get("qxyyr").toString());
            }
            yyxxService.updateGxyyYyxx(gxyyYyxx);
            // The update runs first, so the cancellation just made is counted by forbidYy. The
            // cancellation that reaches the limit is therefore the one that sets yyhmd to "1".
            if (forbidYy(gxyyYyxx.getYyrzjh())) {
                User user = new User();
                User userYyr = userService.getUserByZjh(gxyyYyxx.getYyrzjh());
                //取消次数达到上限时标记预约人
                if (userYyr != null && StringUtils.isNotBlank(userYyr.getUserGuid())) {
                    user.setUserGuid(userYyr.getUserGuid());
                    user.setYyhmdUpdateUser(gxyyYyxx.getQxyyr());
                    user.setYyhmdUpdateTime(new Date());
                    user.setYyhmd("1");
                    userService.updateUserYyhmd(user);
                } else {
                    logger.error(gxyyYyxx.getYyrzjh() + "cancelGxyyYyxx 获取预约人USER 失败 " + "200614");
                }
            }

            // Each call creates a one-thread executor with a queue of one. The task shuts it down
            // in finally, so the thread ends after the single SMS task. The method returns without
            // waiting, and exceptions from the send are dropped.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
            threadPoolExecutor.execute(() -> {
                try {
                    handleYyxx(gxyyYyxx.getYyh(), gxyyYyxx.getLxdh(), AppConfig.getProperty("model.yy.cancel"));
                } catch (Exception e) {
                    return;
                } finally {
                    threadPoolExecutor.shutdown();
                }
            });
        } else {
            code = "2006";
        }
        return code;
    }

    /**
     * Checks a booking in a fixed order and returns the first failure, or "0000". Most later steps
     * run only while the code is still "0000". Where checks resolve values, they write them back
     * into gxyyYyxx: yyrzjh in encrypted form and yyrbs as the user's GUID.
     */
    @Override
    public String checkYyxx(GxyyYyxx gxyyYyxx, String token) {
        String code = "0000";
        // When decrypting yyrzjh gives a blank result, the value is treated as plain text. It is
        // encrypted, used to look up the user, and written back encrypted. A user whose yyhmd is
        // "1" gets 200625 here. The field checks below only overwrite that code when a field is
        // blank.
        if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(gxyyYyxx.getYyrzjh(), Constants.AES_KEY))) {
            String yyrzjh = AESEncrypterUtil.Encrypt(gxyyYyxx.getYyrzjh(), Constants.AES_KEY);
            User user = userService.getUserByZjh(yyrzjh);
            if (user != null && StringUtils.equals(user.getYyhmd(), "1")) {
                code = "200625";
            }
            gxyyYyxx.setYyrzjh(yyrzjh);
        }
        //判断预约人身份标识
        if (StringUtils.isBlank(gxyyYyxx.getYyrbs())) {
            code = "20061";
        } else if (StringUtils.isBlank(gxyyYyxx.getYyrmc())) {
            code = "20062";
        } else if (StringUtils.isBlank(gxyyYyxx.getYyrzjh())) {
            code = "20063";
        } else if (StringUtils.isBlank(gxyyYyxx.getLxdh())) {
            code = "20064";
        } else if (StringUtils.isBlank(gxyyYyxx.getDjzxdm())) {
            code = "20065";
        } else if (StringUtils.isBlank(gxyyYyxx.getYyly())) {
            code = "200611";
        }
        User user = null;
        // yyrbs "ry" skips the user lookup. Any other value must resolve through getUserByOption,
        // and yyrbs is replaced by that user's GUID, otherwise 200615.
        if (StringUtils.equals(code, "0000") && StringUtils.isNotBlank(gxyyYyxx.getYyrbs()) && !StringUtils.equals("ry", gxyyYyxx.getYyrbs())) {
            user = userService.getUserByOption(gxyyYyxx.getYyrbs());
            if (user != null) {
                gxyyYyxx.setYyrbs(user.getUserGuid());
            } else {
                code = "200615";
            }
        }
        if (StringUtils.equals(code, "0000")) {
            // The registration centre must exist (20066). The slot is checked only when yysddm is
            // given (20068).
            GxyyDjzx gxyyDjzx = zdService.getGxYyDjzx(gxyyYyxx.getDjzxdm(), null);
            if (gxyyDjzx == null) {
                code = "20066";
            }
        }
        if (StringUtils.equals(code, "0000") && StringUtils.isNotBlank(gxyyYyxx.getYysddm())) {
            GxyyYysd gxyyYysd = zdService.getGxYySdByDm(gxyyYyxx.getYysddm());
            if (gxyyYysd == null) {
                code = "20068";
            }
        }
        // The booking date must be one of the dates from getYyDate for yyts days, where yyts
        // defaults to "10". It is compared as DATE_FORMAT text, and a date outside the list gives
        // 200629. Region 320281 also accepts today by appending it to the list.
        if (gxyyYyxx != null && gxyyYyxx.getYysj() != null && StringUtils.equals(code, "0000") && gxyyYyxx.getYysj() != null && StringUtils.isNotBlank(DateUtils.formatTime(gxyyYyxx.getYysj(), DateUtils.DATE_FORMAT))) {
            String yyts = "";
            //默认预约天数
            if (StringUtils.isNotBlank(AppConfig.getProperty("yyts"))) {
                yyts = AppConfig.getProperty("yyts");
            } else {
                yyts = "10";
            }
            List<String> date = new ArrayList<>();
            //预约的可以预约的日期列表
            if (StringUtils.isNotBlank(yyts)) {
                date = apointModelService.getYyDate(yyts);
            }
            if (StringUtils.equals("320281",AppConfig.getProperty("register.dwdm"))){
                Date datee = new Date();//当前日期
                String time = DateUtils.formatTime(datee, DateUtils.DATE_FORMAT);//格式化当前日期
                date.add(time);
            }

            logger.info("datedatedatedate=="+JSON.toJSONString(date));
            logger.info("gxyyYyxx.getYysj(),=="+gxyyYyxx.getYysj());
            if (!date.contains(DateUtils.formatTime(gxyyYyxx.getYysj(), DateUtils.DATE_FORMAT))) {
                code = "200629";
            }
        }
        // thatday = -1 switches off the daily check. With thatday 3 and three cancellations today,
        // the result is 200617. Otherwise forbidYy decides on 200614.
        if (StringUtils.equals(code, "0000") && StringUtils.isNotBlank(gxyyYyxx.getYyrzjh())) {
            int thatday = PublicUtil.changeStrToInt(AppConfig.getProperty("thatday"));
            if (thatday != -1 && cancelTime(gxyyYyxx.getYyrzjh()) >= thatday) {
                code = "200617";
            } else if (forbidYy(gxyyYyxx.getYyrzjh())) {
                code = "200614";
            }
        }
        // This duplicate check for region 230100 runs whatever the current code is. A match sets
        // 200612 even after an earlier failure. The empty list means no shzt filter is applied.
        if (StringUtils.equals("230100", Constants.register_dwdm)) {
            List list = new ArrayList();
            if (repeatYy(gxyyYyxx.getYyrzjh(), gxyyYyxx.getYysj(), null, null, list)) {
                code = "200612";
            }
        }
        // An slbh that already has a booking gives 200618, which saveGxyyYyxx then handles by
        // replacing the earlier booking.
        if (StringUtils.equals(code, "0000") && StringUtils.isNotBlank(gxyyYyxx.getSlbh())) {
            ArrayList<String> list = new ArrayList<>();
            list.add(gxyyYyxx.getSlbh());
            List<Map> restlt = apointModelService.checkSfyyBySlbh(list);
            if (CollectionUtils.isNotEmpty(restlt)) {
                code = "200618";
            }
        }
        return code;
    }

    /**
     * @param hashMap
     * @return java.lang.String
     * @description 验证验证码及预约信息
     */
    @Override
    public String checkYyxxAndYzm(HashMap hashMap, String token, HttpServletRequest request) {
        String code = null;
        if (StringUtils.equals("true", AppConfig.getProperty("yzm.use")) && hashMap.containsKey("yzm")) {
            code = yzmModelService.vertifyYzm(hashMap, request);
        } else if (hashMap.containsKey("yzmlx") && StringUtils.equals("pic", hashMap.get("yzmlx").toString())) {
            HttpSession session = request.getSession();
            logger.info("验证的时候取到的值1：" + CommonUtil.formatEmptyValue(session.getAttribute("rand")));
            // In the picture mode the map must also hold "yzm", because its toString is called.
            logger.info("验证的时候取到的值2：" + hashMap.get("yzm").toString());
            if (StringUtils.equals(hashMap.get("yzm").toString(), CommonUtil.formatEmptyValue(session.getAttribute("rand")))) {
                code = "0000";
                // Removing the stored value makes a picture code usable for one successful check
                // only.
                session.removeAttribute("rand");
            } else {
                code = "20081";
            }
        } else {
            code = "0000";
        }
        if (StringUtils.equals("0000", code)) {
            // Values from the user record fill only fields the request left blank, so explicit
            // input takes precedence.
            GxyyYyxx gxyyYyxx = PublicUtil.getBeanByJsonObj(hashMap, GxyyYyxx.class);
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userId")))) {
                User user = userService.selectByPrimaryKey(hashMap.get("userId").toString());
                if (null != user && StringUtils.isNotBlank(user.getUserGuid())) {
                    //手机号 身份证号 yyrbs
                    if (StringUtils.isBlank(gxyyYyxx.getLxdh())) {
                        gxyyYyxx.setLxdh(user.getLxDh());
                    }
                    if (StringUtils.isBlank(gxyyYyxx.getYyrzjh())) {
                        gxyyYyxx.setYyrzjh(user.getUserZjid());
                    }
                    if (StringUtils.isBlank(gxyyYyxx.getYyrbs())) {
                        gxyyYyxx.setYyrbs(user.getUserGuid());
                    }
                    if (StringUtils.isBlank(gxyyYyxx.getYyrmc())) {
                        gxyyYyxx.setYyrmc(user.getRealName());
                    }
                }
            }
            code = checkYyxx(gxyyYyxx, token);
        }

        return code;
    }

    /**
     * @param yyrzjh
     * @param yysj
     * @return boolean
     * @description 判断是否重复预约
     */
    public boolean repeatYy(String yyrzjh, Date yysj, String djlxdm, String sfyy, List shzt) {
        boolean repeat = false;
        HashMap hashMap = new HashMap();
        hashMap.put("yyrzjh", yyrzjh);
        if (StringUtils.isNotBlank(djlxdm)) {
            hashMap.put("djlxdm", djlxdm);
        }
        hashMap.put("yyzt", "0");
        if (StringUtils.isNotBlank(sfyy)) {
            hashMap.put("sfyy", sfyy);
        } else {
            hashMap.put("yysj", yysj);
        }
        if (CollectionUtils.isNotEmpty(shzt)) {
            hashMap.put("shzt", shzt);
        }
        List<GxyyYyxx> gxyyYyxxList = yyxxService.getGxyyYyxxByMap(hashMap);
        if (CollectionUtils.isNotEmpty(gxyyYyxxList)) {
            repeat = true;
        }
        return repeat;
    }

    /**
     * @param yyrzjh
     * @return int
     * @description 统计预约人当天取消预约的次数
     */
    public int cancelTime(String yyrzjh) {
        int i = 0;
        HashMap hashMap = new HashMap();
        hashMap.put("yyrzjh", yyrzjh);
        hashMap.put("yyzt", "1");
        hashMap.put("qxsjDay", new Date());
        List<GxyyYyxx> gxyyYyxxList = yyxxService.getGxyyYyxxByMap(hashMap);
        if (CollectionUtils.isNotEmpty(gxyyYyxxList)) {
            i = gxyyYyxxList.size();
        }
        return i;
    }

    /**
     * @param yyrzjh
     * @return boolean
     * @description 判断取消的次数达到了上限
     */
    public boolean forbidYy(String yyrzjh) {

        boolean forbid = false;
        int canceltime = PublicUtil.changeStrToInt(AppConfig.getProperty("canceltimes"));
        GxyyYyxx gxyyYyxx = yyxxService.lastCancelGxyyYyxx(yyrzjh);
        if (gxyyYyxx != null && gxyyYyxx.getQxsj() != null && canceltime != -1) {
            DateTime cancel = new DateTime(gxyyYyxx.getQxsj());
            if (cancel.plusDays(AppConfig.getIntProperty("future_days")).isAfterNow()) {
                HashMap hashMap = new HashMap();
                hashMap.put("yyrzjh", yyrzjh);
                hashMap.put("yyzt", "1");
                hashMap.put("qxqssj", cancel.minusDays(AppConfig.getIntProperty("within_qxts")).toDate());
                hashMap.put("qxjssj", gxyyYyxx.getQxsj());
                List<GxyyYyxx> gxyyYyxxList = yyxxService.getGxyyYyxxByMap(hashMap);
                if (gxyyYyxxList.size() >= canceltime) {
                    forbid = true;
                }
            }
        }
        return forbid;
    }

    /**
     * @param yysj
     * @return GxyyJjr
     * @description 根据预约日期判断节假日
     */
    @Override
    public GxyyJjr getGxyyJjr(Date yysj) {
        GxyyJjr gxyyJjr = null;
        if (yysj != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String jjr = dateFormat.format(yysj);
            gxyyJjr = yyxxService.getGxyyJjr(jjr);
        }
        return gxyyJjr;
    }

    /**
     * @param sqlxdm
     * @return String
     * @description 根据申请类型代码获取申请类型名称
     */
    @Override
    public String getSqlxMc(String sqlxdm) {
        // Plain pass-through to ApointDao.
        return apointDao.getSqlxMc(sqlxdm);
    }

    @Override
    public List<Map> getSyGxyyYyxx() {
        return apointDao.getSyGxyyYyxx();
    }

    @Override
    public void updateGxYyYyxx(GxyyYyxx gxyyYyxx) {
        apointDao.updateGxYyYyxx(gxyyYyxx);
    }

    @Override
    public void updateGxYyYyxxYyh(Map map) {
        apointDao.updateGxYyYyxxYyh(map);
    }

    @Override
    public List<String> getYyDate(String daynum) {
        List list = new ArrayList();
        try {
            if (StringUtils.isBlank(daynum)) {
                daynum = AppConfig.getProperty("yyts");
            }
            int dateNum = Integer.parseInt(daynum);
            //判断是否有开始预约的时间参数
            String ksyysj = AppConfig.getProperty("ksyysj");
            // The offset starts at 1, so today is excluded unless yyxx.sfyydt is "true".
            int i = 1;
            //判断是否可以预约当天
            String sfyydt = AppConfig.getProperty("yyxx.sfyydt");
            if (StringUtils.isNotBlank(sfyydt) && StringUtils.equals(sfyydt, "true")) {
                i = 0;
            }
            Date ksyyDate = new Date();
            // ksyysj is a count of lead working days before booking opens. Example: ksyysj "2", no
            // holidays, and today not a holiday give a start of the day after tomorrow. The main
            // loop then begins three days from today.
            if (StringUtils.isNotBlank(ksyysj)){
                int DateH = ksyyDate.getHours();    // 获取小时
                int DateM = ksyyDate.getMinutes();  // 获取分钟
                // In region 220100, requests at or after 16:30 move the start forward by 86400000
                // ms, which is 24 hours.
                boolean flag = StringUtils.equals("220100", Constants.register_dwdm) && (DateH > 16 || (DateH == 16 && DateM >= 30));
                if (flag) {//超过16：30分就顺延一天
                    ksyyDate = new Date(ksyyDate.getTime() + 86400000L);
                }
                if (StringUtils.equals("true", AppConfig.getProperty("is.delayed.half.day"))) {
                    log4j.info("当前申请时间的半天不可预约，往后延迟半天");
                    // With is.delayed.half.day "true", an afternoon request moves the start a day
                    // later. A morning request instead raises dateNum by one, so one extra date is
                    // listed.
                    if (cn.syvatec.estateplat.register.common.util.DateUtils.startBiggerEqualThanEnd(cn.syvatec.estateplat.register.common.util.DateUtils.formateToStrHMDate(new Date()), "12:00")) {
                        ksyyDate = cn.syvatec.estateplat.register.common.util.DateUtils.addDay(ksyyDate, 1);
                    } else {
                        dateNum++;
                    }
                }
                //从开始日期起找到第一个非节假日，作为新的开始日期
                for (int k = 0; k <= 365; k++) {
                    Date date = cn.syvatec.estateplat.register.common.util.DateUtils.addDay(ksyyDate, k);
                    GxyyJjr gxyyJjr = getGxyyJjr(date);
                    if (gxyyJjr == null) {
                        ksyyDate = date;
                        break;
                    }
                }
                // The set keeps insertion order, and the list is rebuilt from it each pass so its
                // size tracks the number of distinct working days found so far.
                LinkedHashSet<String> set = new LinkedHashSet<>(Integer.parseInt(ksyysj));
                List<String> ksyysjList = new ArrayList<String>();
                int j = 1;
                //从开始日期往后取ksyysj个非节假日
                while (ksyysjList.size() < Integer.parseInt(ksyysj)) {
                    Date date = cn.syvatec.estateplat.register.common.util.DateUtils.addDay(ksyyDate, j);
                    GxyyJjr gxyyJjr = getGxyyJjr(date);
                    if (gxyyJjr == null) {
                        set.add(DateUtils.formatTime(date, DateUtils.DATE_FORMAT));
                    }
                    ksyysjList.clear();
                    ksyysjList.addAll(set);
                    j++;
                }
                //以第ksyysj个非节假日作为开始日期
                if (Integer.parseInt(ksyysj) >= 1) {
                    ksyyDate = cn.syvatec.estateplat.register.common.util.DateUtils.StringToDate(ksyysjList.get(Integer.parseInt(ksyysj) - 1));
                }
            } else {
                if (StringUtils.equals("true", AppConfig.getProperty("is.delayed.half.day"))) {
                    log4j.info("当前申请时间的半天不可预约，往后延迟半天");
                    if (cn.syvatec.estateplat.register.common.util.DateUtils.startBiggerEqualThanEnd(cn.syvatec.estateplat.register.common.util.DateUtils.formateToStrHMDate(new Date()), "12:00")) {
                        ksyyDate = cn.syvatec.estateplat.register.common.util.DateUtils.addDay(ksyyDate, 1);
                    } else {
                        dateNum++;
                    }
                }
            }

            //从开始日期往后取dateNum个非节假日
            while (list.size() < dateNum && StringUtils.isBlank(AppConfig.getProperty("yyrq.notjjr"))) {
                Date date = cn.syvatec.estateplat.register.common.util.DateUtils.addDay(ksyyDate, i);
                GxyyJjr gxyyJjr = getGxyyJjr(date);
                if (gxyyJjr == null) {
                    list.add(DateUtils.formatTime(date, DateUtils.DATE_FORMAT));
                }
                i++;
            }
            //配置了节假日中也可预约的日期
            if(StringUtils.isNotBlank(AppConfig.getProperty("yyrq.notjjr"))) {
                int a = i;//偏移量。当前日期为或者是开始日期
                List<String> notJjrList = Arrays.asList(AppConfig.getProperty("yyrq.notjjr").split(","));
                // Unless same-day booking is enabled, today's yyyy-MM-dd text is removed from the
                // whitelist. Entries must use that text form to be removed here, and must match
                // the DATE_FORMAT text to be added below.
                if(!StringUtils.isNotBlank(sfyydt) || !StringUtils.equals(sfyydt, "true")){
                    //判断是否包含当前日期，是则移除。
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = sdf.format(new Date());
                    List arrList = new ArrayList<String>(notJjrList);
                    Iterator<String> itr = arrList.iterator();
                    while (itr.hasNext()){
                        //判断是当天日期
                        if(StringUtils.equals(itr.next(), today)){
                            itr.remove();
                        }
                    }
                    notJjrList = arrList;
                }
                if(CollectionUtils.isNotEmpty(notJjrList)){
                    while (list.size() < dateNum){
                        Date date = cn.syvatec.estateplat.register.common.util.DateUtils.addDay(ksyyDate,a);
                        GxyyJjr gxyyJjr = getGxyyJjr(date);
                        String time=DateUtils.formatTime(date, DateUtils.DATE_FORMAT);
                        // Working days are always added. A holiday is added only when its
                        // DATE_FORMAT text is in the whitelist.
                        if (gxyyJjr == null) {
                            list.add(time);
                        }else{
                            //为节假日的情况下，判断是否在指定的列表里，如果在则进行添加
                            if(notJjrList.contains(time)){
                                list.add(time);
                            }
                        }
                        a++;
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
        return list;
    }

    @Override
    public String checkYySdByDate(HashMap hashMap) {
        String code = "0000";
        //校验登记中心和预约日期
        boolean flag = (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("djzxmc"))) || StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("djzxdm"))))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("yysj")));
        if (flag) {
            String yysj = CommonUtil.formatEmptyValue(hashMap.get("yysj"));
            if (!StringUtils.contains(yysj, "-")) {
                code = "0012";
                return code;
            }
            LocalDate localDate = LocalDate.now();
            LocalDate yyrq = LocalDate.parse(hashMap.get("yysj").toString());
            //如果预约的日期在当前日期之前,代表已经过去了。
            if (yyrq.isBefore(localDate)) {
                code = "200620";
            }
            if (StringUtils.equals("0000", code)) {
                // 校验登记中心是否存在
                GxyyDjzx gxyyDjzx = zdService.getGxYyDjzx(CommonUtil.formatEmptyValue(hashMap.get("djzxdm")), CommonUtil.formatEmptyValue(hashMap.get("djzxmc")));
                if (gxyyDjzx == null) {
                    code = "20066";
                }
            }
        } else {
            code = "0001";
        }
        return code;
    }

    @Override
    public List<GxyyYysd> getYysd(HashMap hashMap) {
        return zdService.getUseGxYyYysdList(hashMap);
    }

    @Override
    public String checkYysd(HashMap hashMap) {
        String code = "0000";
        if (hashMap.get("yysddm") != null) {
            HashMap paramMap = new HashMap();
            paramMap.put("dm", hashMap.get("yysddm"));
            List<GxyyYysd> gxyyYysdList = zdService.getGxyyYysdByMap(paramMap);
            if (CollectionUtils.isEmpty(gxyyYysdList)) {
                code = "20068";
            }
        } else {
            code = "20067";
        }
        //校验预约日期
        if (StringUtils.equals(code, "0000")) {
            code = checkYySdByDate(hashMap);
            //判断预约时段是否有可预约的人数。
            if (StringUtils.equals(code, "0000")) {
                List<GxyyYysd> gxyyYysdList = getYysd(hashMap);
                if (CollectionUtils.isEmpty(gxyyYysdList)) {
                    code = "200621";
                }
            }
        }
        return code;
    }

    @Override
    public String checkYysdBySqlx(Map map) {
        //判断预约时段是否有可预约的人数。
        // 区分登记类型容量使用
        String code = "0000";
        String djzxmc = CommonUtil.formatEmptyValue(map.get("djzxmc"));
        String djzxdm = CommonUtil.formatEmptyValue(map.get("djzxdm"));
        String yysj = CommonUtil.formatEmptyValue(map.get("yysj"));
        String yysddm = CommonUtil.formatEmptyValue(map.get("yysddm"));
        String djlxdm = CommonUtil.formatEmptyValue(map.get("djlxdm"));
        if (StringUtils.isBlank(yysj)) {
            code = "200616";
        } else if (!StringUtils.contains(yysj, "-")) {
            code = "0012";
        }
        if (StringUtils.isBlank(djlxdm)) {
            code = "20069";
        }
        if (StringUtils.isBlank(yysddm)) {
            code = "20067";
        }

        if (StringUtils.equals("0000", code)) {
            if (StringUtils.isAnyBlank(djzxdm,djzxmc)){
                code = "20065";
            }else {
                // A non-blank djzxmc is guaranteed here by the isAnyBlank check.
                GxyyDjzx gxyyDjzx = zdService.getGxYyDjzx(CommonUtil.formatEmptyValue(map.get("djzxdm")), map.get("djzxmc").toString());
                if (gxyyDjzx == null) {
                    code = "20066";
                }
            }

        }

        if (StringUtils.equals("0000", code)) {
            //通过登记中心、登记类型、预约时间获取 所有的数量
            GxyyYyxx gxyyYyxx = new GxyyYyxx();
            gxyyYyxx.setDjzxdm(djzxdm);
            gxyyYyxx.setDjlxdm(djlxdm);
            gxyyYyxx.setYysj(cn.syvatec.estateplat.register.common.util.DateUtils.StringToDate(yysj, "yyyy-MM-dd"));
            Integer lsh = getApointPersonNumBySqlx(gxyyYyxx);
            if (lsh == null || lsh.intValue()<=0) {
                code = "200621";
            }
        }
        return code;
    }

    /**
     * @description 分页获取预约信息
     */
    @Override
    public List<HashMap> queryYyxxByPage(HashMap hashMap) {
        HashMap map = new HashMap();
        map.putAll(hashMap);
        boolean flag=("3").equals(map.get("yyzt"))&&(null==map.get("sfgq")||("").equals(map.get("sfgq")));
        boolean flag1=("0").equals(hashMap.get("yyzt"))&&(null==map.get("sfgq")||("").equals(map.get("sfgq")));
        if(flag){
            map.put("sfgq","1");
            map.put("yyzt","0");
        }else if(flag1){
            map.put("sfgq","0");
        }
        List<HashMap> yyxxList = yyxxService.queryYyxxByPage(map);
        //查询预约对应的评价内容
        for (HashMap yyxx : yyxxList) {
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(yyxx.get("yyh")))) {
                HashMap paramMap = new HashMap();
                paramMap.put("yybh", yyxx.get("yyh"));
                yyxx.put("gxYyEvaluate", evaluateService.queryOneEvaluateByMap(paramMap));
            }
        }
        return yyxxList;
    }

    /**
     * Does nothing for a blank yyh. Region 230100 also pushes the booking through
     * exchangeModelService; push errors are logged and the SMS still goes. phone is decrypted with
     * the AppConfig AES_KEY. The SMS is sent only when both phone and template are present. The
     * outer catch means callers never see an exception.
     */
    public void handleYyxx(String yyh, String phone, String model) {
        try {
            //推送预约信息并发送短信
            if (StringUtils.isNotBlank(yyh)) {
                try {
                    if (StringUtils.equals("230100", AppConfig.getProperty("register.dwdm"))) {
                        exchangeModelService.yyxxToPublic(yyh);
                    }
                } catch (Exception e) {
                    logger.error("推送预约出错:", e);
                }
                if (StringUtils.isNotBlank(phone)) {
                    phone = AESEncrypterUtil.DecryptNull(phone, AppConfig.getProperty("AES_KEY"));
                }
                //预约信息短信发送出现错误时，输入错误日志信息后，继续执行
                if (StringUtils.isNotBlank(phone) && StringUtils.isNotBlank(model)) {
                    sendYyMsg(yyh,phone,model);
                }
            }
        } catch (Exception e) {
            logger.error("预约信息推送和短信发送失败", e);
        }
    }

    @Override
    public void sendYyMsg(String yyh,String phone,String yyModel) {
        HashMap hashMap = new HashMap();
        hashMap.put("yyh", yyh);

        //按短信渠道组装短信内容
        String smsType=CommonUtil.formatEmptyValue(AppConfig.getProperty("sms.choose"));
        boolean isWuxia=StringUtils.equalsIgnoreCase(smsType,"mobileInfo") || StringUtils.equalsIgnoreCase(smsType,"aliyun") || StringUtils.equalsIgnoreCase(smsType,"ums") || StringUtils.equalsIgnoreCase(smsType,"tx") || StringUtils.equalsIgnoreCase(smsType,"tz") || StringUtils.equalsIgnoreCase(smsType,"yunMas")|| StringUtils.equalsIgnoreCase(smsType,"dxqxt");
        if(isWuxia) {
            // At this point the query map holds only yyh, so it selects the booking itself. Only
            // the first row is read.
            List<GxyyYyxx> apointInfo = apointDao.getGxyyYyxxByMap(hashMap);
            logger.info("apointInfo:" + JSON.toJSONString(apointInfo));
            String yysj = "";
            String djlx = "";
            String djzx = "";
            String djzxdh = "";
            String djzxdz = "";
            String yysdms = "";
            String yyrmc = "";
            if (CollectionUtils.isNotEmpty(apointInfo)) {
                phone.substring(phone.length() - 4, phone.length());
                //预约信息不为空的情况下才如下操作
                if (null != apointInfo.get(0).getYysj()) {
                    yysj = DateUtils.formatTime(apointInfo.get(0).getYysj(), DateUtils.DATE_FORMAT);
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getDjlxdm())) {
                    djlx = zdService.getRedisUtilsDictMcByDm("DJLX", CommonUtil.formatEmptyValue(apointInfo.get(0).getDjlxdm()));
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getDjzxmc())) {
                    djzx = CommonUtil.formatEmptyValue(apointInfo.get(0).getDjzxmc());
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getDjzxdh())) {
                    djzxdh = CommonUtil.formatEmptyValue(apointInfo.get(0).getDjzxdh());
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getDjzxdz())) {
                    djzxdz = CommonUtil.formatEmptyValue(apointInfo.get(0).getDjzxdz());
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getYysdms())) {
                    yysdms = CommonUtil.formatEmptyValue(apointInfo.get(0).getYysdms());
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getYyrmc())) {
                    yyrmc = CommonUtil.formatEmptyValue(apointInfo.get(0).getYyrmc());
                }
                hashMap.put("yysj", yysj);
                hashMap.put("djlxmc", djlx);
                hashMap.put("djzx", djzx);
                hashMap.put("djzxmc", djzx);
                hashMap.put("djzxdh", djzxdh);
                hashMap.put("djzxdz", djzxdz);
                hashMap.put("yysdms", yysdms);
                hashMap.put("yyrmc", yyrmc);
            }
        }
        // 增加预约登记类型和时段
        if (StringUtils.equalsIgnoreCase(smsType,"gn")) {
            // For the gn channel the slot text comes from the yysjms column of the first
            // getApointInfos row, looked up by yyh with an empty first argument.
            List<Map<String, Object>> apointInfo = apointDao.getApointInfos("", yyh);
            if (CollectionUtils.isNotEmpty(apointInfo)) {
                String yysdms = CommonUtil.formatEmptyValue(apointInfo.get(0).get("yysjms"));
                String djlxmc = CommonUtil.formatEmptyValue(apointInfo.get(0).get("djlxmc"));
                hashMap.put("yysdms", yysdms);
                hashMap.put("djlxmc", djlxmc);
            }
        }

        // 获取预约信息，用于组装短信中的办理时间和地点
        boolean ischangzhouYy=StringUtils.equalsIgnoreCase(smsType,"smgw") && StringUtils.isNotBlank(AppConfig.getProperty("model.yy.success"));
        // For smgw with a success template configured, yysj becomes the yyyy/MM/dd date joined
        // directly to the slot text, and bldd carries the centre address.
        if (ischangzhouYy){
            List<GxyyYyxx> apointInfo = apointDao.getGxyyYyxxByMap(hashMap);
            String  yysj = "";
            String  djzx = "";
            String  djzxdz = "";
            String  yysdms = "";
            if (CollectionUtils.isNotEmpty(apointInfo)) {
                phone.substring(phone.length() - 4, phone.length());
                //预约信息不为空的情况下才如下操作
                if (null != apointInfo.get(0).getYysj()) {
                    yysj = DateUtils.formatTime( apointInfo.get(0).getYysj(), FastDateFormat.getInstance("yyyy/MM/dd") );
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getDjzxmc())) {
                    djzx = CommonUtil.formatEmptyValue(apointInfo.get(0).getDjzxmc());
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getDjzxdz())) {
                    djzxdz = CommonUtil.formatEmptyValue(apointInfo.get(0).getDjzxdz());
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getYysdms())) {
                    yysdms = CommonUtil.formatEmptyValue(apointInfo.get(0).getYysdms());
                }
                hashMap.put("yysj", yysj+yysdms);
                hashMap.put("bldd", djzxdz);
            }
        }

        boolean isGaoyou=StringUtils.equalsIgnoreCase(smsType,"yunMas");
        if (isGaoyou){
            List<GxyyYyxx> apointInfo = apointDao.getGxyyYyxxByMap(hashMap);
            logger.info("apointInfo1:" + JSON.toJSONString(apointInfo));
            String  yysj = "";
            String  djzxmc = "";
            String  djzx = "";
            String  yysdms = "";
            if (CollectionUtils.isNotEmpty(apointInfo)) {
                phone.substring(phone.length() - 4, phone.length());
                //预约信息不为空的情况下才如下操作
                if (null != apointInfo.get(0).getYysj()) {
                    yysj = DateUtils.formatTime( apointInfo.get(0).getYysj(), FastDateFormat.getInstance("yyyy/MM/dd") );
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getDjzxmc())) {
                    djzxmc = CommonUtil.formatEmptyValue(apointInfo.get(0).getDjzxmc());
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getDjzxmc())) {
                    djzx = CommonUtil.formatEmptyValue(apointInfo.get(0).getDjzxmc());
                }
                if (StringUtils.isNotBlank(apointInfo.get(0).getYysdms())) {
                    yysdms = CommonUtil.formatEmptyValue(apointInfo.get(0).getYysdms());
                }
                hashMap.put("yysj", yysj);
                hashMap.put("djzxmc", djzxmc);
                hashMap.put("djzx", djzx);
                hashMap.put("yysdms", yysdms);
            }
        }



        // The Sms is built before the switch is read. Region 211321 uses yy.sms.use and all others
        // use yzm.use; only the exact value "true" sends.
        Sms sms = smsModelService.getSms(phone, yyModel, hashMap, null);
        //判断是否开启短信发送
        String smsConfig=null;
        if (StringUtils.equals("211321", Constants.register_dwdm)) {
             smsConfig=AppConfig.getProperty("yy.sms.use");
        }else{
            smsConfig=AppConfig.getProperty("yzm.use");
        }
        if(StringUtils.equals("true", smsConfig)){
            logger.info("开始发送短信前。。");
            //发送短信
            smsModelService.sendSmsMsg(sms);
        }
    }

    @Override
    public List<HashMap> queryYyxxByslbh(Map map) {
        return apointDao.queryYyxxByslbh(map);
    }

    @Override
    public String getDjzxdmByShorgid(String orgid) {
        return apointDao.getDjzxdmByShorgid(orgid);
    }

    /**
     * @param hashMap
     * @return LinkedMap
     * @description 预约异常情况管理，根据传入的条件返回不同的预约统计数据
     */
    @Override
    public LinkedMap manageYyxx(HashMap hashMap) {
        LinkedMap data = new LinkedMap();
        String yctjlx = AppConfig.getProperty("yyxx.yytj.yctjlx");
        if (yctjlx == null || !yctjlx.contains("djzx")) {            //登记中心
            List<HashMap> djzxLst = yyxxService.queryYyByDjzx(hashMap);
            data.put("登记中心", djzxLst);
        }
        if (yctjlx == null || !yctjlx.contains("sqlx")) {            //申请类型
            List<HashMap> sqlxLst = yyxxService.queryYyByDjlx(hashMap);
            data.put("申请类型", sqlxLst);
        }
        if (yctjlx == null || !yctjlx.contains("yyzt")) {            // 预约状态
            List<HashMap> yyztLst = yyxxService.queryYyByYyzt(hashMap);
            data.put("预约状态", yyztLst);
        }
        if (yctjlx == null || !yctjlx.contains("yysd")) {            //预约时段
            List<HashMap> yysdLst = yyxxService.queryYyByYysd(hashMap);
            data.put("预约时段", yysdLst);
        }
        if (yctjlx == null || !yctjlx.contains("djlx")) {            // 登记类型
            List<HashMap> djlxLst = yyxxService.queryYyByfDjlx(hashMap);
            data.put("登记类型", djlxLst);
        }
        return data;
    }

    /**
     * 预约信息短信发送给中心。
     *
     * @param gxyyYyxx 预约信息
     * @param phone    手机号码
     * @param model    短信模板id
     * @param phones   手机号码
     */
    public void handleZxYyxx(GxyyYyxx gxyyYyxx, String phone, String model, List<String> phones) {
        try {
            boolean flag = (StringUtils.isNotBlank(phone) || CollectionUtils.isNotEmpty(phones)) && StringUtils.isNotBlank(model);
            if (flag) {
                if (StringUtils.isNotBlank(gxyyYyxx.getYyrmc()) && StringUtils.isNotBlank(gxyyYyxx.getDjzxdm()) && StringUtils.isNotBlank(gxyyYyxx.getYysddm()) && null != gxyyYyxx.getYysj() && null != gxyyYyxx.getCzsj()) {
                    sendZxYyMsg(gxyyYyxx, phone, model, phones);
                } else {
                    logger.error("预约信息短信发送中心失败:预约信息为空" + gxyyYyxx);
                }
            } else {
                logger.error("预约信息短信发送中心失败:电话或者模板为空" + phone + model);
            }
        } catch (Exception e) {
            logger.error("预约信息短信发送中心失败", e);
        }
    }

    /**
     * 预约信息短信发送给中心。
     *
     * @param gxyyYyxx 预约信息
     * @param phone    手机号码
     * @param yyzxModel    短信模板id
     * @param phones   手机号码
     */
    public void sendZxYyMsg(GxyyYyxx gxyyYyxx, String phone, String yyzxModel, List<String> phones) {
        HashMap hashMap = new HashMap();
        List<Map<String, Object>> apointInfosList = apointDao.getApointInfos(gxyyYyxx.getYyrbs(),gxyyYyxx.getYyh());
        //保存登记相关短信 模板需要字段
        hashMap.put("yyrmc",gxyyYyxx.getYyrmc());
        hashMap.put("czsj",DateUtils.formatTime(gxyyYyxx.getCzsj(), DateUtils.DATETIME_FORMAT));
        hashMap.put("yysj",DateUtils.formatTime(gxyyYyxx.getYysj(), DateUtils.DATE_FORMAT));
        hashMap.put("yysdms",apointInfosList.get(0).get("yysdms"));
        hashMap.put("djlxmc",apointInfosList.get(0).get("djlxmc"));
        hashMap.put("djzxmc",apointInfosList.get(0).get("djzxmc"));
        hashMap.put("sqlxmc",gxyyYyxx.getSqlxmc());
        hashMap.put("yyh",gxyyYyxx.getYyh());
        Sms sms = smsModelService.getSms(phone, yyzxModel, hashMap, phones);
        //发送短信
        smsModelService.sendSmsMsg(sms);
    }

    @Override
    public Map getJyyysj(String slbh) {
        return apointDao.getJyyysj(slbh);
    }

    @Override
    public void cashYy(String yyh) {
        if (StringUtils.isNotBlank(yyh)) {
            GxyyYyxx gxyyYyxx = apointDao.getByYybh(yyh);
            if (gxyyYyxx != null) {
                gxyyYyxx.setYyzt("2");
                apointDao.updateGxYyYyxx(gxyyYyxx);
            }
        }
    }

    @Override
    public List<GxyyYyxx> noticeYyxx(Map map) {
        return apointDao.noticeYyxx(map);
    }

    @Override
    public List<HashMap> selectGqYyxx(Map map) {
        return apointDao.selectGqYyxx(map);
    }

    @Override
    public Map getYysdBySqlx(Map map) {
        Map recall = new HashMap();
        String code = "200621";
        String djzxdm = CommonUtil.formatEmptyValue(map.get("djzxdm"));
        String yysj = CommonUtil.formatEmptyValue(map.get("yysj"));
        String djlxdm = CommonUtil.formatEmptyValue(map.get("djlxdm"));
        if (StringUtils.isNoneBlank(djlxdm, djzxdm, yysj)) {
            Map paramMap = new HashMap();
            paramMap.put("sfglyfp", "0");
            List<GxyyYysd> gxyyYysdList = zdService.getGxyyYysdByMap(paramMap);
            List<GxyyYysd> needYysdList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(gxyyYysdList)) {
                for (GxyyYysd gxyyYysd : gxyyYysdList) {
                    if (gxyyYysd != null && StringUtils.isNotBlank(gxyyYysd.getYysddm())) {
                        paramMap.clear();
                        paramMap.put("yysddm", gxyyYysd.getYysddm());
                        paramMap.put("djzxdm", djzxdm);
                        paramMap.put("djlxdm", djlxdm);
                        List<GxyyYysdRel> gxyyYysdRelList = yyxxService.getApointPersonByMap(paramMap);
                        Integer yyzrs = 0;
                        if (CollectionUtils.isNotEmpty(gxyyYysdRelList)) {
                            yyzrs = gxyyYysdRelList.get(0).getYyrs();
                        } else {
                            code = "20068";
                        }
                        //如果预约总人数等于0，则过滤此预约时段
                        if (yyzrs > 0) {
                            //获取已预约的人数
                            paramMap.put("yysj", yysj);
                            List shzt = new ArrayList();
                            //只统计审核状态为1、2的预约记录
                            shzt.add("1");
                            shzt.add("2");
                            paramMap.put("shzt", shzt);

                            int yyyrs = yyxxService.getYyzrs(paramMap);
                            //如果已预约人数大于等于可预约人数，则该预约时段不可预约
                            if (yyyrs >= yyzrs) {
                                continue;
                            }
                            Integer kyyrs = yyzrs - yyyrs;
                            //更新可预约人数
                            gxyyYysd.setYyrs(kyyrs);
                            needYysdList.add(gxyyYysd);
                            code = "0000";
                        }
                    }
                }
                recall.put("data", needYysdList);
            } else {
                code = "20068";
            }
        } else {
            code = "0001";
        }

        recall.put("code", code);
        return recall;
    }

    @Override
    public Map getYysdForAdmin(Map map) {
        Map recall = new HashMap();
        String code = "200621";
        String djzxdm = CommonUtil.formatEmptyValue(map.get("djzxdm"));
        String yysj = CommonUtil.formatEmptyValue(map.get("yysj"));
        String djlxdm = CommonUtil.formatEmptyValue(map.get("djlxdm"));
        if (StringUtils.isNoneBlank(djlxdm, djzxdm, yysj)) {
            Map paramMap = new HashMap();
            paramMap.put("sfglyfp", "1");
            List<GxyyYysd> gxyyYysdList = zdService.getGxyyYysdByMap(paramMap);
            List<GxyyYysd> needYysdList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(gxyyYysdList)) {
                for (GxyyYysd gxyyYysd : gxyyYysdList) {
                    if (gxyyYysd != null && StringUtils.isNotBlank(gxyyYysd.getYysddm())) {
                        paramMap.clear();
                        paramMap.put("yysddm", gxyyYysd.getYysddm());
                        paramMap.put("djzxdm", djzxdm);
                        List<GxyyYysdRel> gxyyYysdRelList = yyxxService.getApointPersonByMap(paramMap);

                        Integer yyzrs = 0;
                        if (CollectionUtils.isNotEmpty(gxyyYysdRelList)) {
                            yyzrs = gxyyYysdRelList.get(0).getYyrs();
                        } else {
                            code = "20068";
                        }
                        //如果预约总人数等于0，则过滤此预约时段
                        if (yyzrs > 0) {
                            //获取已预约的人数
                            paramMap.remove("yysddm");
                            paramMap.put("yyfpsd", gxyyYysd.getYysddm());
                            paramMap.put("yysj", yysj);
                            List shzt = new ArrayList();
                            //只统计审核状态为2的预约记录
                            shzt.add("2");
                            paramMap.put("shzt", shzt);

                            int yyyrs = yyxxService.getYyzrs(paramMap);
                            //如果已预约人数大于等于可预约人数，则该预约时段不可预约
                            if (yyyrs >= yyzrs) {
                                continue;
                            }
                            Integer kyyrs = yyzrs - yyyrs;
                            //更新可预约人数
                            gxyyYysd.setYyrs(kyyrs);
                            needYysdList.add(gxyyYysd);
                            code = "0000";
                        }
                    }
                }
                recall.put("data", needYysdList);
            } else {
                code = "20068";
            }
        } else {
            code = "0001";
        }
        recall.put("code", code);
        return recall;
    }

    @Override
    public void examineYyxx(GxyyYyxx yyxx) {
        if (StringUtils.equals("3", yyxx.getShzt())) {
            if (StringUtils.isBlank(yyxx.getShyj())) {
                throw new WwException("0007");
            }
        }
        apointDao.examineYyxx(yyxx);
    }

    @Override
    public List<GxyyYyxx> getYyxxByZjh(GxyyYyxx gxyyYyxx) {

        String code = null;
        List<GxyyYyxx> gxyyYyxxList = new ArrayList<>();
        //根据预约人证件号和预约时间查询
        if (StringUtils.isNotBlank(gxyyYyxx.getYyrzjh()) && null != gxyyYyxx.getYysj()) {
            gxyyYyxxList = apointDao.getYyxxByZjh(gxyyYyxx);
        } else {
            code = "20063";
        }

        return gxyyYyxxList;
    }

    @Override
    public List<Map> checkSfyyBySlbh(ArrayList<String> list) {
        return apointDao.checkSfyyBySlbh(list);
    }

    /**
     * @param list
     * @return java.util.List<java.util.Map>
     * @description 收件编号查询对应登记中心及是否预约
     */
    @Override
    public List<Map> queryIsYyWithDjzxBySlbh(ArrayList<String> list) {
        List<Map> result = apointDao.queryIsYyWithDjzxBySlbh(list);
        if (CollectionUtils.isNotEmpty(result)) {
            for (Map map : result) {
                if (list.contains(map.get("slbh"))) {
                    list.remove(map.get("slbh"));
                }
            }
        } else {
            result = new ArrayList<>();
        }
        for (String slbh : list) {
            Map map = new HashMap();
            map.put("isYy", "0");
            map.put("djzxmc", "");
            map.put("slbh",slbh);
            result.add(map);
        }
        return result;
    }

    @Override
    public Map getPddhCount (){
        Map resultMap = new HashMap();
        List<Map> dataList = new ArrayList();
        Map xcqData = getdhrs("xcq");
        Map hsqData = getdhrs("hsq");
        Map sbqData = getdhrs("sbq");
        Map xcqDataMap = new HashMap();
        xcqDataMap.put("dtmc","新城大厅");
        String xckblcks = AppConfig.getProperty("cf.jhj.xcq.kblcks");
        xcqDataMap.put("kblcks",StringUtils.isBlank(xckblcks) ? "" : xckblcks);
        if(StringUtils.equals("0000", (String)xcqData.get("code"))){
            xcqDataMap.put("dhrs",xcqData.get("dhrs"));
        }else{
            xcqDataMap.put("dhrs","");
        }
        dataList.add(xcqDataMap);
        Map hsqDataMap = new HashMap();
        hsqDataMap.put("dtmc","红山大厅");
        String hskblcks = AppConfig.getProperty("cf.jhj.hsq.kblcks");
        hsqDataMap.put("kblcks",StringUtils.isBlank(hskblcks) ? "" : hskblcks);
        if(StringUtils.equals("0000", (String)hsqData.get("code"))){
            hsqDataMap.put("dhrs",hsqData.get("dhrs"));
        }else{
            hsqDataMap.put("dhrs","");
        }
        dataList.add(hsqDataMap);
        Map sbqDataMap = new HashMap();
        sbqDataMap.put("dtmc","松北大厅");
        String sbkblcks = AppConfig.getProperty("cf.jhj.sbq.kblcks");
        sbqDataMap.put("kblcks",StringUtils.isBlank(sbkblcks) ? "" : sbkblcks);
        if(StringUtils.equals("0000", (String)sbqData.get("code"))){
            sbqDataMap.put("dhrs",sbqData.get("dhrs"));
        }else{
            sbqDataMap.put("dhrs","");
        }
        dataList.add(sbqDataMap);
        resultMap.put("code", "0000");
        resultMap.put("data", dataList);
        return resultMap;
    }

    @Override
    public HashMap saveGxYyYyxxTxr(GxYyYyxxTxr yyxxTxr) {
        HashMap<String, Object> resultMap = new HashMap<>();
        String code = "2334";
        if (StringUtils.isNotBlank(yyxxTxr.getYyh())) {
            yyxxTxr.setTxrzjh(AESEncrypterUtil.DecryptNull(yyxxTxr.getTxrzjh(), Constants.AES_KEY));
            yyxxTxr.setTxrzjh(AESEncrypterUtil.DecryptNull(yyxxTxr.getTxrzjh(), Constants.AES_KEY));
            yyxxTxr.setId(PublicUtil.hex32());
            code = yyxxService.saveGxyyYyxxTxr(yyxxTxr);
        }
        if (StringUtils.equals(code, "0000")) {
            resultMap.put("id", yyxxTxr.getId());
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * Counts rows in zbstat entered today that have no Time_call, using a connection that
     * JdbcUtils selects by the given key. SQL Server CONVERT style 23 gives yyyy-mm-dd text, so
     * the bound TimeUtils date must use that form. A missing connection or an SQLException gives
     * code "0005". The finally block closes the resources on every path after the connection is
     * obtained.
     */
    private Map getdhrs(String jhj){
        String dhrsSql = "SELECT COUNT(*) AS dhrs FROM zbstat WHERE CONVERT(varchar(100), Time_enter, 23) = ? AND Time_call is null";
        Map reusltMap = new HashMap();
        Connection conn = JdbcUtils.getConnection(jhj);
        if (conn == null) {
            reusltMap.put("code", "0005");
            return reusltMap;
        }
        PreparedStatement preparedStatement = null;
        ResultSet rs = null;
        LocalDate localDate = LocalDate.now();
        String now = localDate.format(TimeUtils.dateTimeFormatter_YYYY_MM_DD);
        int dhrs = 0;
        try {
            logger.info("执行的sql语句："+dhrsSql);
            logger.info("sql语句的参数值："+now);
            preparedStatement = conn.prepareStatement(dhrsSql);
            preparedStatement.setString(1,now);
            rs = preparedStatement.executeQuery();
            if(rs.next()){
                dhrs = rs.getInt("dhrs");
            }
        } catch (SQLException e) {
            logger.info("执行查询异常"+e);
            reusltMap.put("code", "0005");
            return reusltMap;
        } finally {
            JdbcUtils.close(rs, preparedStatement, conn);
        }
        reusltMap.put("code", "0000");
        reusltMap.put("dhrs", dhrs);
        return reusltMap;
    }
}
