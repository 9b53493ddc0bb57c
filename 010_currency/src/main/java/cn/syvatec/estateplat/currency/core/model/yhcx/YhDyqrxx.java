/*
 * Wraps a single YhZwrxx reference, null until set, whose only content is zwrmc.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 抵押权人信息: a mortgagee (its debtor).
 */
public class YhDyqrxx {
    private YhZwrxx yhZwrxx;

    public YhZwrxx getYhZwrxx() {
        return yhZwrxx;
    }

    public void setYhZwrxx(YhZwrxx yhZwrxx) {
        this.yhZwrxx = yhZwrxx;
    }
}
