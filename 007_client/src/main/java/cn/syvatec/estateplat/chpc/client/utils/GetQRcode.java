package cn.syvatec.estateplat.chpc.client.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The QR code of a text (a contract number) as a PNG in Base64, for the printed contract.
 */
public final class GetQRcode {

    private GetQRcode() {
    }

    /**
     * @param content the text the code holds
     * @param size    the side in pixels, 200 when not given
     */
    public static String encoderQRCodeNew(String content, String size) {
        if (StringUtils.isBlank(content)) {
            return "";
        }
        int side = StringUtils.isNumeric(size) && StringUtils.isNotBlank(size) ? Integer.parseInt(size) : 200;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side, hints);
            return ImageUtil.toBase64(toImage(matrix), "png");
        } catch (Exception e) {
            throw new IllegalStateException("QR code of " + content + " failed", e);
        }
    }

    /** The code's modules black on white. */
    static BufferedImage toImage(BitMatrix matrix) {
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return image;
    }
}
