/*
 * Pairs one YhCxBdcxx with a list of YhCxYgxx entries. The setters store the given references, so
 * the list is shared with the caller, and both fields stay null until set.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行查询结果: a unit's state and its advance notices.
 */
public class YhCxJg {
    private YhCxBdcxx yhCxBdcxx;
    private List<YhCxYgxx> yhCxYgxxList;

    public YhCxBdcxx getYhCxBdcxx() {
        return yhCxBdcxx;
    }

    public void setYhCxBdcxx(YhCxBdcxx yhCxBdcxx) {
        this.yhCxBdcxx = yhCxBdcxx;
    }

    public List<YhCxYgxx> getYhCxYgxxList() {
        return yhCxYgxxList;
    }

    public void setYhCxYgxxList(List<YhCxYgxx> yhCxYgxxList) {
        this.yhCxYgxxList = yhCxYgxxList;
    }
}
