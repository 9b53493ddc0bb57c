/*
 * Xmxx pairs one Sqxx with a list of BdcQlr holders, and its accessors only store and return
 * references. A caller therefore shares the list it passes in, and the list reads null, not empty,
 * until it is set.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.tsjy;

import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.List;

/**
 * A project pushed to Zhenjiang's transaction system with its holders
 */
public class Xmxx {
    private Sqxx sqxx;
    private List<BdcQlr> qlrxx;

    public Sqxx getSqxx() {
        return sqxx;
    }

    public void setSqxx(Sqxx sqxx) {
        this.sqxx = sqxx;
    }

    public List<BdcQlr> getQlrxx() {
        return qlrxx;
    }

    public void setQlrxx(List<BdcQlr> qlrxx) {
        this.qlrxx = qlrxx;
    }
}
