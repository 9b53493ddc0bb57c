package cn.syvatec.estateplat.currency.core.model.hlw.cxygxx;

import java.util.List;

/**
 * A unit's advance notices (预告) in the internet side's notice query: the unit (number, id), the house or land (bdcid), whether it is seized (sfcf) or mortgaged (sfdy), 1 or 0, and the notices.
 */
public class YgxxData {
    private String bdcdyh;
    private String bdcdybh;
    private String bdcid;
    private String sfcf;
    private String sfdy;
    private List<Ygxx> ygxx;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getBdcid() {
        return bdcid;
    }

    public void setBdcid(String bdcid) {
        this.bdcid = bdcid;
    }

    public String getSfcf() {
        return sfcf;
    }

    public void setSfcf(String sfcf) {
        this.sfcf = sfcf;
    }

    public String getSfdy() {
        return sfdy;
    }

    public void setSfdy(String sfdy) {
        this.sfdy = sfdy;
    }

    public List<Ygxx> getYgxx() {
        return ygxx;
    }

    public void setYgxx(List<Ygxx> ygxx) {
        this.ygxx = ygxx;
    }
}
