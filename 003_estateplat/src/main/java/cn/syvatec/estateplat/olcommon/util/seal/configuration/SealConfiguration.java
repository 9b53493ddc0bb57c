/*
 * Mutable settings read by AbstractSealUtil.buildAndStoreSeal; the fonts, ring and color may stay
 * null, and the builder then skips that part or inks in red.
 */
package cn.syvatec.estateplat.olcommon.util.seal.configuration;

import java.awt.Color;
import java.io.Serializable;

/** A round seal: its main text along the top of the ring, its center text, the ring, the image's size and color. */
public class SealConfiguration implements Serializable {

    /**
     * Drawn along the ring only when borderCircle is set.
     */
    private SealFont mainFont;
    private SealFont centerFont;
    private SealCircle borderCircle;
    /**
     * Both width and height of the square image; its half is the seal's center.
     */
    private int imageSize;
    /**
     * Used as the ink of ring and text, not as a fill.
     */
    private Color backgroudColor;

    public SealFont getMainFont() {
        return mainFont;
    }

    public void setMainFont(SealFont mainFont) {
        this.mainFont = mainFont;
    }

    public SealFont getCenterFont() {
        return centerFont;
    }

    public void setCenterFont(SealFont centerFont) {
        this.centerFont = centerFont;
    }

    public SealCircle getBorderCircle() {
        return borderCircle;
    }

    public void setBorderCircle(SealCircle borderCircle) {
        this.borderCircle = borderCircle;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public Color getBackgroudColor() {
        return backgroudColor;
    }

    public void setBackgroudColor(Color backgroudColor) {
        this.backgroudColor = backgroudColor;
    }
}
