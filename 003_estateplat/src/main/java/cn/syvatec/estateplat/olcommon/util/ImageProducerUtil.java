package cn.syvatec.estateplat.olcommon.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/** Text drawn as an image (a signature's words): its size in a font, and the PNG of it. */
public class ImageProducerUtil implements Serializable {

    /** The width and height (pixels) that the text takes in the font. */
    public static int[] getWidthAndHeight(String text, Font font) {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics metrics = g.getFontMetrics(font);
        g.dispose();
        return new int[]{Math.max(metrics.stringWidth(text == null ? "" : text), 1), metrics.getHeight()};
    }

    /** Draws the text in black on a transparent ground, as large as the text, and stores it as a PNG in the file. */
    public static void createImage(String text, Font font, File file) {
        try {
            ImageIO.write(draw(text, font), "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text drawn as createImage draws it (in a plain 20-point font where none is given), as PNG bytes. */
    public static byte[] createImageByte(String text, Font font) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(draw(text, font == null ? new Font(Font.SANS_SERIF, Font.PLAIN, 20) : font), "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static BufferedImage draw(String text, Font font) {
        int[] size = getWidthAndHeight(text, font);
        BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(Color.BLACK);
        g.drawString(text == null ? "" : text, 0, g.getFontMetrics().getAscent());
        g.dispose();
        return image;
    }
}
