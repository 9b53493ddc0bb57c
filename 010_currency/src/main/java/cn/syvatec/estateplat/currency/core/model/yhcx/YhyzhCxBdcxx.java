package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行查询的不动产信息 as the query of mortgages in the bank answers it: the unit's right with its holders, and its
 * mortgages (lifted to the answer's top).
 */
public class YhyzhCxBdcxx {
    private String bdcdyh;
    private YhCxQlxx yhCxQlxx;
    private List<YhyzhCxDyaqxx> yhCxDyaqxxList;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public YhCxQlxx getYhCxQlxx() {
        return yhCxQlxx;
    }

    public void setYhCxQlxx(YhCxQlxx yhCxQlxx) {
        this.yhCxQlxx = yhCxQlxx;
    }

    public List<YhyzhCxDyaqxx> getYhCxDyaqxxList() {
        return yhCxDyaqxxList;
    }

    public void setYhCxDyaqxxList(List<YhyzhCxDyaqxx> yhCxDyaqxxList) {
        this.yhCxDyaqxxList = yhCxDyaqxxList;
    }
}
