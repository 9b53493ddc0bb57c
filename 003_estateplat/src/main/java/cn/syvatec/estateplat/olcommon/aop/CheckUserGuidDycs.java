/*
 * Limits how often a caller may invoke methods marked with the CheckUserGuidDycs annotation, and
 * turns failures of those methods into response codes. The around advice reads the userGuid from
 * the request head in the first argument and asks yzDycs whether the configured day, week, month
 * or year quota is used up; only then does it let the target run. yzDycs loads the quota row for
 * the user and interface id. getDycs counts the calls already logged in the current period,
 * through either the remote log service or the local log table depending on the log.record.type
 * setting. The static date helpers supply the period bounds as yyyy-MM-dd strings.
 */
package cn.syvatec.estateplat.olcommon.aop;

import cn.syvatec.estateplat.olcommon.dao.GxYyRzDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyJkglDycs;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyJkglDycsService;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.AuditLogDto;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.excel.util.DateUtils;
import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.lang.reflect.Method;
import java.nio.BufferOverflowException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class CheckUserGuidDycs {

    public static Logger LOGGER = LoggerFactory.getLogger(CheckUserGuidDycs.class);

    @Autowired
    GxYyJkglDycsService gxYyJkglDycsService;

    @Autowired
    GxYyRzDao gxYyRzDao;

    @Autowired
    PublicModelService publicModelService;

    /**
     * Matches every method annotated with the CheckUserGuidDycs annotation; the body is empty
     * because it only names the pointcut for the around advice.
     */
    @Pointcut("@annotation(cn.syvatec.estateplat.olcommon.annotion.CheckUserGuidDycs)")
    public void check() {
    }

    /**
     * 校验是否有访问次数
     *
     * @param point
     * @return
     */
    @Around("check()")
    public ResponseMainEntity checkUserGuidDycs(ProceedingJoinPoint point) {
        Object[] args = point.getArgs();
        StringBuffer requestURL = new StringBuffer();
        String requestInfo = "";
        try {
            // Request details are used only for log text. Outside a web request the attributes are
            // null, so the resulting exception is caught and logged, requestInfo stays empty, and
            // the checks below still run.
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            HttpServletRequest request = attributes.getRequest();
            requestURL.append(request.getRequestURL());
            requestInfo = "访问地址:" + request.getRequestURL() + "  ," + "访问者ip:" + request.getRemoteAddr() + "   ,访问方式:" + request.getMethod();
        } catch (Exception e) {
            LOGGER.error("", e);
        }
        //获取被拦截方法参数类型和参数注解
        Signature signature = point.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        // The annotation is read from the resolved method so that its jkdzid can select the quota;
        // if the annotation is absent, no quota check is made.
        Method targetMethod = methodSignature.getMethod();
        //被拦截的方法上是否标注有特定注解
        cn.syvatec.estateplat.olcommon.annotion.CheckUserGuidDycs publicMethodLog = targetMethod.getAnnotation(cn.syvatec.estateplat.olcommon.annotion.CheckUserGuidDycs.class);
        // code starts at 0000 and each failed check overwrites it; later steps act only while it
        // is still 0000, so the first failure decides the response.
        String code = "0000";
        ResponseMainEntity responseMainEntity = null;
        String userGuid = "";
        String uuid = "";
        // The first argument is cast to RequestMainEntity, so annotated methods must take it
        // first; a missing or null first argument gives code 0021 without calling the target.
        if (args != null && args.length > 0 && args[0] != null) {
            RequestMainEntity requestMainEntity = (RequestMainEntity) args[0];
            RequestMainHeadEntity head = requestMainEntity.getHead();
            // A missing head yields 0001, which also skips the userGuid and quota checks below.
            if (head == null) {
                code = "0001";
            }
            if (head != null) {
                // A head that is present but has no userGuid yields 0037.
                if (StringUtils.equals(code, "0000") && StringUtils.isBlank(head.getUserGuid())) {
                    code = "0037";
                    LOGGER.error("请求头没有userGuid," + requestInfo);
                }
                if (StringUtils.equals("0000", code)) {
                    userGuid = head.getUserGuid();
                }
                // userGuid is non-blank here only when no earlier check failed, so the quota is
                // looked up only for valid heads.
                if (publicMethodLog != null && StringUtils.isNotBlank(userGuid)) {
                    code = yzDycs(userGuid, publicMethodLog.jkdzid());
                }
            }
            // The target runs only when every check passed. A WwException passes its own code
            // through; any other throwable is logged and mapped to 0005, so nothing the target
            // throws escapes this advice.
            if (StringUtils.equals(code, "0000")) {
                try {
                    responseMainEntity = (ResponseMainEntity) point.proceed();
                } catch (WwException e) {
                    code = e.getCode();
                } catch (NullPointerException n) {
                    LOGGER.error("空指针异常:{}", n);
                    code = "0005";
                } catch (ClassCastException c) {
                    LOGGER.error("类型强制转换异常:{}", c);
                    code = "0005";
                } catch (ArrayStoreException a) {
                    LOGGER.error("数据存储异常，操作数组时类型不一致:{}", a);
                    code = "0005";
                } catch (IndexOutOfBoundsException i) {
                    LOGGER.error("数组越界异常:{}", i);
                    code = "0005";
                } catch (BufferOverflowException bNio) {
                    LOGGER.error("缓冲溢出异常:{}", bNio);
                    code = "0005";
                } catch (IllegalArgumentException ill) {
                    LOGGER.error("非法参数异常:{}", ill);
                    code = "0005";
                } catch (ArithmeticException ari) {
                    LOGGER.error("算术异常:{}", ari);
                    code = "0005";
                } catch (Throwable e) {
                    LOGGER.error("方法执行错误:{}", e);
                    code = "0005";
                }
            }
        } else {
            LOGGER.error("没有access_token参数");
            code = "0021";
        }
        // Covers every path where the target did not run, threw, or returned null: the caller gets
        // a new ResponseMainEntity with the current code and an empty map. For example, a used-up
        // daily quota returns code 80001 with no data.
        if (responseMainEntity == null) {
            responseMainEntity = new ResponseMainEntity(code, new HashMap(1));
        }
        return responseMainEntity;
    }

    /**
     * 验证接口调用是否已经达到日周月年次数
     *
     * @param userGuid
     * @param jkdzid
     * @return
     */
    public String yzDycs(String userGuid, String jkdzid) {
        // Returns 0000 when the call is allowed, or 80001 to 80004 when the day, month, year or
        // week quota is used up.
        String code = "0000";

        Map jkglDycsMap = new HashMap(3);
        jkglDycsMap.put("userGuid", userGuid);
        jkglDycsMap.put("jkdzid", jkdzid);
        Integer dycsSj = 0;
        // A row for this user and interface takes precedence; when none exists, the query is
        // repeated without userGuid to pick up the limit set for the interface alone.
        List<GxYyJkglDycs> gxYyJkglDycs = gxYyJkglDycsService.selectGxYyJkglDycs(jkglDycsMap);
        if (CollectionUtils.isEmpty(gxYyJkglDycs)) {
            jkglDycsMap.remove("userGuid");
            gxYyJkglDycs = gxYyJkglDycsService.selectGxYyJkglDycs(jkglDycsMap);
        }
        // With no row at all, or with more than one, code stays 0000 and the call is allowed; the
        // case of more than one row is only logged.
        if (CollectionUtils.isNotEmpty(gxYyJkglDycs)) {
            LOGGER.info("yzDycs:gxYyJkglDycs:{}", JSON.toJSONString(gxYyJkglDycs));
            if (gxYyJkglDycs.size() == 1) {
                GxYyJkglDycs jkglDycs = gxYyJkglDycs.get(0);
                // Only the first non-null limit is checked, in the order week, day, month, year,
                // so a row with weekDycs 10 and dateDycs 2 is judged on the weekly count alone. A
                // count equal to the limit already blocks: with limit 5 and 5 logged calls this
                // week, the next call gets 80004.
                if (jkglDycs.getWeekDycs() != null) {
                    dycsSj = getDycs(userGuid, jkdzid, 4);
                    if (dycsSj >= jkglDycs.getWeekDycs()) {
                        code = "80004";
                    }
                } else if (jkglDycs.getDateDycs() != null) {
                    dycsSj = getDycs(userGuid, jkdzid, 1);
                    if (dycsSj >= jkglDycs.getDateDycs()) {
                        code = "80001";
                    }
                } else if (jkglDycs.getMonthDycs() != null) {
                    dycsSj = getDycs(userGuid, jkdzid, 2);
                    if (dycsSj >= jkglDycs.getMonthDycs()) {
                        code = "80002";
                    }
                } else if (jkglDycs.getYearDycs() != null) {
                    dycsSj = getDycs(userGuid, jkdzid, 3);
                    if (dycsSj >= jkglDycs.getYearDycs()) {
                        code = "80003";
                    }
                } else {
                    LOGGER.info("GxYyJkglDycs未配置：userGuid：{}，jkdzid：{}", userGuid, jkdzid);
                }
            } else {
                LOGGER.info("GxYyJkglDycs配置错误：userGuid：{}，jkdzid：{}", userGuid, jkdzid);
            }
        }
        return code;
    }

    /**
     * Counts the calls logged for this user and interface in the period chosen by nyr: 1 for
     * today, 2 for this month, 3 for this year, 4 for this week. Any other nyr sets no bounds.
     * Returns 0 when nothing can be counted.
     */
    private Integer getDycs(String userGuid, String jkdzid, int nyr) {
        Integer dycsSj = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String logRecordType = AppConfig.getProperty("log.record.type");
        // When log.record.type is "new", the count comes from the remote log service; any other
        // value, including an unset one, reads the local log table through gxYyRzDao.
        if (StringUtils.equals("new",logRecordType)){
            AuditLogDto auditLogDto = new AuditLogDto();
            // Only one record is requested, since only the totalElements count of the paged reply
            // is used.
            auditLogDto.setPage(0);
            auditLogDto.setSize(1);
            auditLogDto.setDatas(new ArrayList<>());
            auditLogDto.setCzrid(userGuid);
            auditLogDto.setCzlx(jkdzid);
            if (nyr == 1) {
                try {
                    Calendar c = Calendar.getInstance();
                    // Formatting and then parsing drops the time of day, so both bounds become
                    // today at midnight.
                    auditLogDto.setBeginTime(format.parse(format.format(c.getTime())));
                    auditLogDto.setEndTime(format.parse(format.format(c.getTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                    LOGGER.error("Calendar.DATE:{}", e);
                }
            } else if (nyr == 2) {
                try {
                    auditLogDto.setBeginTime(format.parse(getCurrMonthFirst()));
                    auditLogDto.setEndTime(format.parse(getCurrMonthLast()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    LOGGER.error("Calendar.MONTH:{}", e);
                }
            } else if (nyr == 3) {
                try {
                    auditLogDto.setBeginTime(format.parse(getCurrYearFirst()));
                    auditLogDto.setEndTime(format.parse(getCurrYearLast()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    LOGGER.error("Calendar.YEAR:{}", e);
                }
            } else if (nyr == 4) {
                try {
                    auditLogDto.setBeginTime(format.parse(getWeekMonday()));
                    auditLogDto.setEndTime(format.parse(getWeekSunday()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    LOGGER.error("Calendar.WEEK:{}", e);
                }
            }
            // End bounds are midnight at the start of the last day, so one day is added to take in
            // that whole day: for a daily count, begin is today 00:00 and end becomes tomorrow
            // 00:00. A ParseException leaves the end time null and skips this step.
            if (auditLogDto.getEndTime() != null) {
                // 结束日期加一天
                Calendar c = Calendar.getInstance();
                c.setTime(auditLogDto.getEndTime());
                c.add(Calendar.DATE, 1);
                auditLogDto.setEndTime(c.getTime());
            }
            String result = publicModelService.httpClientPost(JSON.toJSONString(auditLogDto), null, UrlUtils.OLCOMMON_LOG_URL + "/api/v2/logs/condition/list", null, null);
            // A reply that is not JSON, or that lacks totalElements, leaves the count at 0.
            if (PublicUtil.isJson(result)) {
                Map resultMap = JSON.parseObject(result, Map.class);
                if (resultMap.containsKey("totalElements")) {
                    dycsSj = Integer.parseInt(resultMap.get("totalElements").toString());
                }
            }
        }
        else {
            // Here the bounds go to the DAO as yyyy-MM-dd strings with no extra day added; for the
            // daily case, begin and end are both today's date.
            Map map = new HashMap(4);
            map.put("czrid", userGuid);
            map.put("czlx", jkdzid);
            if (nyr == 1) {
                Calendar c = Calendar.getInstance();
                map.put("beginTime", format.format(c.getTime()));
                map.put("endTime", format.format(c.getTime()));
            } else if (nyr == 2) {
                map.put("beginTime", getCurrMonthFirst());
                map.put("endTime", getCurrMonthLast());
            } else if (nyr == 3) {
                map.put("beginTime", getCurrYearFirst());
                map.put("endTime", getCurrYearLast());
            } else if (nyr == 4) {
                map.put("beginTime", getWeekMonday());
                map.put("endTime", getWeekSunday());
            }
            dycsSj = gxYyRzDao.getTotalNumByMap(map);
            LOGGER.info("getDycs:dycsSj:{},map:{}", dycsSj, JSON.toJSONString(map));
        }
        return dycsSj;
    }

    static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 获得本周一的日期
     *
     * @return
     */
    public static String getWeekMonday() {
        // With Monday set as the first day of the week, setting DAY_OF_WEEK to Monday moves to the
        // Monday of the current Monday-to-Sunday week, so on a Sunday it goes back six days rather
        // than forward one.
        Calendar cal = new GregorianCalendar();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(new Date());
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek()); // Monday
        Date first = cal.getTime();
        return DateUtils.format(first, "yyyy-MM-dd");
    }

    /**
     * 获得本周日的日期
     *
     * @return
     */
    public static String getWeekSunday() {
        Calendar cal = new GregorianCalendar();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // Monday plus 6 is one past SATURDAY; the default lenient calendar resolves it as six days
        // after the week's Monday, giving this week's Sunday. The new calendar already holds the
        // current time.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek() + 6); // Sunday
        Date last = cal.getTime();
        return DateUtils.format(last, "yyyy-MM-dd");
    }

    /**
     * 当前月的第一天
     *
     * @return yyyy-MM-dd
     */
    private static String getCurrMonthFirst() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 0);
        // Setting the day to 1 keeps year and month, so any date in a month becomes the 1st of
        // that month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        String first = DateUtils.format(c.getTime(), "yyyy-MM-dd");
        return first;
    }

    /**
     * 当前月的最后一天
     *
     * @return yyyy-MM-dd
     */
    private static String getCurrMonthLast() {
        Calendar ca = Calendar.getInstance();
        // getActualMaximum follows month length and leap years, so February gives the 28th or the
        // 29th.
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        String last = DateUtils.format(ca.getTime(), "yyyy-MM-dd");
        return last;
    }

    /**
     * 获取当前年的第一天
     *
     * @return yyyy-MM-dd
     */
    public static String getCurrYearFirst() {
        Calendar currCal = Calendar.getInstance();
        int currentYear = currCal.get(Calendar.YEAR);
        return getYearFirst(currentYear);
    }

    /**
     * 获取当前年的最后一天
     *
     * @return yyyy-MM-dd
     */
    public static String getCurrYearLast() {
        Calendar currCal = Calendar.getInstance();
        int currentYear = currCal.get(Calendar.YEAR);
        return getYearLast(currentYear);
    }

    /**
     * 获取某年第一天日期
     *
     * @param year 年份
     * @return yyyy-MM-dd
     */
    public static String getYearFirst(int year) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so setting only YEAR gives 1 January of that year at midnight.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        String currYearFirst = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
        return currYearFirst;
    }

    /**
     * 获取某年最后一天日期
     *
     * @param year 年份
     * @return yyyy-MM-dd
     */
    public static String getYearLast(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Rolling DAY_OF_YEAR back from 1 January wraps within the same year instead of moving
        // into the previous one, which gives 31 December.
        calendar.roll(Calendar.DAY_OF_YEAR, -1);
        String currYearLast = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
        return currYearLast;
    }
}
