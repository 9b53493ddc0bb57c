package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行查询结果: the answer of a bank's query of a certificate (its units and mortgagees).
 */
public class YhReturn {
    private String bdcdjzmh;
    private List<YhCxBdcxx> yhCxBdcxxList;
    private List<YhDyqrxx> yhDyqrxxList;

    public String getBdcdjzmh() {
        return bdcdjzmh;
    }

    public void setBdcdjzmh(String bdcdjzmh) {
        this.bdcdjzmh = bdcdjzmh;
    }

    public List<YhCxBdcxx> getYhCxBdcxxList() {
        return yhCxBdcxxList;
    }

    public void setYhCxBdcxxList(List<YhCxBdcxx> yhCxBdcxxList) {
        this.yhCxBdcxxList = yhCxBdcxxList;
    }

    public List<YhDyqrxx> getYhDyqrxxList() {
        return yhDyqrxxList;
    }

    public void setYhDyqrxxList(List<YhDyqrxx> yhDyqrxxList) {
        this.yhDyqrxxList = yhDyqrxxList;
    }
}
