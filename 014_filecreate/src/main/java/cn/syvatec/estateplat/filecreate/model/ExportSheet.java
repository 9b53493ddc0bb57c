/*
 * Carries the settings for one exported sheet: its name, sheet number, data rows, header and an
 * update-name flag, all set through constructors or setters with no checks. The header is held as
 * a plain Object, so any form passes through unchanged.
 */
package cn.syvatec.estateplat.filecreate.model;

import java.util.List;

public class ExportSheet {
    private String sheetName;
    /**
     * 导出页码
     */
    private Integer sheetNo;
    /**
     * 导出数据
     */
    private List bodys;
    /**
     * 导出表头
     */
    private Object head;

    /**
     * Only stored and returned here; it defaults to false unless the full constructor or the
     * setter sets it.
     */
    private boolean updateSheetName;

    public ExportSheet(String sheetName, Integer sheetNo, List bodys, Object head, boolean updateSheetName) {
        this.sheetName = sheetName;
        this.sheetNo = sheetNo;
        this.bodys = bodys;
        this.head = head;
        this.updateSheetName = updateSheetName;
    }

    /**
     * Leaves sheetName null and updateSheetName false.
     */
    public ExportSheet(Integer sheetNo, List bodys, Object head) {
        this.sheetNo = sheetNo;
        this.bodys = bodys;
        this.head = head;
    }

    /**
     * Every field stays null or false until its setter is called.
     */
    public ExportSheet() {
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public Integer getSheetNo() {
        return sheetNo;
    }

    public void setSheetNo(Integer sheetNo) {
        this.sheetNo = sheetNo;
    }

    public List getBodys() {
        return bodys;
    }

    public void setBodys(List bodys) {
        this.bodys = bodys;
    }

    public Object getHead() {
        return head;
    }

    public void setHead(Object head) {
        this.head = head;
    }

    public boolean isUpdateSheetName() {
        return updateSheetName;
    }

    public void setUpdateSheetName(boolean updateSheetName) {
        this.updateSheetName = updateSheetName;
    }
}
