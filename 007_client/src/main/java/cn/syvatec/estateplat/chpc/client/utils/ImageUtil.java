package cn.syvatec.estateplat.chpc.client.utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Images of the printed contract, held as Base64 in the print data.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Turns each image of the print data that is wider than high (a floor plan drawn across) a quarter turn, so
     * that it fills the upright page; other values stay as they are.
     */
    public static Map<String, Object> rotateImg(Map<String, Object> dataMap) {
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            BufferedImage image = entry.getValue() instanceof String ? read((String) entry.getValue()) : null;
            if (image != null && image.getWidth() > image.getHeight()) {
                BufferedImage turned = new BufferedImage(image.getHeight(), image.getWidth(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = turned.createGraphics();
                g.translate(image.getHeight(), 0);
                g.rotate(Math.PI / 2);
                g.drawImage(image, 0, 0, Color.WHITE, null);
                g.dispose();
                entry.setValue(toBase64(turned, "png"));
            }
        }
        return dataMap;
    }

    private static BufferedImage read(String base64) {
        if (base64.length() < 64) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    static String toBase64(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
