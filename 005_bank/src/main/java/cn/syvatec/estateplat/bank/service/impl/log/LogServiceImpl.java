/*
 * Writes and reads operation logs for the bank module. saveLog stores QueryXtLog or BdcXtLog
 * records, and queryInfo reads QueryXtLog rows back. Both pick their mapper by
 * Constants.server_enable. dealLogResult then rewrites the parameter JSON of the rows that
 * queryInfo returns into readable text. saveGxYhXtLog captures the user and IP on the request
 * thread, then hands the nbtstat lookups and the insert to one background thread, which is shut
 * down when the bean is destroyed.
 */
package cn.syvatec.estateplat.bank.service.impl.log;

import cn.syvatec.estateplat.bank.aop.PublicLogAspect;
import cn.syvatec.estateplat.bank.entity.GxYhXtLog;
import cn.syvatec.estateplat.bank.entity.QueryXtLog;
import cn.syvatec.estateplat.bank.service.log.LogService;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;
import cn.syvatec.estateplat.utils.DateUtils;
import cn.syvatec.estateplat.utils.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.web.SessionUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PreDestroy;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class LogServiceImpl implements LogService {
    /**
     * Output from this logger appears under the PublicLogAspect category.
     */
    private static final Logger logger = LoggerFactory.getLogger(PublicLogAspect.class);
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;

    /**
     * One worker thread runs every saveGxYhXtLog job in submission order, so a slow nbtstat call
     * delays all later inserts.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Runs on bean destruction. Jobs already queued still finish, but new submissions are refused.
     */
    @PreDestroy
    private void shutdownExecutor() {
        executor.shutdown();
    }

    private static final String ANONYMOUS_USER_ID = "-999";
    private static final String ANONYMOUS_USER_NAME = "匿名用户";

    /**
     * A blank logid is filled with UUID.hex32() before saving, because saveOrUpdate is keyed by
     * logid. Every exception, including the IllegalArgumentException for an unsupported class, is
     * caught and only logged, so callers get no exception and the record is simply not stored.
     */
    @Override
    public <T> void saveLog(final T obj, Class<T> clazz) {
        try {
            if (clazz.equals(QueryXtLog.class)) {
                QueryXtLog queryLog = (QueryXtLog) obj;
                if (StringUtils.isBlank(queryLog.getLogid())) {
                    queryLog.setLogid(UUID.hex32());
                }
                // The value "true" routes the write to serverEntityMapper. Any other value uses
                // entityMapper.
                if (StringUtils.equals(Constants.server_enable, "true")) {
                    serverEntityMapper.saveOrUpdate(queryLog, queryLog.getLogid());
                } else {
                    entityMapper.saveOrUpdate(queryLog, queryLog.getLogid());
                }
            } else if (clazz.equals(BdcXtLog.class)) {
                BdcXtLog bdcXtLog = (BdcXtLog) obj;
                if (StringUtils.isBlank(bdcXtLog.getLogid())) {
                    bdcXtLog.setLogid(UUID.hex32());
                }
                if (StringUtils.equals(Constants.server_enable, "true")) {
                    serverEntityMapper.saveOrUpdate(bdcXtLog, bdcXtLog.getLogid());
                } else {
                    entityMapper.saveOrUpdate(bdcXtLog, bdcXtLog.getLogid());
                }
            } else {
                throw new IllegalArgumentException("不支持此日志类型");
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            logger.error("errorMsg:", e);
        }
    }

    /**
     * The date range applies only when both beginTime and endTime are present. czlx filters the
     * controller column and dwdm filters the dwdm column, each only when non-blank, which gives
     * the four branches below.
     */
    @Override
    public Object queryInfo(Map parms) {
        Example example = new Example(QueryXtLog.class);
        Example.Criteria criteria = example.createCriteria();
        if (MapUtils.isNotEmpty(parms)) {
            if (parms.get("beginTime") != null && parms.get("endTime") != null) {
                Date beginTime = (Date) parms.get("beginTime");
                Date endTime = (Date) parms.get("endTime");
                // Makes the end date inclusive. An endTime of midnight on day D becomes midnight
                // on D+1, so with lessThanOrEqualTo the records from all of day D match.
                endTime = new Date(DateUtils.addDays(endTime, 1).getTime());
                String czlx = parms.get("czlx") == null ? "" : parms.get("czlx").toString();
                String dwdm = parms.get("dwdm") == null ? "" : parms.get("dwdm").toString();
                if (StringUtils.isNotBlank(czlx)) {
                    if (StringUtils.isNotBlank(dwdm)) {
                        criteria.andGreaterThanOrEqualTo("czrq", beginTime).andLessThanOrEqualTo("czrq", endTime).andEqualTo("controller", czlx).andEqualTo("dwdm", dwdm);
                    } else {
                        criteria.andGreaterThanOrEqualTo("czrq", beginTime).andLessThanOrEqualTo("czrq", endTime).andEqualTo("controller", czlx);
                    }
                } else {
                    if (StringUtils.isNotBlank(dwdm)) {
                        criteria.andGreaterThanOrEqualTo("czrq", beginTime).andLessThanOrEqualTo("czrq", endTime).andEqualTo("dwdm", dwdm);
                    } else {
                        criteria.andGreaterThanOrEqualTo("czrq", beginTime).andLessThanOrEqualTo("czrq", endTime);
                    }
                }
            }
        }
        // This filter is independent of the date filter. The value is cast to a List, and a
        // non-empty list adds an IN condition on username.
        if (CollectionUtils.isNotEmpty((Collection<?>) parms.get("username"))) {
            criteria.andIn("username", (List<String>) parms.get("username"));
        }

        // Rows come back newest first. When nothing matches, dealLogResult returns null rather
        // than an empty list.
        example.setOrderByClause("czrq desc");
        List<QueryXtLog> lists;
        if (StringUtils.equals(Constants.server_enable, "true")) {
            lists = serverEntityMapper.selectByExample(example);
        } else {
            lists = entityMapper.selectByExample(example);
        }
        return dealLogResult(lists);
    }

    /**
     * 处理传递过来的中文参数
     */
    private <T extends BdcXtLog> List<T> dealLogResult(List<T> arg) {
        // Rewriting is skipped when plVersion is "bozhou" or "jurong", or when
        // bank.yangzhou.queryxtCN is "true". In those cases the raw parmjson is returned
        // unchanged.
        String systemVersion = Constants.plVersion;
        if (CollectionUtils.isEmpty(arg)) {
            return null;
        }
        boolean sfCN = false;
        if (StringUtils.isNotBlank(AppConfig.getProperty("bank.yangzhou.queryxtCN")) && "true".equals(AppConfig.getProperty("bank.yangzhou.queryxtCN"))) {
            sfCN = true;
        }
        if (!"bozhou".equals(systemVersion) && !"jurong".equals(systemVersion) && !sfCN) {
            for (T log : arg) {
                String parmjson = log.getParmjson();

                // parmjson must parse as a JSON object whose values are arrays of objects with
                // parameterName and parameterValue. For example,
                // {"q":[{"parameterName":"a","parameterValue":"1"}]} becomes "查询描述： q；a : 1 ; ".
                JSONObject jsonObject = JSON.parseObject(parmjson);

                Iterator iter = jsonObject.entrySet().iterator();


                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();

                    StringBuilder tempParam = new StringBuilder();

                    String key = (String) entry.getKey();

                    List<Map<String, String>> val = (List<Map<String, String>>) entry.getValue();
                    tempParam.append("查询描述： " + key + "；");
                    if (CollectionUtils.isNotEmpty(val)) {
                        for (int i = 0; i < val.size(); i++) {
                            tempParam.append(val.get(i).get("parameterName"));
                            tempParam.append(" : ");
                            tempParam.append(val.get(i).get("parameterValue"));
                            tempParam.append(" ; ");
                        }
                    }
                    log.setParmjson(tempParam.toString());
                }
            }
        }
        return arg;
    }

    /**
     * A null czrq becomes the current time, and a blank reason is left unset. RequestContextHolder
     * keeps request attributes per thread, so the session and request are read here and not in the
     * background job.
     */
    @Override
    public void saveGxYhXtLog(String ywid, String controller, Date czrq, String reason) {
        final GxYhXtLog gxYhXtLog = new GxYhXtLog();
        gxYhXtLog.setLogid(UUID.hex32());
        gxYhXtLog.setYwid(ywid);
        if (czrq == null) {
            gxYhXtLog.setCzrq(Calendar.getInstance().getTime());
        } else {
            gxYhXtLog.setCzrq(czrq);
        }
        if (StringUtils.isNotBlank(reason)) {
            gxYhXtLog.setReason(reason);
        }

        // With a current user id, both the id and the username come from the session user. With
        // only a username, that name is stored as userid and the anonymous name fills username.
        // Otherwise, both anonymous constants are used.
        if (StringUtils.isNotBlank(SessionUtil.getCurrentUserId())) {
            gxYhXtLog.setUserid(SessionUtil.getCurrentUserId());
            gxYhXtLog.setUsername(SessionUtil.getCurrentUser().getUsername());
        } else if (SessionUtil.getCurrentUser() != null && StringUtils.isNotBlank(SessionUtil.getCurrentUser().getUsername())) {
            gxYhXtLog.setUserid(SessionUtil.getCurrentUser().getUsername());
            gxYhXtLog.setUsername(ANONYMOUS_USER_NAME);
        } else {
            gxYhXtLog.setUserid(ANONYMOUS_USER_ID);
            gxYhXtLog.setUsername(ANONYMOUS_USER_NAME);
        }
        // This needs an active servlet request on the calling thread. Without one, the call fails
        // before any job is queued.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        final String ip = request.getRemoteAddr();
        gxYhXtLog.setIp(ip);
        gxYhXtLog.setController(controller);
        // The insert always goes through entityMapper, whatever Constants.server_enable is set to,
        // and an insert failure is only logged.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // An empty lookup result leaves the field unset.
                String mac = getMACAddress(ip);
                if (StringUtils.isNoneBlank(mac)) {
                    gxYhXtLog.setMac(mac);
                }

                String computername = getComputerName(ip);
                if (StringUtils.isNoneBlank(computername)) {
                    gxYhXtLog.setComputername(computername);
                }
                try {
                    entityMapper.saveOrUpdate(gxYhXtLog, gxYhXtLog.getLogid());
                } catch (Exception e) {
                    logger.error("errorMsg:", e);
                }
            }
        });
    }

    /**
     * 获得Mac
     */
    public static String getMACAddress(String ip) {
        String str = "";
        String macAddress = "";
        Process process = null;
        BufferedReader bufferedReader = null;
        // only plain IP addresses are passed to the command line
        if (ip == null || !ip.matches("[0-9A-Fa-f:.]+")) {
            return macAddress;
        }
        try {
            String cmd = "nbtstat -A " + ip;
            // Runs nbtstat through cmd /c from System32 when that file exists, and otherwise from
            // the sysnative path. If exec throws, the error is logged and an empty string is
            // returned.
            File file = new File("C:\\Windows\\System32\\nbtstat.exe");
            if (file.exists()) {
                cmd = "cmd /c c:\\Windows\\System32\\nbtstat.exe -A " + ip;
            } else {
                cmd = "c:\\Windows\\sysnative\\nbtstat.exe -A " + ip;
            }
            process = Runtime.getRuntime().exec(cmd);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // Stops at the first output line where "MAC" appears after position 1; the value is
                // the text after the "=" that follows the label.
                if (line.indexOf("MAC") > 1) {
                    macAddress = line.substring(line.indexOf("=") + 1, line.length());
                    macAddress = macAddress.trim();
                    break;
                }
            }
            // Waits for the process to exit after reading. The finally block destroys it and
            // closes the reader on every path, including the early break.
            process.waitFor();
        } catch (Exception e) {
            logger.error("errorMsg:", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    logger.error("errorMsg:", e);
                }
            }
        }
        return macAddress;
    }

    /**
     * 获得计算机名
     */
    public static String getComputerName(String ip) {
        String computerName = "";
        Process process = null;
        BufferedReader bufferedReader = null;
        // only plain IP addresses are passed to the command line
        if (ip == null || !ip.matches("[0-9A-Fa-f:.]+")) {
            return computerName;
        }
        try {
            String cmd = "nbtstat -A " + ip;
            File file = new File("C:\\Windows\\System32\\nbtstat.exe");
            if (file.exists()) {
                cmd = "cmd /c c:\\Windows\\System32\\nbtstat.exe -A " + ip;
            } else {
                cmd = "c:\\Windows\\sysnative\\nbtstat.exe -A " + ip;
            }
            process = Runtime.getRuntime().exec(cmd);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                if (line == null) continue;
                // Removes all whitespace, then takes the text before the first '<' that appears
                // after position 1. For example, "  HOST01   <00>  UNIQUE" becomes
                // "HOST01<00>UNIQUE" and yields "HOST01". If no such line appears, the result is
                // the empty string.
                line = line.trim().replaceAll("\\s{1,}", "");
                if (line.indexOf("<") > 1) {
                    computerName = line.substring(0, line.indexOf("<"));
                    break;
                }
            }
            process.waitFor();
        } catch (Exception e) {
            logger.error("errorMsg:", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    logger.error("errorMsg:", e);
                }
            }
        }
        return computerName;
    }
}
