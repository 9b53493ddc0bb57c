package cn.syvatec.estateplat.currency.core.model.jy.zj.tsjy;

import java.util.List;

/**
 * The projects of a push to Zhenjiang's transaction system
 */
public class Data {
    private List<Xmxx> xmxx;

    public List<Xmxx> getXmxx() {
        return xmxx;
    }

    public void setXmxx(List<Xmxx> xmxx) {
        this.xmxx = xmxx;
    }
}
