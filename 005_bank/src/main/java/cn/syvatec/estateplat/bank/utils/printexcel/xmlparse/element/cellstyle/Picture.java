/*
 * Holds the height and width of a picture as doubles that both start at 0; the setters store any
 * value unchanged, negatives included.
 */
package cn.syvatec.estateplat.bank.utils.printexcel.xmlparse.element.cellstyle;

/**
 *
 *        图片
 *
 */
public class Picture {

    /* ""图片高度"" */
    private double height = 0;

    /* ""图片宽度"" */
    private double width = 0;

    public double getHeight() {
        return height;
    }

    public void setHeight(double inheight) {
        this.height = inheight;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double inWidth) {
        this.width = inWidth;
    }

}
