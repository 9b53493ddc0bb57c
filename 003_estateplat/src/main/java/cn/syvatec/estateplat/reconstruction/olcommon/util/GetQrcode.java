/*
 * Draws QR codes with zxing as 148 by 148 black-and-white JPEGs, written either to a file or to an
 * HTTP response, and turns images about their centre with Java2D. The region variant calls the
 * plain encoder, so both give the same image.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.util;

import java.awt.image.BufferedImage;
import java.io.Serializable;
import javax.servlet.http.HttpServletResponse;

public class GetQrcode implements Serializable {

    /** The QR code (zxing) of the content, written as a JPEG to imgPath where one is given, else to the response. */
    public static void encoderQRCode(String content, String imgPath, HttpServletResponse response) {
        try {
            // UTF-8 lets non-ASCII text be encoded, and a margin of 1 keeps the white border
            // around the code narrow.
            java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(com.google.zxing.EncodeHintType.MARGIN, 1);
            // zxing scales the modules to fill the 148 pixel square.
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.MultiFormatWriter()
                    .encode(content, com.google.zxing.BarcodeFormat.QR_CODE, 148, 148, hints);
            // RGB with no alpha, since JPEG stores none.
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    // A set bit is a black pixel; every other pixel is white.
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            // When imgPath is null, response must be given, because the image goes to its output
            // stream.
            if (imgPath != null) {
                javax.imageio.ImageIO.write(image, "jpg", new java.io.File(imgPath));
            } else {
                javax.imageio.ImageIO.write(image, "jpg", response.getOutputStream());
            }
        } catch (com.google.zxing.WriterException e) {
            // An encoding failure, for example content too long for a QR code, becomes an
            // unchecked IllegalArgumentException; an I/O failure becomes IllegalStateException.
            throw new IllegalArgumentException(e);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The region's QR code of the content: the same code, as no region here sets rules of its own. */
    public static void encoderQrCodeConfig(String content, String imgPath, HttpServletResponse response) {
        encoderQRCode(content, imgPath, response);
    }

    /** The image turned clockwise by the given degrees. */
    public static BufferedImage rotate(BufferedImage image, int degree) {
        double radians = Math.toRadians(degree);
        // The absolute values keep the bounding box positive at any angle.
        double sin = Math.abs(Math.sin(radians));
        double cos = Math.abs(Math.cos(radians));
        // For an image 100 wide and 50 high turned 90 degrees, cos is 0 and sin is 1, so the
        // result is 50 wide and 100 high.
        int width = (int) Math.round(image.getWidth() * cos + image.getHeight() * sin);
        int height = (int) Math.round(image.getHeight() * cos + image.getWidth() * sin);
        // A new RGB image starts all black, so corners the turned image leaves uncovered (at
        // angles that are not multiples of 90) stay black.
        BufferedImage rotated = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = rotated.createGraphics();
        // Moving the origin to the centre, rotating, then drawing the image centred on the origin
        // turns it about its own middle. A positive angle looks clockwise because y grows
        // downward.
        g.translate(width / 2.0, height / 2.0);
        g.rotate(radians);
        g.drawImage(image, -image.getWidth() / 2, -image.getHeight() / 2, null);
        g.dispose();
        return rotated;
    }
}
