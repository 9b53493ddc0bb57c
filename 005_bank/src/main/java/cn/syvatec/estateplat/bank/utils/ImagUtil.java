/*
 * Draws a watermark image from a WaterMarkBO. createMark hands the object to buildGraph2d, which
 * sizes a translucent image from the text length, the font size and a configured gap. It then
 * rotates the drawing by -30 degrees about the centre and draws the text using the object's font
 * type, font size and alpha. buildFont wraps a string in an attributed iterator that carries one
 * plain font across the whole string.
 */
package cn.syvatec.estateplat.bank.utils;

import com.alnerex.config.AppConfig;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

public class ImagUtil {

    private static String CSSCOLOR = "#bf8f79";
    private static float ALPHA = 0.4f;

    public static BufferedImage createMark(WaterMarkBO waterMarkBO) {
        BufferedImage bimage = buildGraph2d(waterMarkBO);
        return bimage;
    }

    private static BufferedImage buildGraph2d(WaterMarkBO waterMarkBO) {
        // "bank.print.gap" is read from configuration on every call and added, in pixels, to both
        // the width and the height.
        int gap = AppConfig.getIntProperty("bank.print.gap");
        // Width is ceil(length × fontSize × sin 60°) + gap and height is ceil(length × fontSize ×
        // sin 30°) + 40 + gap. For example, 10 characters at size 20 give 200 × 0.866 → 174 + gap
        // wide and 100 + 40 + gap high.
        int width = (int) Math.ceil((waterMarkBO.getMarkContent().length() * waterMarkBO.getFontSize()) * Math.sin(Math.PI / 3)) + gap;//背景图片的宽
        int height = (int) Math.ceil((waterMarkBO.getMarkContent().length() * waterMarkBO.getFontSize()) * Math.sin(Math.PI / 6)) + 40 + gap;//背景图片的高

        BufferedImage bimage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bimage.createGraphics();

        // The opaque RGB image is replaced by a translucent compatible image, so areas left
        // unpainted stay transparent. The first Graphics is disposed and a new one is taken from
        // the new image.
        bimage = g.getDeviceConfiguration().createCompatibleImage(width, height, Transparency.TRANSLUCENT);
        g.dispose();
        g = bimage.createGraphics();

        g.setColor(Color.gray);
        g.setBackground(Color.BLUE);
        g.setStroke(new BasicStroke(1f));
        // In Java2D, negative angles turn counter-clockwise on screen, so the text rises from left
        // to right about the image centre.
        g.rotate(Math.toRadians(-30), width / 2, height / 2);

        //获取水印文本在指定字体下的边界
        FontRenderContext context = g.getFontRenderContext();
        Font font = new Font(waterMarkBO.getFontType(), Font.PLAIN, waterMarkBO.getFontSize());
        Rectangle2D bounds = font.getStringBounds(waterMarkBO.getMarkContent(), context);
        // x sets the text one third of the spare width from the left, and y halves the spare
        // height; drawString treats y as the text baseline.
        double x = (width - bounds.getWidth()) / 3;
        double y = (height - bounds.getHeight()) / 2;//居中

        g.setFont(font);

        // AlphaComposite.getInstance throws IllegalArgumentException unless getAlpha() is between
        // 0.0 and 1.0.
        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, waterMarkBO.getAlpha());
        g.setComposite(ac);

        g.drawString(waterMarkBO.getMarkContent(), (int) x, (int) y);
        g.dispose();
        return bimage;
    }

    private static AttributedCharacterIterator buildFont(String markContent, String fontType, int fontSize) {

        //AttributedCharacterIterator表示一个AttributedString的迭代器
        AttributedString ats = new AttributedString(markContent);
        Font f = new Font(fontType, Font.PLAIN, fontSize);
        // The font attribute spans indices 0 to the length of markContent, so it covers every
        // character of the string.
        ats.addAttribute(TextAttribute.FONT, f, 0, markContent.length());

        AttributedCharacterIterator iter = ats.getIterator();
        return iter;
    }

}
