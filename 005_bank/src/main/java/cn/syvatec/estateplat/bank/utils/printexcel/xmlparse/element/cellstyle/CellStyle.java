/*
 * Groups the style settings for one cell: font, border, merged-cell range, picture size,
 * horizontal and vertical alignment, auto-fill, text wrap and precision. The font, border, merged
 * cell, picture and both alignments start as null, so a reader has to null-check them before use.
 * The two flags start false and precision starts at 0.
 */
package cn.syvatec.estateplat.bank.utils.printexcel.xmlparse.element.cellstyle;

/**
 *
 *         单元格样式
 *
 */
public class CellStyle {

    /* "字体" */
    private Font font = null;

    /* "边框" */
    private Border border = null;

    /* "合并单元格" */
    private MergedCell mergedCell = null;

    /* "图片处理" */
    private Picture picture = null;

    /* "是否自动填充" */
    private boolean isAutoFill = false;

    /* "水平对齐方式" */
    private String paralletAlignment = null;

    /* "垂直对齐方式" */
    private String verticalAlignment = null;

    /* "是否自动换行" */
    private boolean wrapText = false;

    /* "精度" */
    private int precision = 0;

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * The accessors are named isAutoFill and setAutoFill, so bean introspection sees a boolean
     * property called autoFill, not isAutoFill.
     */
    public boolean isAutoFill() {
        return isAutoFill;
    }

    public void setAutoFill(boolean isAutoFill) {
        this.isAutoFill = isAutoFill;
    }

    public MergedCell getMergedCell() {
        return mergedCell;
    }

    public void setMergedCell(MergedCell mergedCell) {
        this.mergedCell = mergedCell;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    /**
     * This precision belongs to the style and is kept apart from the precision field on Item;
     * nothing in this class links or syncs the two.
     */
    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public String getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(String verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public boolean isWrapText() {
        return wrapText;
    }

    public void setWrapText(boolean wrapText) {
        this.wrapText = wrapText;
    }

    /**
     * Both accessors spell the property paralletAlignment, matching the field, so any mapping by
     * bean property name must use that exact spelling.
     */
    public String getParalletAlignment() {
        return paralletAlignment;
    }

    public void setParalletAlignment(String paralletAlignment) {
        this.paralletAlignment = paralletAlignment;
    }

}
