package cn.syvatec.estateplat.currency.core.model.jy.zj.clfhtxx;

import java.util.List;

/**
 * Zhenjiang's transaction system's answer of a second-hand contract: its records
 */
public class Clfhtxx {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
