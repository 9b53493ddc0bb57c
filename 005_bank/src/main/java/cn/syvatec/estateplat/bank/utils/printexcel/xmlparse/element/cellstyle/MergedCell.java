/*
 * Holds a merge range for a cell. The start and end x positions are strings that start empty, and
 * the start and end y positions are shorts that start at -1. Because the two axes use different
 * types, code that needs a numeric x has to convert the string itself, and no setter checks that a
 * start is at or before its end.
 */
package cn.syvatec.estateplat.bank.utils.printexcel.xmlparse.element.cellstyle;

/**
 *
 *      合并单元格
 *
 */
public class MergedCell {

    /* ""起始x位置"" */
    private String fromX = "";

    /* ""起始y位置"" */
    private short fromY = -1;

    /* ""结束x位置"" */
    private String toX = "";

    /* ""结束y位置"" */
    private short toY = -1;

    public String getFromX() {
        return fromX;
    }

    public void setFromX(String inFromX) {
        this.fromX = inFromX;
    }

    public short getFromY() {
        return fromY;
    }

    public void setFromY(short inFromY) {
        this.fromY = inFromY;
    }

    public String getToX() {
        return toX;
    }

    public void setToX(String inToX) {
        this.toX = inToX;
    }

    public short getToY() {
        return toY;
    }

    public void setToY(short inToY) {
        this.toY = inToY;
    }

}
