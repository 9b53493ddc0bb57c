package cn.syvatec.estateplat.currency.core.model.rygf;

/**
 * A person asked of the houses query, by ID number
 */
public class Ryxx {
    private String zjh;

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }
}
