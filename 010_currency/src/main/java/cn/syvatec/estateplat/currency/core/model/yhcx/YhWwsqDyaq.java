package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行网上申请的抵押: a mortgage of a bank's online application, on its units, with its borrowers.
 */
public class YhWwsqDyaq {
    private List<YhWwsqBdcdy> yhWwsqBdcdyList;
    private List<YhWwsqJkr> yhWwsqJkrList;

    public List<YhWwsqBdcdy> getYhWwsqBdcdyList() {
        return yhWwsqBdcdyList;
    }

    public void setYhWwsqBdcdyList(List<YhWwsqBdcdy> yhWwsqBdcdyList) {
        this.yhWwsqBdcdyList = yhWwsqBdcdyList;
    }

    public List<YhWwsqJkr> getYhWwsqJkrList() {
        return yhWwsqJkrList;
    }

    public void setYhWwsqJkrList(List<YhWwsqJkr> yhWwsqJkrList) {
        this.yhWwsqJkrList = yhWwsqJkrList;
    }
}
