/*
 * Renders seal images into ARGB buffers, which start fully transparent, and writes them out as PNG
 * files. Both public builders follow one order: start() makes an antialiased Graphics2D with the
 * ink color, the shapes and characters are drawn, the graphics is disposed, and store() writes the
 * file. The round seal draws an optional ring, optional centered text and, only when a ring
 * exists, the main text spread over the ring's top by drawAlongTop. The square seal fills a right
 * column top to bottom, then a left column.
 */
package cn.syvatec.estateplat.olcommon.util.seal;

import cn.syvatec.estateplat.olcommon.util.seal.configuration.SealCircle;
import cn.syvatec.estateplat.olcommon.util.seal.configuration.SealConfiguration;
import cn.syvatec.estateplat.olcommon.util.seal.configuration.SealFont;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.imageio.ImageIO;

/**
 * Draws seal images (PNG, transparent ground): a round seal (ring, text along the top, a center sign) and a square
 * personal seal (a name and an added word in two columns, read from the right).
 */
public class AbstractSealUtil implements Serializable {

    /** Draws the round seal of the configuration and stores it as a PNG at the path (folders made). */
    public static void buildAndStoreSeal(SealConfiguration conf, String path) throws IOException {
        int size = conf.getImageSize();
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        // The configured "background" color is the ink of ring and text; null falls back to red in
        // start().
        Graphics2D g = start(image, conf.getBackgroudColor());
        SealCircle circle = conf.getBorderCircle();
        int center = size / 2;
        if (circle != null) {
            g.setStroke(new BasicStroke(circle.getLine()));
            // The ring's width and height are radii, so the box starts one radius before the
            // center and spans two: size 300 and radius 140 give 10 to 290.
            g.drawOval(center - circle.getWidth(), center - circle.getHeight(), circle.getWidth() * 2, circle.getHeight() * 2);
        }
        SealFont centerFont = conf.getCenterFont();
        if (centerFont != null && centerFont.getFontText() != null) {
            g.setFont(font(centerFont));
            FontMetrics metrics = g.getFontMetrics();
            // The baseline lies (ascent - descent) / 2 below the center, so the glyphs' middle
            // lands on it; ascent 20 and descent 4 put it 8 pixels down.
            g.drawString(centerFont.getFontText(), center - metrics.stringWidth(centerFont.getFontText()) / 2,
                    center + metrics.getAscent() / 2 - metrics.getDescent() / 2);
        }
        SealFont mainFont = conf.getMainFont();
        // The main text is skipped without a ring, since its radius comes from the ring.
        if (mainFont != null && mainFont.getFontText() != null && !mainFont.getFontText().isEmpty() && circle != null) {
            drawAlongTop(g, mainFont, center, circle);
        }
        g.dispose();
        store(image, path);
    }

    /**
     * Draws the square personal seal: the font's text followed by the added word, in two columns read from the right,
     * inside a border of the given width; stored as a PNG at the path (folders made).
     */
    public static void buildAndStorePersonSeal(int imageSize, int borderWidth, SealFont font, String addString, String path)
            throws IOException {
        BufferedImage image = new BufferedImage(imageSize, imageSize, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = start(image, Color.RED);
        g.setStroke(new BasicStroke(borderWidth));
        // Inset by half the border so the centered stroke stays inside: size 200 and border 10
        // draw at 5..195, the stroke covering 0..10 and 190..200.
        g.drawRect(borderWidth / 2, borderWidth / 2, imageSize - borderWidth, imageSize - borderWidth);
        // A null name or added word counts as empty, leaving only the border.
        String text = (font.getFontText() == null ? "" : font.getFontText()) + (addString == null ? "" : addString);
        if (!text.isEmpty()) {
            // Right-column rows, rounded up: 3 characters give 2 rows right and 1 left.
            int rows = (text.length() + 1) / 2;
            int inner = imageSize - borderWidth * 2;
            // The cell fits both half the inner width and a row's height; size 200, border 10 and
            // 2 rows give inner 180 and cell 90.
            int cell = Math.min(inner / 2, inner / rows);
            Font drawn = font(font);
            // The font's own size is kept unless it exceeds the cell, so text only shrinks.
            g.setFont(drawn.deriveFont((float) Math.min(font.getFontSize(), cell)));
            FontMetrics metrics = g.getFontMetrics();
            for (int i = 0; i < text.length(); i++) {
                String character = text.substring(i, i + 1);
                // The first rows characters go to the right half (column 1), the rest to the left,
                // so the text reads down the right column first.
                int column = i < rows ? 1 : 0;
                int row = i < rows ? i : i - rows;
                // Each column divides the inner height by its own count; with 3 characters the
                // lone left one is centered in a row of 180.
                int rowHeight = inner / (i < rows ? rows : text.length() - rows);
                int x = borderWidth + column * inner / 2 + (inner / 2 - metrics.stringWidth(character)) / 2;
                int y = borderWidth + row * rowHeight + (rowHeight + metrics.getAscent() - metrics.getDescent()) / 2;
                g.drawString(character, x, y);
            }
        }
        g.dispose();
        store(image, path);
    }

    /**
     * Places each main-text character on an arc centered at the ring's top, turned so its bottom
     * faces the center. The radius is the smaller ring radius less line width, margin and ascent,
     * keeping glyph tops inside: 140, 4, 6 and 20 give 110. The angle between characters is the
     * spacing as arc length over that radius, capped so the text spans at most 270 degrees.
     */
    private static void drawAlongTop(Graphics2D g, SealFont mainFont, int center, SealCircle circle) {
        String text = mainFont.getFontText();
        g.setFont(font(mainFont));
        FontMetrics metrics = g.getFontMetrics();
        int margin = mainFont.getMarginSize() == null ? 0 : mainFont.getMarginSize();
        double radius = Math.min(circle.getWidth(), circle.getHeight()) - circle.getLine() - margin - metrics.getAscent();
        double space = mainFont.getFontSpace() == null ? mainFont.getFontSize() : mainFont.getFontSpace();
        double step = Math.min(space / radius, 1.5 * Math.PI / Math.max(text.length(), 1));
        // Starting half the span before -π/2, the top where y grows downward, centers the text
        // over the top.
        double first = -Math.PI / 2 - step * (text.length() - 1) / 2;
        for (int i = 0; i < text.length(); i++) {
            double angle = first + step * i;
            // A copy per glyph keeps each translate and rotate from piling onto the next glyph.
            Graphics2D glyph = (Graphics2D) g.create();
            glyph.translate(center + radius * Math.cos(angle), center + radius * Math.sin(angle));
            // At the top, angle -π/2, the rotation is zero and the character stands upright.
            glyph.rotate(angle + Math.PI / 2);
            String character = text.substring(i, i + 1);
            glyph.drawString(character, -metrics.stringWidth(character) / 2, 0);
            glyph.dispose();
        }
    }

    private static Graphics2D start(BufferedImage image, Color color) {
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(color == null ? Color.RED : color);
        return g;
    }

    private static Font font(SealFont sealFont) {
        return new Font(sealFont.getFontFamily(), sealFont.isBold() ? Font.BOLD : Font.PLAIN, sealFont.getFontSize());
    }

    private static void store(BufferedImage image, String path) throws IOException {
        File file = new File(path);
        // A bare file name has no parent, so no folders are made.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        ImageIO.write(image, "png", file);
    }
}
