/*
 * Sends the watermark background image as PNG bytes. The optional type picks a property key, and
 * the configured file is read as Base64 through FileUtil. That Base64 is decoded straight into the
 * response stream.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;

import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 接入提供水印操作类
 */
@Controller
@RequestMapping("/api")
@Api(value = "waterMarkModel", description = "水印功能模块", produces = "application/json")
public class WaterMarkController {

    private static Logger logger = LoggerFactory.getLogger(WaterMarkController.class);

    /**
     * 获取水印背景
     * @param response
     */
    @RequestMapping("/v2/waterMarkModel/showBGPic")
    public void showBGPic(HttpServletResponse response,String type) {
        String bgPicPath = "";
        // A non-blank type selects a per-type key: type "a" reads "pdf.waterMark.bg.image.a". This
        // branch does not fall back to the default key.
        if(StringUtils.isNotBlank(type)){
            bgPicPath = AppConfig.getProperty("pdf.waterMark.bg.image." + type);
        }else {
            bgPicPath = AppConfig.getProperty("pdf.waterMark.bg.image");
        }
        // With no configured path, or a blank Base64 result, nothing is written and the response
        // body stays empty; exceptions are only logged.
        if (StringUtils.isNotBlank(bgPicPath)) {
            try {
                String base = FileUtil.convertFileToBase64(bgPicPath);
                if (StringUtils.isNotBlank(base)) {
                    response.setCharacterEncoding("utf-8");
                    response.setContentType("image/png");
                    response.getOutputStream().write(Base64Util.decode(base));
                }
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }
    }

}
