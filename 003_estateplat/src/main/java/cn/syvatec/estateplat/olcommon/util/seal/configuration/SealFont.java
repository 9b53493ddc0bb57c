/*
 * Mutable text settings for both seal builders, with setters that return this so calls chain.
 * fontSize sets the AWT font's point size, and the optional spacing and margin fall back to
 * defaults when null.
 */
package cn.syvatec.estateplat.olcommon.util.seal.configuration;

import java.io.Serializable;

/**
 * A text of a seal: its words, font family, size, boldness, the space between its characters and its margin from the
 * border.
 */
public class SealFont implements Serializable {

    private String fontText;
    private String fontFamily;
    /**
     * Point size; on the square seal it is capped by the cell, and on the ring it is the default
     * spacing.
     */
    private int fontSize;
    private boolean bold;
    /**
     * Arc length in pixels between neighbouring characters on the ring; null means fontSize.
     */
    private Double fontSpace;
    /**
     * Extra inward gap from the ring's line in pixels; null means zero.
     */
    private Integer marginSize;

    public String getFontText() {
        return fontText;
    }

    public SealFont setFontText(String fontText) {
        this.fontText = fontText;
        return this;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public SealFont setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }

    public SealFont setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public boolean isBold() {
        return bold;
    }

    public SealFont setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public Double getFontSpace() {
        return fontSpace;
    }

    public SealFont setFontSpace(Double fontSpace) {
        this.fontSpace = fontSpace;
        return this;
    }

    public Integer getMarginSize() {
        return marginSize;
    }

    public SealFont setMarginSize(Integer marginSize) {
        this.marginSize = marginSize;
        return this;
    }
}
