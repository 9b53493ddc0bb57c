/*
 * Holds one parsed sheet definition: a name, an ordered list of row and column objects, and a map
 * of row details. The constructor creates an empty ArrayList and HashMap, so callers can add
 * straight to what the getters return. The setters replace those collections outright, and the
 * name defaults to an empty string.
 */
package cn.syvatec.estateplat.bank.utils.printexcel.xmlparse.element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *       sheet节点
 *
 */
public class Sheet {

    /* ""行列对象序列"" */
    private List sequenceList;

    /* ""sheet名称"" */
    private String name = "";

    /* ""行详情"" */
    private Map elementMap;

    /**
     * <description>构造</description>
     */
    public Sheet() {
        sequenceList = new ArrayList();
        elementMap = new HashMap();
    }

    public String getName() {
        return name;
    }

    public void setName(String inName) {
        this.name = inName;
    }

    public List getSequenceList() {
        return sequenceList;
    }

    public void setSequenceList(List sequenceList) {
        this.sequenceList = sequenceList;
    }

    public Map getElementMap() {
        return elementMap;
    }

    public void setElementMap(Map elementMap) {
        this.elementMap = elementMap;
    }

}
