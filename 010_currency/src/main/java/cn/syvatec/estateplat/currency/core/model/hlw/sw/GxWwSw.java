/*
 * Bundles two independent lists, one of GxWwSwxx and one of GxWwSwmx; nothing here keeps their
 * lengths or order matched, and each reference is stored as passed, not copied.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.sw;

import java.util.List;

public class GxWwSw {
    private List<GxWwSwxx> gxWwSwxxList;

    private List<GxWwSwmx> gxWwSwmxList;

    public List<GxWwSwxx> getGxWwSwxxList() {
        return gxWwSwxxList;
    }

    public void setGxWwSwxxList(List<GxWwSwxx> gxWwSwxxList) {
        this.gxWwSwxxList = gxWwSwxxList;
    }

    public List<GxWwSwmx> getGxWwSwmxList() {
        return gxWwSwmxList;
    }

    public void setGxWwSwmxList(List<GxWwSwmx> gxWwSwmxList) {
        this.gxWwSwmxList = gxWwSwmxList;
    }
}
