/*
 * Draws Code 128 bar codes with up to four lines of text under them, using ZXing's Code128Writer.
 * The two short methods pass 300 by 60 as both the bar size and the image size to the full method.
 * That method collects the non-blank lines, encodes the code into a bit matrix, paints its set
 * bits black on a white image, and writes each line centred below the bars.
 */
package cn.syvatec.estateplat.olcommon.util.qrcode;

import java.awt.image.BufferedImage;
import java.io.Serializable;

public class BarCodeUtils implements Serializable {

    /** A Code 128 bar code of the text, the text written under it. */
    public static java.awt.image.BufferedImage getBarCodeImage(String code) {
        return getBarCodeWithWords(code, null, null, null, 300, 60, 300, 60);
    }

    /** A Code 128 bar code of the text, with the text and the given words (those not blank) written under it. */
    public static java.awt.image.BufferedImage getBarCodeWithWords(String code, String words1, String words2, String words3) {
        return getBarCodeWithWords(code, words1, words2, words3, 300, 60, 300, 60);
    }

    /** The same, of the given bar code size (width, height) on an image at least of the given size. */
    public static java.awt.image.BufferedImage getBarCodeWithWords(String code, String words1, String words2, String words3,
                                                                   int width, int barHeight, int imageWidth, int imageHeight) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        // The code is the first candidate line, so a non-blank code is always written under its
        // own bars.
        for (String line : new String[] {code, words1, words2, words3}) {
            if (line != null && !line.trim().isEmpty()) {
                lines.add(line);
            }
        }
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.oned.Code128Writer()
                    .encode(code, com.google.zxing.BarcodeFormat.CODE_128, width, barHeight);
            // The width is the largest of the matrix, the bar width and the image width. The
            // height grows by 20 pixels a line plus 5: with the defaults, a code and two words
            // give 60 + 60 + 5 = 125 rather than 60.
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(matrix.getWidth(), Math.max(width, imageWidth)),
                    Math.max(imageHeight, barHeight + 20 * lines.size() + 5),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    if (matrix.get(x, y)) {
                        image.setRGB(x, y, 0x000000);
                    }
                }
            }
            g.setColor(java.awt.Color.BLACK);
            g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 14));
            for (int i = 0; i < lines.size(); i++) {
                int textWidth = g.getFontMetrics().stringWidth(lines.get(i));
                // Baselines sit 18 pixels below the bars and 20 apart. Centring uses the bar
                // width, not the image's, and a line wider than the bars starts at 0.
                g.drawString(lines.get(i), Math.max(0, (width - textWidth) / 2), barHeight + 18 + 20 * i);
            }
            g.dispose();
            return image;
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bar code of " + code + ": " + e.getMessage(), e);
        }
    }
}
