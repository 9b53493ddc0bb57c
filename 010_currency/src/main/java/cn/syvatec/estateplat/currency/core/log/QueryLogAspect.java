/*
 * Records calls to methods marked @QueryLog as QueryXtLog entries. The advice resolves the method
 * and its merged request mapping, then runs the target. On the calling thread it fills the log
 * with a new logid, the IP, the annotation name, the mapping path, a fixed anonymous user, a query
 * number from the result, the argument details and the result text. Only queryLogService.saveLog
 * runs in the private pool. wiid comes either from a wiid parameter or from the project found by
 * proid.
 */
package cn.syvatec.estateplat.currency.core.log;

import cn.syvatec.estateplat.currency.core.entity.QueryXtLog;
import cn.syvatec.estateplat.currency.core.model.hlw.request.RequestJsonParm;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import javax.annotation.PreDestroy;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.LocalVariableTableParameterNameDiscoverer;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Aspect
@Component
public class QueryLogAspect {
    private static final Logger logger = LoggerFactory.getLogger(QueryLogAspect.class);
    /**
     * Same sizing as the interface log pool: 20 core threads and a 300-task queue, growing to 200
     * threads only when the queue is full.
     */
    int corePoolSize = 20;
    int maximumPoolSize = 200;
    long keepActiveTime = 200;
    TimeUnit timeUnit = TimeUnit.SECONDS;
    BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(300);
    ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepActiveTime, timeUnit, workQueue);

    /**
     * On bean destruction, shutdown lets queued saves finish but refuses new ones.
     */
    @PreDestroy
    private void shutdownExecutor() {
        executor.shutdown();
    }
    /**
     * Every query log gets these fixed user values; no user lookup is made.
     */
    private static final String ANONYMOUS_USER_ID = "-999";
    private static final String ANONYMOUS_USER_NAME = "匿名用户";
    private static final String APPLICATION_NAME = "estateplat-currency";
    @Autowired
    private QueryLogService queryLogService;
    @Autowired
    private BdcXmService bdcXmService;

    @Pointcut("@annotation(cn.syvatec.estateplat.currency.core.log.QueryLog)")
    public void doLog() {
    }

    @Around(value = "doLog()")
    public Object doBefore(ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = getMethod(joinPoint);

        // findMergedAnnotation also sees @RequestMapping through composed annotations such as
        // @GetMapping or @PostMapping, so their paths are found too.
        RequestMapping annotation = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
        // Without any request mapping the result is empty, and that empty text is stored as jkdz.
        String[] value = new String[0];
        if (annotation != null) {
            value = annotation.value();
        }
        String requestMappingValue = "";
        for (int i = 0; i < value.length; i++) {
            requestMappingValue += value[i];
        }
        QueryLog publicMethodLog = method.getAnnotation(QueryLog.class);
        Object resultObj = joinPoint.proceed();
        //日志入库
        generateLog(method, joinPoint, publicMethodLog.name(), requestMappingValue, resultObj);
        return resultObj;
    }

    private void generateLog(Method method, JoinPoint joinPoint, String name, String requestMappingValue, Object resultObj) {
        final QueryXtLog queryXtLog = new QueryXtLog();
        // The id is assigned here for every call, so calls never share an id.
        queryXtLog.setLogid(UUIDGenerator.generate());
        queryXtLog.setCzrq(Calendar.getInstance().getTime());
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ip = request.getRemoteAddr();//登录IP
        queryXtLog.setIp(ip);
        queryXtLog.setController(name);
        queryXtLog.setJkdz(requestMappingValue);
        queryXtLog.setUserid(ANONYMOUS_USER_ID);
        queryXtLog.setUsername(ANONYMOUS_USER_NAME);
        queryXtLog.setServername(APPLICATION_NAME);

        //从返回数据中取查询编号
        String cxbh = "";
        String resultMsg = JSONObject.toJSONString(resultObj);
        // cxbh is read only from a ResponseEntity whose data serializes to a JSON object; array,
        // string or absent data leaves it empty. For example, data {"CXBH":"Q1"} gives cxbh "Q1".
        if (resultObj instanceof ResponseEntity) {
            String dataString = JSONObject.toJSONString(((ResponseEntity) resultObj).getData());
            if (StringUtils.isNotBlank(dataString) && dataString.startsWith("{")) {
                // The key "cxbh" is matched whatever its case, and the stored value keeps its
                // original case.
                JSONObject dataObj = JSONObject.parseObject(dataString);
                // If several keys match regardless of case, the last one in iteration order wins.
                for (String key : dataObj.keySet()) {
                    if ("cxbh".equalsIgnoreCase(key)) {
                        cxbh = MapUtils.getString(dataObj, key, "");
                    }
                }
            }
        }
        queryXtLog.setCxbh(cxbh);
        //参数
        dealArguments(method, joinPoint, queryXtLog);
        //结果
        JSONObject responseJson = new JSONObject();
        // The result text is kept as a string under resMsg, escaped inside responsejson.
        responseJson.put("resMsg", resultMsg);
        queryXtLog.setResponsejson(responseJson.toJSONString());
        // The log is complete before it is queued, and the worker only passes it to saveLog. A
        // rejection from a full pool is caught below, so the call still returns.
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        queryLogService.saveLog(queryXtLog, QueryXtLog.class);
                    } catch (Exception e) {
                        logger.error("errorMsg:", e);
                    }
                }
            });
        } catch (Exception e) {
            logger.error("日志存储错误{}", e);
        }
    }

    /**
     * Writes parmjson as {"操作内容": [...]}, with one map per kept argument in declaration order. It
     * fills wiid by parameter name, and cxmd and cxdq from a RequestJsonParm argument. The names
     * come from debug information and are matched to args by index.
     */
    private void dealArguments(Method method, JoinPoint joinPoint, QueryXtLog queryXtLog) {
        Object[] args = joinPoint.getArgs();
        String[] paraNameArr = new LocalVariableTableParameterNameDiscoverer().getParameterNames(method);
        List<Object> arguments = Lists.newArrayList();
        String paramjson = null;
        for (int i = 0; i < args.length; i++) {
            Map<String, String> item = Maps.newHashMap();
            Object arg = args[i];
            // Model, Pageable, RedirectAttributes and HttpServletResponse skip every check below,
            // so they never set wiid, cxmd or cxdq.
            if (args[i] instanceof Model) {//NOSONAR
                continue;
            } else if (arg instanceof Pageable) {
                continue;
            } else if (arg instanceof RedirectAttributes) {
                continue;
            } else if (arg instanceof HttpServletResponse) {
                continue;
            } else if (args[i] instanceof HttpServletRequest) {
                item.put("parameterType", HttpServletRequest.class.getName());
                item.put("parameterName", paraNameArr[i]);
                arguments.add(item);
            } else {
                item.put("parameterType", arg == null ? null : arg.getClass().getName());
                item.put("parameterValue", JSONObject.toJSONString(arg));
                item.put("parameterName", paraNameArr[i]);
                arguments.add(item);
            }
            // A parameter named wiid, cast to String, sets wiid outright, even over a value found
            // earlier through proid.
            if (StringUtils.equals(paraNameArr[i], "wiid")) {
                queryXtLog.setWiid((String) arg);
            }
            // The proid lookup runs only while wiid is still blank. With parameters (proid, wiid),
            // the project's wiid is set first and then replaced by the argument. With (wiid,
            // proid) and a non-blank wiid, no lookup happens. A missing project leaves wiid
            // unchanged.
            if (StringUtils.isBlank(queryXtLog.getWiid()) && StringUtils.equals(paraNameArr[i], "proid")) {
                // This replaces the Date converter in the shared BeanUtils registry with one whose
                // default is null, for all later conversions and not just this lookup, and it
                // repeats on each call that gets here.
                ConvertUtils.register(new DateConverter(null), Date.class);
                BdcXm bdcXm = bdcXmService.getBdcXmByProid((String) arg);
                if (bdcXm != null) {
                    queryXtLog.setWiid(bdcXm.getWiid());
                }
            }
            // Class names are compared, so only exactly RequestJsonParm matches, not a subclass.
            if (arg != null && StringUtils.equals(arg.getClass().getName(), RequestJsonParm.class.getName())) {
                // paramjson stays non-null once set, so only the first RequestJsonParm argument is
                // parsed.
                if (paramjson == null) {
                    paramjson = JSONObject.toJSONString(arg);
                    if (StringUtils.isNotBlank(paramjson)) {
                        JSONObject paramJSON = JSONObject.parseObject(paramjson);
                        // The data field is parsed again as JSON to read cxmd and cxdq; a blank
                        // data leaves both unset.
                        String requestDataStr = paramJSON.getString("data");
                        if (StringUtils.isNotBlank(requestDataStr)) {
                            JSONObject requestDataJSON = JSONObject.parseObject(requestDataStr);
                            queryXtLog.setCxmd(requestDataJSON.getString("cxmd"));
                            queryXtLog.setCxdq(requestDataJSON.getString("cxdq"));
                        }
                    }
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("操作内容", arguments);
        queryXtLog.setParmjson(jsonObject.toJSONString());
    }

    //按声明参数类型查找被拦截的方法
    private Method getMethod(JoinPoint joinPoint) {
        // The lookup uses the target's own class, so annotations on the implementation are read.
        // Only public methods are found, and a failure is logged and yields null.
        Class[] argTypes = ((MethodSignature) joinPoint.getSignature()).getParameterTypes();
        Method method = null;
        try {
            method = joinPoint.getTarget().getClass().getMethod(joinPoint.getSignature().getName(), argTypes);
        } catch (NoSuchMethodException e) {
            logger.error("errorMsg:", e);
        } catch (SecurityException e) {
            logger.error("errorMsg:", e);
        }
        return method;
    }

}
