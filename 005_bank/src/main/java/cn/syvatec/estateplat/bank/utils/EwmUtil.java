/*
 * Turns a zxing BitMatrix into an RGB image, one pixel per module, and writes it through ImageIO
 * to a file or a stream; both writers go through toBufferedImage.
 */
package cn.syvatec.estateplat.bank.utils;

import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * 二维码图片: 二维码矩阵画为黑白图片
 */
public class EwmUtil {

    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    private EwmUtil() {
    }

    public static BufferedImage toBufferedImage(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // There is no scaling: image size equals matrix size, so a 148 by 148 matrix gives
                // a 148 by 148 image, with set bits black and the others white.
                image.setRGB(x, y, matrix.get(x, y) ? BLACK : WHITE);
            }
        }
        return image;
    }

    public static void writeToFile(BitMatrix matrix, String format, File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        // ImageIO.write returns false when no writer exists for the format name, and that is
        // turned into an IOException.
        if (!ImageIO.write(toBufferedImage(matrix), format, file)) {
            throw new IOException("Could not write an image of format " + format + " to " + file);
        }
    }

    public static void writeToStream(BitMatrix matrix, String format, OutputStream stream) throws IOException {
        if (!ImageIO.write(toBufferedImage(matrix), format, stream)) {
            throw new IOException("Could not write an image of format " + format);
        }
    }
}
