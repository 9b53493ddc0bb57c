/*
 * Records calls to methods marked @InterfaceRecordLog. The around advice finds the intercepted
 * method and runs it, then builds an InterfaceLog from the caller's IP, the annotation name, the
 * arguments and the serialized result. Request data and the user lookup are handled on the calling
 * thread. Only the database work goes to a private thread pool, so the caller does not wait for
 * the write. Before saving, the pool task reuses the logid of any existing log with the same
 * controller and proid.
 */
package cn.syvatec.estateplat.currency.core.log;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.entity.log.InterfaceLog;
import cn.syvatec.estateplat.currency.core.service.InterfaceLogService;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfUserVo;

import javax.annotation.PreDestroy;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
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
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.LocalVariableTableParameterNameDiscoverer;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Aspect
@Component
public class InterfaceRecordLogAspect {
    private static final Logger logger = LoggerFactory.getLogger(InterfaceRecordLogAspect.class);
    /**
     * The pool keeps 20 threads and grows toward 200 only once the 300-slot queue is full; threads
     * above 20 end after 200 idle seconds. With 20 busy threads and 300 queued tasks, the next
     * task starts thread 21.
     */
    int corePoolSize = 20;
    int maximumPoolSize = 200;
    long keepActiveTime = 200;
    TimeUnit timeUnit = TimeUnit.SECONDS;
    BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(300);
    ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepActiveTime, timeUnit, workQueue);

    /**
     * The container calls this on bean destruction; shutdown refuses new tasks but lets queued log
     * writes finish, without waiting for them.
     */
    @PreDestroy
    private void shutdownExecutor() {
        executor.shutdown();
    }
    private static final String APPLICATION_NAME = "estateplat-currency";
    @Autowired
    private InterfaceLogService interfaceLogService;
    @Autowired
    @Qualifier("gxEntityMapper")
    EntityMapper gxEntityMapper;
    @Autowired
    private SysUserService sysUserService;

    @Pointcut("@annotation(cn.syvatec.estateplat.currency.core.log.InterfaceRecordLog)")
    public void doLog() {
    }

    @Around(value = "doLog()")
    public Object doBefore(ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = getMethod(joinPoint);

        // Only an @RequestMapping placed directly on the method is read; its paths are joined
        // without a separator, so {"/a","/b"} gives "/a/b".
        boolean present = method.isAnnotationPresent(RequestMapping.class);
        String[] value = new String[3];
        if (present) {
            RequestMapping annotation = method.getAnnotation(RequestMapping.class);
            value = annotation.value();
        }
        String requestMappingValue = "";
        for (int i = 0; i < value.length; i++) {
            requestMappingValue += value[i];
        }
        InterfaceRecordLog publicMethodLog = method.getAnnotation(InterfaceRecordLog.class);
        // The target runs first; if it throws, the exception propagates and generateLog is never
        // reached.
        Object resultObj = joinPoint.proceed();
        //日志入库
        generateLog(method, joinPoint, publicMethodLog.name(), requestMappingValue, resultObj);
        return resultObj;
    }

    private void generateLog(final Method method, final JoinPoint joinPoint, final String name, String requestMappingValue, final Object resultObj){
        final InterfaceLog interfaceLog = new InterfaceLog();
        interfaceLog.setCzrq(Calendar.getInstance().getTime());
        // RequestContextHolder is bound to the request thread, so the IP is read here and not
        // inside the pool task.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ip = request.getRemoteAddr();//登录IP
        interfaceLog.setIp(ip);
        interfaceLog.setController(name);
        interfaceLog.setServername(APPLICATION_NAME);
        dealArguments(method, joinPoint, interfaceLog);
        // Status comes from the JSON text of the result. When that text contains <Status>, the
        // value up to </Status> is read with Boolean.valueOf: true or TRUE gives "1", and any
        // other text gives "0". Text without the tag also gives "0". A blank result leaves both
        // status and responsejson unset.
        String resultMsg = JSONObject.toJSONString(resultObj);
        //成功标识
        if (StringUtils.isNotBlank(resultMsg)) {
            //xml型
            if (resultMsg.indexOf("<Status>") > -1) {
                // 8 is the length of "<Status>", so the substring starts just after the opening
                // tag.
                String status = resultMsg.substring(resultMsg.indexOf("<Status>") + 8
                        , resultMsg.indexOf("</Status>"));
                if (Boolean.valueOf(status)) {
                    interfaceLog.setStatus("1");
                } else {
                    interfaceLog.setStatus("0");
                }
            } else {
                interfaceLog.setStatus("0");
            }
            // The whole result text becomes the string value of resMsg, so it is stored escaped
            // inside responsejson rather than nested.
            JSONObject responseJson = new JSONObject();
            responseJson.put("resMsg", resultMsg);
            interfaceLog.setResponsejson(responseJson.toJSONString());
        }
        // The log is complete before it is queued. If a saturated pool rejects the task, the
        // RejectedExecutionException is caught below and the request still returns.
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String,Object> paramMap = new HashMap<>();
                        paramMap.put("controller",interfaceLog.getController());
                        paramMap.put("proid",interfaceLog.getProid());
                        // When logs match the controller and proid, the first one's logid is
                        // reused as the saveOrUpdate key; otherwise a new id from generate18 is
                        // used.
                        List<InterfaceLog> interfaceLogList = interfaceLogService.queryLogByMap(paramMap);
                        if(CollectionUtils.isNotEmpty(interfaceLogList)){
                            InterfaceLog log = interfaceLogList.get(0);
                            interfaceLog.setLogid(log.getLogid());
                        }else{
                            interfaceLog.setLogid(UUIDGenerator.generate18());
                        }
                        gxEntityMapper.saveOrUpdate(interfaceLog,interfaceLog.getLogid());
                    } catch (Exception e) {
                        // Errors here are only logged on the worker thread, after the caller has
                        // already returned.
                        logger.error("errorMsg:", e);
                    }
                }
            });
        }catch (Exception e){
            logger.error("日志存储错误{}", e);
        }
    }

    /**
     * Builds parmjson as {"操作内容": [...]}, with one map per recorded argument in declaration order,
     * and picks out proid and userid by parameter name. The names come from the class's debug
     * information and are matched to args by index.
     */
    private void dealArguments(Method method, JoinPoint joinPoint, InterfaceLog interfaceLog) {
        Object[] args = joinPoint.getArgs();
        String[] paraNameArr = new LocalVariableTableParameterNameDiscoverer().getParameterNames(method);
        List<Object> arguments = Lists.newArrayList();
        for (int i = 0; i < args.length; i++) {
            Map<String, String> item = Maps.newHashMap();
            Object arg = args[i];
            // Model, Pageable, RedirectAttributes and HttpServletResponse arguments are left out
            // entirely, and the proid and userid checks below are skipped for them as well.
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
            // A parameter named proid is cast, so it must hold a String; it then becomes part of
            // the lookup key in the pool task.
            if (StringUtils.equals(paraNameArr[i], "proid")) {
                interfaceLog.setProid((String) arg);
            } else if (StringUtils.equals(paraNameArr[i], "userid")) {
                // The user is resolved on the request thread; when none is found, userid and
                // username stay unset.
                PfUserVo userVo = sysUserService.getUserVo((String) arg);
                if (userVo != null) {
                    interfaceLog.setUserid(userVo.getUserId());
                    interfaceLog.setUsername(userVo.getUserName());
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("操作内容", arguments);
        interfaceLog.setParmjson(jsonObject.toJSONString());
    }

    //按声明参数类型查找被拦截的方法
    private Method getMethod(JoinPoint joinPoint) {
        // The method is looked up on the target object's own class, not the proxy, so annotations
        // on the implementation are seen. getMethod finds only public methods, and a failed lookup
        // is logged and returns null.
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
