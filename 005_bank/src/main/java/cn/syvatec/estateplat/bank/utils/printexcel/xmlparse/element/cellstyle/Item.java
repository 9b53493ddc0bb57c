/*
 * Describes one item of a row: the column it begins at, an int field number, a precision, a
 * default value, a value-type name and an optional cell style. beginColumn and field start at -1
 * and precision at 0. value and valueType start as empty strings rather than null, while cellStyle
 * stays null until setCellStyle is called, so readers must check it before reading style settings.
 */
package cn.syvatec.estateplat.bank.utils.printexcel.xmlparse.element.cellstyle;

/**
 *
 *        项子节点
 *
 */
public class Item {

    /* "起始列号" */
    private int beginColumn = -1;

    /* "字段" */
    private int field = -1;

    /* "精度" */
    private int precision = 0;

    /* "默认值" */
    private String value = "";

    /* "数据类型" */
    private String valueType = "";

    /* "单元格样式" */
    private CellStyle cellStyle = null;

    public int getBeginColumn() {
        return beginColumn;
    }

    public void setBeginColumn(int beginColumn) {
        this.beginColumn = beginColumn;
    }

    public CellStyle getCellStyle() {
        return cellStyle;
    }

    public void setCellStyle(CellStyle cellStyle) {
        this.cellStyle = cellStyle;
    }

    public int getField() {
        return field;
    }

    public void setField(int field) {
        this.field = field;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

}
