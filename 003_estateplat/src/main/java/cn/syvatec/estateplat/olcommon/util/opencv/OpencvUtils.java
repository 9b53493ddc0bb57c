/*
 * Measures a picture's sharpness by the variance of its Laplacian. Each pixel is first turned to
 * grey by luma weights. The 4-neighbour Laplacian is then taken at every inner pixel, and its mean
 * and variance come from one pass over its sum and sum of squares.
 */
package cn.syvatec.estateplat.olcommon.util.opencv;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

public class OpencvUtils implements Serializable {

    /**
     * The picture's sharpness: the variance of its grey values' Laplacian (3x3); 0.0 for a picture not larger than
     * 500 by 500 (or none).
     */
    public static double clarityException(String filePath) {
        BufferedImage image;
        try {
            image = ImageIO.read(new File(filePath));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Besides skipping small pictures, this keeps n at least 499 × 499, so the divisions below
        // never see zero.
        if (image == null || image.getWidth() <= 500 || image.getHeight() <= 500) {
            return 0.0;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        double[][] grey = new double[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                // BT.601 luma weights applied to the red, green and blue bytes.
                grey[y][x] = 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
            }
        }
        double sum = 0;
        double sumSquares = 0;
        long n = 0;
        // Border pixels are skipped because they lack one of the four neighbours.
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                double laplacian = grey[y - 1][x] + grey[y + 1][x] + grey[y][x - 1] + grey[y][x + 1] - 4 * grey[y][x];
                sum += laplacian;
                sumSquares += laplacian * laplacian;
                n++;
            }
        }
        // The variance is the mean of squares less the squared mean; for example, values 0 and 4
        // give mean 2, mean square 8 and variance 4.
        double mean = sum / n;
        return sumSquares / n - mean * mean;
    }
}
