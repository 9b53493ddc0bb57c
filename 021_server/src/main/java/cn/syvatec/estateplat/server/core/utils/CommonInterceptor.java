/*
 * Spring MVC interceptor that writes a BdcXtLog row before a handler runs, but only when the
 * request's servlet path is a key in the map from BdcZdGlService.getZdLogControllerMap. The row
 * records the path, a generated id, the current time, all request parameters as JSON and the user.
 * preHandle never blocks a request, and the two after-request hooks do nothing.
 */
package cn.syvatec.estateplat.server.core.utils;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;
import cn.syvatec.estateplat.server.core.service.BdcXtLogService;
import cn.syvatec.estateplat.server.core.service.BdcZdGlService;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.web.SessionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

@Deprecated
public class CommonInterceptor implements HandlerInterceptor {
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcXtLogService bdcXtLogService;
    private String mappingURL;

    public void setMappingURL(String mappingURL) {
        this.mappingURL = mappingURL;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse httpServletResponse, Object o) throws Exception {
        String methodPath = request.getServletPath();

        if (StringUtils.isNoneBlank(methodPath)) {
            //获取 日志接口路径的map
            HashMap map = bdcZdGlService.getZdLogControllerMap();
            //日志
            if (map != null && map.size() > 0 && null != map.get(methodPath)) {

                Map parameterMap = request.getParameterMap();
                BdcXtLog bdcXtLog = new BdcXtLog();
                bdcXtLog.setController(methodPath);
                bdcXtLog.setLogid(UUIDGenerator.generate18());
                bdcXtLog.setCzrq(new Date());
                bdcXtLog.setParmjson(JSONObject.toJSONString(parameterMap));
                // The user id comes from the session first and falls back to the userid request
                // parameter; the username is set only when a session user exists, so rows
                // identified by the parameter alone carry no username.
                if (StringUtils.isNoneBlank(SessionUtil.getCurrentUserId())) {
                    bdcXtLog.setUserid(SessionUtil.getCurrentUserId());
                } else {
                    bdcXtLog.setUserid(request.getParameter("userid"));
                }
                if (null != SessionUtil.getCurrentUser()) {
                    bdcXtLog.setUsername(SessionUtil.getCurrentUser().getUsername());
                }
                bdcXtLogService.addLog(bdcXtLog);
            }
        }
        // Returning true on every path lets the handler run whether or not a log row was written.
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, ModelAndView modelAndView) throws Exception {
    }

    @Override
    public void afterCompletion(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, Object o, Exception e) throws Exception {
    }
}
