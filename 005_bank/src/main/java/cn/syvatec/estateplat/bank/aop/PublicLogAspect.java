/*
 * Writes an audit record after each method matched by the @AuditLog pointcut returns normally.
 * afterReturning reads the annotation and turns the arguments and return value into a content
 * string through getAuditContent. That string is either a fixed-format summary for a few known
 * method names (for the bozhou and jurong versions, or when a config flag is on) or a JSON map of
 * arguments and result. generateLog fills a QueryXtLog with id, time, user, region codes, client
 * IP and content on the request thread. A single background thread then runs nbtstat against that
 * IP to add MAC and computer name before saving through LogService.
 */
package cn.syvatec.estateplat.bank.aop;

import cn.syvatec.estateplat.bank.entity.QueryXtLog;
import cn.syvatec.estateplat.bank.service.log.LogService;
import cn.syvatec.estateplat.bank.utils.cons.ConstantUtils;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.web.SessionUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PreDestroy;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.LocalVariableTableParameterNameDiscoverer;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;
import org.springframework.ui.Model;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Aspect
@Component
public class PublicLogAspect {
    private static final Logger logger = LoggerFactory.getLogger(PublicLogAspect.class);

    @Autowired
    private LogService publicLogServiceImpl;
    @Autowired
    private SysUserService sysUserService;
    /**
     * One worker thread, so records are saved one at a time in the order they were submitted;
     * shutdown() at destroy accepts no new tasks but still runs the ones already queued.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @PreDestroy
    private void shutdownExecutor() {
        executor.shutdown();
    }

    /**
     * Used for the user id and name when neither the session nor the userId argument gives a user.
     */
    private final static String ANONYMOUS_USER_ID = "-999";
    private final static String ANONYMOUS_USER_NAME = "匿名用户";
    /**
     * Read once when the class loads; getAuditContent compares it with version names to pick the
     * fixed-format summaries.
     */
    private final static String PLVERSION = Constants.plVersion;

    /**
     * 切入点：所有带有 @AuditLog 注解的方法
     */
    @Pointcut(value = "@annotation(cn.syvatec.estateplat.ret.common.log.AuditLog)")
    public void doLog() {
        PrivateKey publicKey = null;
    }

    /**
     * 方法执行前的通知，不做处理
     *
     * @param joinPoint
     */
    @Before("doLog()")
    public void doBefore(JoinPoint joinPoint) {

    }

    /**
     * 方法正常返回后记录审计日志
     *
     * @param joinPoint
     * @param returnValue
     */
    @AfterReturning(value = "doLog()", returning = "returnValue")
    public void afterReturning(JoinPoint joinPoint, Object returnValue) {

        // The annotation is read from the method of the join point's signature.
        Method method = getMethod(joinPoint);
        // publicMethodLog.name() is read below, so the method returned by getMethod has to carry
        // the annotation.
        AuditLog publicMethodLog = method.getAnnotation(AuditLog.class);

        // Stays as the result text when the method returns null, so null results are logged with
        // this placeholder.
        String resultJSON = "删除操作!";
        String content = "";
        if (returnValue != null) {
            // A page is passed as the object itself, so the default branch of getAuditContent
            // serializes it with fastjson instead of logging its toString text.
            if (returnValue instanceof PageImpl) {
                content = getAuditContent(method, joinPoint, publicMethodLog, returnValue);
            } else {
                //result复杂对象转String
                resultJSON = returnValue.toString();
                content = getAuditContent(method, joinPoint, publicMethodLog, resultJSON);
            }
        } else {
            // A null return is logged with resultJSON still holding its initial text.
            content = getAuditContent(method, joinPoint, publicMethodLog, resultJSON);
        }
        // No userId is passed, so the user comes from the session, or the anonymous id and name
        // when the session has none.
        generateLog(publicMethodLog.name(), content, null);
    }

    /**
     * Builds the record from request-thread state and hands the slow part (nbtstat lookups and
     * saving) to the executor. It must run inside a web request, because the session and the
     * current request are read here and not in the task.
     */
    private void generateLog(String name, String content, String userId) {
        final QueryXtLog queryXtLog = new QueryXtLog();
        queryXtLog.setLogid(UUIDGenerator.generate());
        queryXtLog.setCzrq(Calendar.getInstance().getTime());
        // A session user takes precedence over the userId argument, and its name is copied from
        // the session user.
        if (StringUtils.isNotBlank(SessionUtil.getCurrentUserId())) {
            queryXtLog.setUserid(SessionUtil.getCurrentUserId());
            queryXtLog.setUsername(SessionUtil.getCurrentUser().getUsername());
        } else if (StringUtils.isNotBlank(userId)) {
            queryXtLog.setUserid(userId);
            if(sysUserService!=null){
                PfUserVo pfUserVo = sysUserService.getUserVo(userId);
                if(pfUserVo != null){
                    queryXtLog.setUsername(pfUserVo.getUserName());
                }
            }
        } else {
            queryXtLog.setUserid(ANONYMOUS_USER_ID);
            queryXtLog.setUsername(ANONYMOUS_USER_NAME);
        }
        // Region codes are looked up for the session user id.
        List<PfOrganVo> pfOrganVoList = sysUserService.getOrganListByUser(SessionUtil.getCurrentUserId());
        if (CollectionUtils.isNotEmpty(pfOrganVoList)) {
            // Each non-blank region code is followed by a comma, e.g. codes 3201, blank, 3202 give
            // "3201,3202,"; dwdm is left unset when the list is empty.
            String dwdms = "";
            for (int i = 0; i < pfOrganVoList.size(); i++) {
                if (StringUtils.isNotBlank(pfOrganVoList.get(i).getRegionCode())) {
                    dwdms += pfOrganVoList.get(i).getRegionCode() + ",";
                }

            }
            queryXtLog.setDwdm(dwdms);
        }
        // Request attributes are bound to the current thread, so the remote address is taken here
        // for the background task to use.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ip = request.getRemoteAddr();
        queryXtLog.setIp(ip);
        queryXtLog.setController(name);
        queryXtLog.setParmjson(content);

        // The task captures queryXtLog and ip; nothing else in the record changes after this
        // submit.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String mac = "";
                //mac获取 武湖取不到mac
                mac = getMACAddress(ip);
                if (StringUtils.isNoneBlank(mac)) {
                    queryXtLog.setMac(mac);
                }
                String computername = "";
                //计算机名获取
                computername = getComputerName(ip);
                if (StringUtils.isNoneBlank(computername)) {
                    queryXtLog.setComputername(computername);
                }
                // Saved only after both nbtstat runs have finished, since each lookup waits for
                // its process.
                publicLogServiceImpl.saveLog(queryXtLog,QueryXtLog.class);
            }
        });
    }

    /**
     * 拼装审计日志内容
     *
     * @param method
     *            所执行方法
     * @param joinPoint
     * @param publicLog
     *            注解值
     * @return
     */
    private String getAuditContent(Method method, JoinPoint joinPoint, AuditLog publicLog) {
        Map<String, Object> contentMap = Maps.newHashMap();
        String description;
        if (StringUtils.isNotBlank(publicLog.description())) {
            description = publicLog.description();
        } else {
            description = "操作内容";
        }
        contentMap.put(description, dealArguments(method, joinPoint));
        return JSON.toJSONString(contentMap);
    }

    /**
     * For the fixed-format branch, returnStr stays "" when the method name matches none of the
     * handled names. Otherwise the result is a JSON map from the annotation description (or the
     * default label) to the argument list, plus the result under its own key when it is not null.
     */
    private String getAuditContent(Method method, JoinPoint joinPoint, AuditLog publicLog, Object result) {
        String returnStr = "";
        boolean sfCN = false;
        // ConstantUtils.equalsTrue decides whether the property value turns on the fixed-format
        // summaries for any version.
        if(ConstantUtils.equalsTrue(AppConfig.getProperty("bank.yangzhou.queryxtCN"))){
            sfCN = true;
        }
        if ("bozhou".equals(PLVERSION) || "jurong".equals(PLVERSION) || sfCN) {
            //参数值
            List<Object> paramList = (List<Object>) dealArgumentValues(method, joinPoint);
            // With one argument the list prints like [{parameterValue={"bdcqzh":"A"}}]; the index
            // of the key plus its 15 characters, up to length minus 2 (dropping "}]"), leaves
            // {"bdcqzh":"A"}.
            String params = paramList.toString();
            //取参数前index
            int begin = params.indexOf("parameterValue=");
            //参数值
            String jsonStr = paramList.size() == 1 ? params.substring(begin + 15, params.length() - 2) : "";

            if ("queryBdcqz".equals(method.getName())) {
                // Here the result must be a JSON array string, and only its first element is
                // reported.
                JSONArray bdcqzArray = JSONArray.parseArray((String) result);
                if (bdcqzArray != null && bdcqzArray.size() > 0) {
                    JSONObject json = JSONObject.parseObject(bdcqzArray.get(0).toString());
                    if (StringUtils.isNotBlank(jsonStr)) {
                        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                        // Fields are joined with "$", and a key missing from either object is
                        // printed as null by string concatenation.
                        returnStr = "查询产权证书信息/公积金查询产权证书:查询条件：$不动产权证号:" + jsonObject.get("bdcqzh") + "$权利人名称:" + jsonObject.get("qlr") + "$坐落:" + jsonObject.get("zl") + "$查询目的:" + jsonObject.get("cxmd")
                                + "$查询结果:$不动产权证号:" + json.get("bdcqzh") + "$权利人名称:" + json.get("QLRMC") + "$坐落:" + json.get("ZL") + "$不动产单元号:" + json.get("BDCDYH");
                    }
                }

            }

            if ("queryZmhByPage".equals(method.getName())) {
                if (StringUtils.isNotBlank(jsonStr)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                    returnStr = "查询银行抵押信息:不动产权证号:" + jsonObject.get("bdcqzh") + "$他项证明号:" + jsonObject.get("bdcqzmh") + "$查询目的:" + jsonObject.get("cxmd")
                            + "$抵押人:" + jsonObject.get("dyr") + "$抵押人证件号码:" + jsonObject.get("dyrzjhm") + "$坐落:" + jsonObject.get("zl");
                }
                // The result is read as a JSON object with "rows" and "total"; only the first row
                // is reported, and an empty map makes the certificate number print as null. This
                // part is appended even when jsonStr was blank.
                JSONObject page = JSONObject.parseObject((String) result);
                Map row = CollectionUtils.isNotEmpty((List) page.get("rows")) ? ((List<Map>) page.get("rows")).get(0) : new HashMap();
                returnStr = returnStr + "$查询结果:不动产登记证明号:" + row.get("BDCDJZMH") + "$等,共" + page.get("total") + "$条";

            }

            if (("exportDyaqExcel".equals(method.getName()) || "exportDyaqSelect".equals(method.getName())) && StringUtils.isNotBlank(jsonStr)) {
                // The export argument is itself a JSON string, so its serialized value is quoted
                // and escaped, e.g. "{\"bh\":\"1\"}"; dropping the outer quotes and unescaping
                // gives {"bh":"1"} for parsing.
                jsonStr = jsonStr.substring(1, jsonStr.length() - 1);
                jsonStr = StringEscapeUtils.unescapeJava(jsonStr);
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                returnStr = "导出银行抵押信息:不动产权证号:" + jsonObject.get("bdcqzh") + "$他项证明号:" + jsonObject.get("bdcqzmh") + "$查询目的:" + jsonObject.get("cxmd")
                        + "$抵押人:" + jsonObject.get("dyr") + "$抵押人证件号码:" + jsonObject.get("dyrzjhm") + "$坐落:" + jsonObject.get("zl");
            }
            if ("deleteAllDataById".equals(method.getName()) && StringUtils.isNotBlank(jsonStr)) {
                // Everything from the first "bh" to the end of the argument JSON is logged, so the
                // key name and the rest of the text stay in the entry.
                returnStr = "删除银行抵押申请:" + "银行申请编号:" + jsonStr.substring(jsonStr.indexOf("bh"));
            }
            if ("exportDySqExcel".equals(method.getName()) && StringUtils.isNotBlank(jsonStr)) {
                // Same unquoting and unescaping as the mortgage export, since this argument also
                // arrives as a serialized JSON string.
                jsonStr = jsonStr.substring(1, jsonStr.length() - 1);
                jsonStr = StringEscapeUtils.unescapeJava(jsonStr);
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                returnStr = "导出银行申请台账信息:" + "编号:" + jsonObject.get("bh") + "$审核状态:" + jsonObject.get("shzt") + "$不动产权证号:" + jsonObject.get("bdcqzh") + "$抵押开始时间:" + jsonObject.get("zwlxksqx") + "$抵押结束时间:" + jsonObject.get("zwlxjsqx");
            }
        } else {
            // Default format, also used for every method name when no version or flag selects the
            // fixed format.
            Map<String, Object> contentMap = Maps.newHashMap();
            String description;
            if (StringUtils.isNotBlank(publicLog.description())) {
                description = publicLog.description();
            } else {
                description = "操作内容";
            }
            contentMap.put(description, dealArguments(method, joinPoint));
            if (null != result) {
                List<Object> arguments = Lists.newArrayList();
                Map<String, String> item = Maps.newHashMap();
                item.put("parameterType", "JSONObject");
                // The result is serialized again by fastjson, so a String result (from toString in
                // afterReturning) is stored as a quoted JSON string.
                item.put("parameterValue", JSONObject.toJSONString(result));
                item.put("parameterName", "result");
                arguments.add(item);
                contentMap.put("返回结果", arguments);
            }
            returnStr =  JSON.toJSONString(contentMap);
        }
        return returnStr;
    }

    /**
     * 处理参数值
     *
     * @param method
     * @param joinPoint
     * @return
     */
    private Object dealArguments(Method method, JoinPoint joinPoint) {
        // Builds one map per kept argument with its declared type's simple name, its fastjson text
        // and its parameter name. Index i is used for args, parameter types and names alike, so
        // all three must line up; the names come from the class file's local variable table.
        Object[] args = joinPoint.getArgs();
        LocalVariableTableParameterNameDiscoverer discoverer = new LocalVariableTableParameterNameDiscoverer();
        String[] paraNameArr = discoverer.getParameterNames(method);
        List<Object> arguments = Lists.newArrayList();
        for (int i = 0; i < args.length; i++) {
            //过滤掉系统级参数
            Map<String, String> item = Maps.newHashMap();
            // Model, Pageable, RedirectAttributes and servlet request/response arguments are left
            // out, so the list can be shorter than args.
            if (args[i] instanceof Model || args[i] instanceof Pageable || args[i] instanceof RedirectAttributes
                    || args[i] instanceof HttpServletResponse || args[i] instanceof HttpServletRequest) {
            } else {
                Object arg = args[i];
                item.put("parameterType", method.getParameterTypes()[i].getSimpleName());
                item.put("parameterValue", JSONObject.toJSONString(arg));
                item.put("parameterName", paraNameArr[i]);
                arguments.add(item);
            }
        }
        return arguments;
    }


    /**
     * Same filter as dealArguments but each map holds only parameterValue, which gives
     * getAuditContent a fixed "parameterValue=" prefix to cut on.
     */
    private Object dealArgumentValues(Method method, JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        LocalVariableTableParameterNameDiscoverer discoverer = new LocalVariableTableParameterNameDiscoverer();
        String[] paraNameArr = discoverer.getParameterNames(method);
        List<Object> arguments = Lists.newArrayList();
        for (int i = 0; i < args.length; i++) {
            //过滤掉系统级参数
            Map<String, String> item = Maps.newHashMap();
            if (args[i] instanceof Model || args[i] instanceof Pageable || args[i] instanceof RedirectAttributes
                    || args[i] instanceof HttpServletResponse || args[i] instanceof HttpServletRequest) {
            } else {
                Object arg = args[i];
                item.put("parameterValue", JSONObject.toJSONString(arg));
                arguments.add(item);
            }
        }
        return arguments;
    }

    /**
     * The method of the join point's signature, as the target's class declares it (the annotated method),
     * whatever its arguments are.
     */
    private Method getMethod(JoinPoint joinPoint) {
        return AopUtils.getMostSpecificMethod(((MethodSignature) joinPoint.getSignature()).getMethod(), joinPoint.getTarget().getClass());
    }

    /**
     * Runs nbtstat -A against the IP and returns the trimmed text after the first "=" on the first
     * output line where "MAC" appears past index 1. Returns "" on the wuhu version, when no line
     * matches, or after a logged exception.
     */
    public static String getMACAddress(String ip) {
        String str = "";
        String macAddress = "";
        //武湖不获取MAC 返回空
        if(!"wuhu".equals(Constants.plVersion)){
            Process process = null;
            try {
                String cmd = "nbtstat -A " + ip;
                // If System32\nbtstat.exe exists it is run through cmd /c; otherwise the sysnative
                // path is used, which is how a 32-bit Windows process reaches the 64-bit System32
                // folder.
                File file = new File("C:\\Windows\\System32\\nbtstat.exe");
                if (file.exists()) {
                    cmd = "cmd /c c:\\Windows\\System32\\nbtstat.exe -A " + ip;
                } else {
                    cmd = "c:\\Windows\\sysnative\\nbtstat.exe -A " + ip;
                }

                // The command is one string, so Runtime.exec splits it on whitespace into program
                // and arguments.
                process = Runtime.getRuntime().exec(cmd);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()
                ));
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // The value is the text after the "=" that follows the label.
                    if (line.indexOf("MAC") > 1) {
                        macAddress  = line.substring(line.indexOf("=") + 1, line.length());
                        macAddress = macAddress.trim();
                        break;
                    }
                }
                // Waits for nbtstat to exit before returning; the finally block still closes the
                // streams and destroys the process.
                process.waitFor();
                return macAddress;
            } catch (Exception e) {
                logger.error("errorMsg:",e);
            } finally {
                closeProcess(process);
            }
        }
        return macAddress;
    }

    /**
     * 获取计算机名称
     *
     * @param ip
     * @return 计算机名称
     */
    public static String getComputerName(String ip) {
        // Runs the same nbtstat command and takes the name from the first output line that
        // contains "<" after index 1. Returns "" when nothing matches or after a logged exception.
        String computerName = "";
        Process process = null;
        try {
            String cmd = "nbtstat -A " + ip;
            File file = new File("C:\\Windows\\System32\\nbtstat.exe");
            if (file.exists()) {
                cmd = "cmd /c c:\\Windows\\System32\\nbtstat.exe -A " + ip;
            } else {
                cmd = "c:\\Windows\\sysnative\\nbtstat.exe -A " + ip;
            }

            process = Runtime.getRuntime().exec(cmd);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()
            ));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                if (line == null) {
                    continue;
                }
                //去除多余空格
                line = line.trim().replaceAll("\\s{1,}", "");
                if (line.indexOf("<") > 1) {
                    computerName = line.substring(0, line.indexOf("<"));
                    break;
                }
            }
            process.waitFor();
            return computerName;
        } catch (Exception e) {
            logger.error("errorMsg:",e);
        } finally {
            closeProcess(process);
        }
        return computerName;
    }

    /**
     * Closes the process's input, output and error streams and then destroys it. An IOException
     * stops the remaining closes but is only logged, so destroy still runs; a null process, as
     * after a failed exec, is ignored.
     */
    private static void closeProcess(Process process) {
        if (process == null) {
            return;
        }
        try {
            process.getInputStream().close();
            process.getOutputStream().close();
            process.getErrorStream().close();
        } catch (IOException e) {
            logger.error("errorMsg:", e);
        }
        process.destroy();
    }

}
