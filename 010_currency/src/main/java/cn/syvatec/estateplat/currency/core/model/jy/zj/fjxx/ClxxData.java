/*
 * Bean wrapping the list of Clxx entries; the list stays null until setClxx is called.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.fjxx;

import java.util.List;

public class ClxxData {

    private List<Clxx> clxx;

    public List<Clxx> getClxx() {
        return clxx;
    }

    public void setClxx(List<Clxx> clxx) {
        this.clxx = clxx;
    }
}
