/*
 * Holds one unit of an application: the sqxxid, bdcqzmh and ygdjzmh strings and a list of
 * YhWwsqDyr. YhWwsqDyr declares no fields, so that list carries only its entry count. YhWwsqDyaq
 * and YhZxWwSqxm both list this type.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行网上申请的不动产单元: a unit of a bank's online application (its certificates, mortgagors).
 */
public class YhWwsqBdcdy {
    private String sqxxid;
    /**
     * bdcqzmh and ygdjzmh are separate fields, and nothing here requires either one, or both, to
     * be set.
     */
    private String bdcqzmh;
    private String ygdjzmh;
    private List<YhWwsqDyr> yhWwsqDyrList;

    public String getSqxxid() {
        return sqxxid;
    }

    public void setSqxxid(String sqxxid) {
        this.sqxxid = sqxxid;
    }

    public String getBdcqzmh() {
        return bdcqzmh;
    }

    public void setBdcqzmh(String bdcqzmh) {
        this.bdcqzmh = bdcqzmh;
    }

    public String getYgdjzmh() {
        return ygdjzmh;
    }

    public void setYgdjzmh(String ygdjzmh) {
        this.ygdjzmh = ygdjzmh;
    }

    public List<YhWwsqDyr> getYhWwsqDyrList() {
        return yhWwsqDyrList;
    }

    public void setYhWwsqDyrList(List<YhWwsqDyr> yhWwsqDyrList) {
        this.yhWwsqDyrList = yhWwsqDyrList;
    }
}
