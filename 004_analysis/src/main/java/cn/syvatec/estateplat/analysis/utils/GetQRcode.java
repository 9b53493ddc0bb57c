/*
 * Renders URL-encoded text as a black-on-white QR code JPEG, either into a file or into an HTTP
 * response. The content is URL-decoded and turned into UTF-8 bytes, and the byte count picks the
 * symbol version and the square image size. Each module is then drawn as a 3×3 pixel block,
 * starting 2 pixels from the top-left corner.
 */
package cn.syvatec.estateplat.analysis.utils;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import com.swetake.util.Qrcode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 *  二维码工具类
 */
public class GetQRcode {

    private static Logger logger = Logger.getLogger(AppConfigPlaceholderConfigurer.class);

    /**
     * encoderQRCode(生成二维码)
     *
     */
    public static void encoderQRCode(String content,String imgPath,HttpServletResponse response) {
        Qrcode qrcodeHandler = new Qrcode();
        /**
         * 设置二维码排错率
         */
        qrcodeHandler.setQrcodeErrorCorrect('M');
        // 'B' selects byte mode, so the UTF-8 bytes, Chinese text included, are encoded as they
        // are.
        qrcodeHandler.setQrcodeEncodeMode('B');
        String decodedContent = null;
        try {
            // The caller passes URL-encoded text: "%20" and "+" both decode to a space here, so a
            // literal "+" in plain input is lost.
            decodedContent = URLDecoder.decode(content,"utf-8");
        } catch (UnsupportedEncodingException e) {
            logger.info(e);
            logger.error("msg",e);
            throw new AppException(e);
        }
        byte[] contentBytes = new byte[0];
        try {
            contentBytes = decodedContent.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            logger.info(e);
            logger.error("msg",e);
            throw new AppException(e);
        }
        int picSize = 0;
        // Fixed versions 8 to 16 are keyed on byte length, each with its own image size. For
        // example, 100 bytes picks version 8 and 148 px, and 200 bytes picks version 10 and 174
        // px.
        if (contentBytes.length < 124) {
            qrcodeHandler.setQrcodeVersion(8);
            picSize = 148;
        }else if(contentBytes.length<154){
            qrcodeHandler.setQrcodeVersion(9);
            picSize = 160;
        }else if(contentBytes.length<216){
            qrcodeHandler.setQrcodeVersion(10);
            picSize = 174;
        }else if(contentBytes.length<254){
            qrcodeHandler.setQrcodeVersion(11);
            picSize = 184;
        }else if(contentBytes.length<290){
            qrcodeHandler.setQrcodeVersion(12);
            picSize = 196;
        }else if(contentBytes.length<334){
            qrcodeHandler.setQrcodeVersion(13);
            picSize = 210;
        }else if(contentBytes.length<365){
            qrcodeHandler.setQrcodeVersion(14);
            picSize = 220;
        }else if(contentBytes.length<415){
            qrcodeHandler.setQrcodeVersion(15);
            picSize = 240;
        }
        else if(contentBytes.length<453){
            qrcodeHandler.setQrcodeVersion(16);
            picSize = 260;
        }else{
            // Version 0 lets the library choose the version itself; the image is sized to fit the
            // modules it produces, and is at least 280 px.
            qrcodeHandler.setQrcodeVersion(0);
            picSize = Math.max(280, qrcodeHandler.calQrcode(contentBytes).length * 3 + 4);
        }
        BufferedImage bufImg = new BufferedImage(picSize, picSize, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = bufImg.createGraphics();
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, picSize, picSize);
        graphics.setColor(Color.BLACK);
        int pixoff = 2;
        // Empty content skips drawing, leaving a plain white image that is still written out
        // below.
        if (contentBytes.length > 0 ) {
            boolean[][] codeOut = qrcodeHandler.calQrcode(contentBytes);
            for (int i = 0; i < codeOut.length; i++) {
                for (int j = 0; j < codeOut.length; j++) {
                    // codeOut is indexed [x][y]: j walks across and i walks down, so module (j, i)
                    // fills the block starting at pixel (3j+2, 3i+2).
                    if (codeOut[j][i]) {
                        graphics.fillRect(j * 3 + pixoff, i * 3 + pixoff, 3, 3);
                    }
                }
            }
        } else {
            System.err.println("QRCode content bytes length = " + contentBytes.length + " not in [ 0,120 ]. ");
        }
        graphics.dispose();
        bufImg.flush();
        // A non-blank imgPath takes precedence; response is used, and must be non-null, only when
        // imgPath is blank.
        if(StringUtils.isNotBlank(imgPath)){
            File imgFile = new File(imgPath);
            try {
                // A write failure is logged and rethrown as AppException.
                ImageIO.write(bufImg, "jpg", imgFile);
            } catch (IOException e) {
                logger.info(e);
                logger.error("msg",e);
                throw new AppException(e);
            }
        }else{
            try {
                ImageIO.write(bufImg, "jpg", response.getOutputStream());
            } catch (IOException e) {
                logger.info(e);
                logger.error("msg",e);
                throw new AppException(e);
            }
        }

    }
}
