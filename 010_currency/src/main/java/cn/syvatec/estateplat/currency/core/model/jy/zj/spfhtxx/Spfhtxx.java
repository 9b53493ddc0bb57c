package cn.syvatec.estateplat.currency.core.model.jy.zj.spfhtxx;

/**
 * Zhenjiang's transaction system's answer of a new-house contract
 */
public class Spfhtxx {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
