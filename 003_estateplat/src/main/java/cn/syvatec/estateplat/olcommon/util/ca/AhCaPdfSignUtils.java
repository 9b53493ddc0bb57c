package cn.syvatec.estateplat.olcommon.util.ca;

import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安徽CA事件证书签名: a PDF signed with an event certificate issued to the signer (name and ID number) by the CA's
 * signing server (the setting ahca.sign.url), the seal image on the page at the place given.
 */
public class AhCaPdfSignUtils implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(AhCaPdfSignUtils.class);

    /**
     * The signed PDF: the PDF (Base64), the seal image (a file's content as Base64, else the path or address as given),
     * the place, the page and the signer POSTed as JSON to the CA's server, whose answer's data is the signed PDF
     * (Base64); null when the server is not set or answers no signed PDF.
     */
    public static byte[] pdfSignEventCert(String id, byte[] bytes, String pdfDestPath, String imagePath, Float leftBottomX,
                                          Float leftBottomY, Float imgWidth, Float imgHeight, int pageNum, String userName,
                                          String idCard, String reason, String location) throws Exception {
        String url = AppConfig.getProperty("ahca.sign.url");
        if (StringUtils.isBlank(url) || bytes == null) {
            LOGGER.error("pdfSignEventCert: ahca.sign.url未配置或无PDF, id:{}", id);
            return null;
        }
        JSONObject request = new JSONObject(true);
        request.put("id", id);
        request.put("pdf", Base64.getEncoder().encodeToString(bytes));
        request.put("pdfDestPath", pdfDestPath);
        File image = StringUtils.isBlank(imagePath) ? null : new File(imagePath);
        request.put("image", image != null && image.isFile() ? Base64.getEncoder().encodeToString(Files.readAllBytes(image.toPath())) : imagePath);
        request.put("x", leftBottomX);
        request.put("y", leftBottomY);
        request.put("width", imgWidth);
        request.put("height", imgHeight);
        request.put("page", pageNum);
        request.put("userName", userName);
        request.put("idCard", idCard);
        request.put("reason", reason);
        request.put("location", location);
        String answer = HttpUtils.sendPostJson(url, request.toJSONString());
        Object data = PublicUtil.isJson(answer) ? JSON.parseObject(answer).get("data") : null;
        if (!(data instanceof String) || StringUtils.isBlank((String) data)) {
            LOGGER.error("pdfSignEventCert: 签名失败, id:{}, 返回:{}", id, StringUtils.left(answer, 200));
            return null;
        }
        return Base64.getMimeDecoder().decode((String) data);
    }
}
