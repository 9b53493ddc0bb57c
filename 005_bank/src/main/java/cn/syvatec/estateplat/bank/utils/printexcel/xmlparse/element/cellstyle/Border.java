/*
 * Holds the four border values of a cell style as shorts, and each one starts at 1, so a Border
 * that no setter has touched has the same value on every side. Each side has its own getter and
 * setter, and no range is checked, so any short a setter receives is kept as given.
 */
package cn.syvatec.estateplat.bank.utils.printexcel.xmlparse.element.cellstyle;

/**
 *
 *         边框
 *
 */
public class Border {

    /* 左边框 */
    private short borderLeft = 1;

    /* 右边框 */
    private short borderRight = 1;

    /* 上边框 */
    private short borderTop = 1;

    /* 下边框 */
    private short borderBottom = 1;

    /**
     * <description>构造</description>
     */
    public Border() {
        super();
    }

    public short getBorderLeft() {
        return borderLeft;
    }

    public void setBorderLeft(short inBorderLeft) {
        this.borderLeft = inBorderLeft;
    }

    public short getBorderRight() {
        return borderRight;
    }

    public void setBorderRight(short inBorderRight) {
        this.borderRight = inBorderRight;
    }

    public short getBorderTop() {
        return borderTop;
    }

    public void setBorderTop(short inBorderTop) {
        this.borderTop = inBorderTop;
    }

    public short getBorderBottom() {
        return borderBottom;
    }

    public void setBorderBottom(short inBorderBottom) {
        this.borderBottom = inBorderBottom;
    }
}
