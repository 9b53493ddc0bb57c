package cn.syvatec.estateplat.currency.core.model.rygf;

/**
 * A family member asked of the houses query, by ID number
 */
public class Jtcyxx {
    private String jtcyzjh;

    public String getJtcyzjh() {
        return jtcyzjh;
    }

    public void setJtcyzjh(String jtcyzjh) {
        this.jtcyzjh = jtcyzjh;
    }
}
