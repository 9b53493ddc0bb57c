package cn.syvatec.estateplat.olcommon.service.getLog;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 日志查看service
 */
public interface GetLogService {
    /**
     * 获取目录文件信息
     *
     * @param map 请求参数
     * @return java.util.List<java.util.Map < java.lang.String, java.lang.Object>>
     **/
    List<Map<String, Object>> getLog(Map<String, Object> map);

    /**
     * 点击下载日志文件
     *
     * @param logFileName    文件路径
     * @param request        请求参数request
     * @param response       请求参数response
     * @return byte[]
     **/
    byte[] downloadLogFile(String logFileName, HttpServletRequest request, HttpServletResponse response);

    /**
     * 从cookies中获取user_session的值
     *
     * @param request 请求参数request
     * @return sessionId，不存在时为空字符串
     */
    String getSessionIdFromRedis(HttpServletRequest request);
}
