package cn.syvatec.estateplat.chpc.client.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.apache.commons.lang3.StringUtils;

/**
 * The Code 128 bar code of a text (contract number, unit number) as a PNG in Base64, for the printed contract.
 */
public final class BarcodeUtil {

    private BarcodeUtil() {
    }

    /**
     * @param moduleWidth the narrowest bar's width in millimetres
     * @param height      the bars' height in millimetres
     * @param margin      the quiet zone on each side, in modules
     */
    public static String generateBarCode128(String content, String moduleWidth, String height, String margin) {
        if (StringUtils.isBlank(content)) {
            return "";
        }
        // 0.1 mm a pixel
        int module = Math.max(1, (int) Math.round(Double.parseDouble(moduleWidth) * 10));
        int pixelsHigh = (int) Math.round(Double.parseDouble(height) * 10);
        BitMatrix code = new Code128Writer().encode(content, BarcodeFormat.CODE_128, 0, 1);
        int quiet = Integer.parseInt(margin);
        BitMatrix matrix = new BitMatrix((code.getWidth() + 2 * quiet) * module, pixelsHigh);
        for (int x = 0; x < code.getWidth(); x++) {
            if (code.get(x, 0)) {
                matrix.setRegion((x + quiet) * module, 0, module, pixelsHigh);
            }
        }
        return ImageUtil.toBase64(GetQRcode.toImage(matrix), "png");
    }
}
