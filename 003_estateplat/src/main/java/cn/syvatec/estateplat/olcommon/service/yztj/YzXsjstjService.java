package cn.syvatec.estateplat.olcommon.service.yztj;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public interface YzXsjstjService {

    /**
     * 分页获取线上缴费统计信息
     * @param map
     * @return
     */
    public Map getYzxsjstjXx(Map map);

    /**
     * 导出线上缴费统计信息
     * @param response
     * @param map
     */
    public void exportYzxsjstjXx(HttpServletResponse response, Map map);
}
