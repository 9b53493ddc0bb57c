/*
 * Holds a cell font: a name, a height, and italic and bold flags, which start as null, 0, false
 * and false. The flags are stored as bItalic and bBold but exposed through isItalic/setItalic and
 * isBold/setBold, so bean introspection sees the properties italic and bold.
 */
package cn.syvatec.estateplat.bank.utils.printexcel.xmlparse.element.cellstyle;

/**
 *
 *        字体类
 *
 */
public class Font {

    /* ""字体名称"" */
    private String fontName = null;

    /* ""字体大小"" */
    private short fontHeight = 0;

    /* ""是否斜体"" */
    private boolean bItalic = false;

    /* ""是否粗体"" */
    private boolean bBold = false;


    public String getFontName() {
        return fontName;
    }

    public void setFontName(String inFontName) {
        this.fontName = inFontName;
    }

    public short getFontHeight() {
        return fontHeight;
    }

    public void setFontHeight(short inFontHeight) {
        this.fontHeight = inFontHeight;
    }

    public boolean isItalic() {
        return bItalic;
    }

    public void setItalic(boolean italic) {
        this.bItalic = italic;
    }

    public boolean isBold() {
        return bBold;
    }

    public void setBold(boolean bold) {
        this.bBold = bold;
    }
}
