package cn.syvatec.estateplat.currency.core.model.rygf;

import java.util.List;

/**
 * The answer of the family houses query: the houses
 */
public class Jtcygfjg {
    private List<Jtcygfqk> jtcyxx;

    public List<Jtcygfqk> getJtcyxx() {
        return jtcyxx;
    }

    public void setJtcyxx(List<Jtcygfqk> jtcyxx) {
        this.jtcyxx = jtcyxx;
    }
}
