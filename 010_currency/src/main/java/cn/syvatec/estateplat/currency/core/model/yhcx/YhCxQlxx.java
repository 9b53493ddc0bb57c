package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行查询的权利信息: the holders of the right on the unit.
 */
public class YhCxQlxx {
    private List<YhCxQlrxx> yhCxQlrxxList;

    public List<YhCxQlrxx> getYhCxQlrxxList() {
        return yhCxQlrxxList;
    }

    public void setYhCxQlrxxList(List<YhCxQlrxx> yhCxQlrxxList) {
        this.yhCxQlrxxList = yhCxQlrxxList;
    }
}
