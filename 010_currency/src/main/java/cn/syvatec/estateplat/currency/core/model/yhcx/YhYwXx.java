/*
 * Holds three parallel lists: YhDyrxx mortgagors, YhDyqrxx mortgagees and YhYwData records. No
 * field links an entry in one list to an entry in another, so any pairing by position is up to the
 * code that fills and reads them. All three lists are null until set.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行业务信息: the records of a bank's business.
 */
public class YhYwXx {
    private List<YhDyrxx> yhDyrxxList;
    private List<YhDyqrxx> yhDyqrxxList;
    private List<YhYwData> yhYwDataList;

    public List<YhDyrxx> getYhDyrxxList() {
        return yhDyrxxList;
    }

    public void setYhDyrxxList(List<YhDyrxx> yhDyrxxList) {
        this.yhDyrxxList = yhDyrxxList;
    }

    public List<YhDyqrxx> getYhDyqrxxList() {
        return yhDyqrxxList;
    }

    public void setYhDyqrxxList(List<YhDyqrxx> yhDyqrxxList) {
        this.yhDyqrxxList = yhDyqrxxList;
    }

    public List<YhYwData> getYhYwDataList() {
        return yhYwDataList;
    }

    public void setYhYwDataList(List<YhYwData> yhYwDataList) {
        this.yhYwDataList = yhYwDataList;
    }
}
