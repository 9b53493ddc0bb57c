/*
 * Carries watermark settings (text, font name, size, opacity) as plain fields whose setters store
 * any value unchecked.
 */
package cn.syvatec.estateplat.bank.utils;

/**
 * 水印: 文字、字体、字号与透明度
 */
public class WaterMarkBO {

    private String markContent;
    private String fontType;
    private int fontSize;
    /**
     * Starts at 0.4 when never set, whereas fontSize starts at 0 and fontType and markContent at
     * null.
     */
    private float alpha = 0.4f;

    public String getMarkContent() {
        return markContent;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public String getFontType() {
        return fontType;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
