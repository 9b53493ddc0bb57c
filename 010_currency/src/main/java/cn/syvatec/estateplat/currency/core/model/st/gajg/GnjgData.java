/*
 * Wraps the list of Cxjg entries, and the list is stored and returned by reference.
 */
package cn.syvatec.estateplat.currency.core.model.st.gajg;

import java.util.List;

public class GnjgData {

    private List<Cxjg> cxjg;

    public List<Cxjg> getCxjg() {
        return cxjg;
    }

    public void setCxjg(List<Cxjg> cxjg) {
        this.cxjg = cxjg;
    }
}
