package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 银行查询的抵押信息 as the query of mortgages in the bank (已在行内抵押, v2.0/yhsq/queryYzhndyBdcxx) answers it: the
 * mortgage, its debtor (债务人) given apart.
 */
public class YhyzhCxDyaqxx extends YhCxDyaqxx {
    private YhZwrxx yhZwrxx;

    public YhZwrxx getYhZwrxx() {
        return yhZwrxx;
    }

    public void setYhZwrxx(YhZwrxx yhZwrxx) {
        this.yhZwrxx = yhZwrxx;
    }
}
