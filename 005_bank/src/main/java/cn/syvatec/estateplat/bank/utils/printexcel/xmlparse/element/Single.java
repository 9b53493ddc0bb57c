/*
 * Holds one row definition made of an identifier, which defaults to an empty string, and a list of
 * cells. The cell list starts empty, so getCellList returns null only after setCellList has been
 * given null.
 */
package cn.syvatec.estateplat.bank.utils.printexcel.xmlparse.element;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *      单行
 *
 */
public class Single {

    /* ""唯一标识""" */
    private String id = "";

    /* ""行详情""" */
    private List cellList;

    /**
     * <description>构造</description>
     */
    public Single() {
        cellList = new ArrayList();
    }

    public String getId() {
        return id;
    }

    public void setId(String inId) {
        this.id = inId;
    }

    public List getCellList() {
        return cellList;
    }

    public void setCellList(List cellList) {
        this.cellList = cellList;
    }

}
