/*
 * Encodes URL-encoded text as a PNG QR code and writes it through EwmUtil to a file, to a servlet
 * response, or to both.
 */
package cn.syvatec.estateplat.bank.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * 二维码工具类
 */
public class GetQRcode {

    /**
     * Width and height in pixels requested from the encoder.
     */
    private static final int SIZE = 148;

    private GetQRcode() {
    }

    /**
     * 生成二维码: 内容(URL 编码的文本)的二维码写入 imgPath 的 PNG 文件，有应答时也写入应答
     */
    public static void encoderQRCode(String content, String imgPath, HttpServletResponse response) {
        try {
            // The content is decoded once, so a '+' becomes a space, and a bad % sequence throws
            // IllegalArgumentException directly.
            String decodedContent = URLDecoder.decode(content, "utf-8");
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Leaves a one-module quiet zone around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new MultiFormatWriter().encode(decodedContent, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            // A null imgPath skips the file and a null response skips the stream; with both null,
            // the code is built and then discarded.
            if (imgPath != null) {
                File file = new File(imgPath);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                EwmUtil.writeToFile(bitMatrix, "png", file);
            }
            if (response != null) {
                response.setContentType("image/png");
                EwmUtil.writeToStream(bitMatrix, "png", response.getOutputStream());
            }
        } catch (UnsupportedEncodingException | WriterException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
