/*
 * Offers a token-checked statistics query and an export for certificate-use business, both handing
 * a parameter map to YzXsjstjService. The query returns the service's map. The export builds the
 * map from three query parameters, and the service writes the output straight to the servlet
 * response.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.yztj.YzXsjstjService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class YzXsjstjController {
    private static Logger logger = LoggerFactory.getLogger(YzXsjstjController.class);
    @Autowired
    YzXsjstjService yzXsjstjService;

    /**
     * 个人业务信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/yzjs/xsjstj")
    @CheckAccessToken
    public ResponseMainEntity getXsjstjXx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = new HashMap();
        // Any exception is logged and swallowed, so the caller still gets "0000" with an empty map
        // rather than an error code.
        try {
            result = yzXsjstjService.getYzxsjstjXx(map);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return new ResponseMainEntity<>(code, result);
    }

    /**
     * 用证业务信息导出
     *
     * @param response
     * @param sqlx  业务类型
     * @param qsrq 开始时间
     * @param jsrq  结束时间
     */
    @ResponseBody
    @RequestMapping("/v2/yzjs/ExportXsjstjXx")
    @CheckAccessToken
    public void LogExport(HttpServletResponse response, String sqlx, String qsrq,String jsrq) {
        // A missing query parameter is stored under its key as a null value, not left out of the
        // map.
        Map map = new HashMap();
        map.put("sqlx",sqlx);
        map.put("qsrq",qsrq);
        map.put("jsrq",jsrq);
        yzXsjstjService.exportYzxsjstjXx(response, map);
    }
}
