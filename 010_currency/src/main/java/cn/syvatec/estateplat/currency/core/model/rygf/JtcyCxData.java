package cn.syvatec.estateplat.currency.core.model.rygf;

import java.util.List;

/**
 * A query of the houses a family's members own: the members
 */
public class JtcyCxData {
    private List<Jtcyxx> jtcyxx;

    public List<Jtcyxx> getJtcyxx() {
        return jtcyxx;
    }

    public void setJtcyxx(List<Jtcyxx> jtcyxx) {
        this.jtcyxx = jtcyxx;
    }
}
