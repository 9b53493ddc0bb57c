package cn.syvatec.estateplat.olcommon.service.getPropertiesFile;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 配置文件查看service
 */
public interface GetPropertiesFileService {
    /**
     * 获取目录文件信息
     *
     * @param map 请求参数
     * @return java.util.List<java.util.Map < java.lang.String, java.lang.Object>>
     **/
    List<Map<String, Object>> getProperties(Map<String, Object> map);

    /**
     * 下载配置文件
     *
     * @param propertiesFileName     文件路径
     * @param request        请求参数request
     * @param response       请求参数response
     * @return byte[]
     **/
    byte[] downloadPropertiesFile(String propertiesFileName, HttpServletRequest request, HttpServletResponse response);

    /**
     * 从cookies中获取user_session的值
     *
     * @param request 请求参数request
     * @return sessionId，不存在时为空字符串
     */
    String getSessionIdFromRedis(HttpServletRequest request);
}
