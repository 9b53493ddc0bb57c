package cn.syvatec.estateplat.olcommon.util.ca;

import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.Serializable;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安徽CA电子印章: a PDF sealed by the CA's seal server (the setting ahca.pdfqz.url).
 */
public class AhCaPdfQzUtils implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(AhCaPdfQzUtils.class);

    /**
     * The PDF with the region's seal on the page at the place given (x, y, width, height): the PDF (Base64) and the place
     * POSTed as JSON to the seal server, whose answer's data is the sealed PDF (Base64); null when the server is not
     * set or does not answer a sealed PDF.
     */
    public static byte[] pdfQzAddHz(String xzqydm, String ywid, byte[] pdf, String page, String x, String y,
                                    String width, String height, String reason, String location) {
        String url = AppConfig.getProperty("ahca.pdfqz.url");
        if (StringUtils.isBlank(url) || pdf == null) {
            LOGGER.error("pdfQzAddHz: ahca.pdfqz.url未配置或无PDF, ywid:{}", ywid);
            return null;
        }
        JSONObject request = new JSONObject(true);
        request.put("xzqydm", xzqydm);
        request.put("ywid", ywid);
        request.put("pdf", Base64.getEncoder().encodeToString(pdf));
        request.put("page", page);
        request.put("x", x);
        request.put("y", y);
        request.put("width", width);
        request.put("height", height);
        request.put("reason", reason);
        request.put("location", location);
        String answer = HttpUtils.sendPostJson(url, request.toJSONString());
        Object data = PublicUtil.isJson(answer) ? JSON.parseObject(answer).get("data") : null;
        if (!(data instanceof String) || StringUtils.isBlank((String) data)) {
            LOGGER.error("pdfQzAddHz: 签章失败, ywid:{}, 返回:{}", ywid, StringUtils.left(answer, 200));
            return null;
        }
        return Base64.getMimeDecoder().decode((String) data);
    }
}
