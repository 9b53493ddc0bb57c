package cn.syvatec.estateplat.olcommon.entity.Combination;

import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import java.util.List;

import java.io.Serializable;

public class WwsqxxEntity implements Serializable {
    private String slbh;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }
    private Sqxx sqxx;

    public Sqxx getSqxx() {
        return sqxx;
    }

    public void setSqxx(Sqxx sqxx) {
        this.sqxx = sqxx;
    }
    private String yyh;

    public String getYyh() {
        return yyh;
    }

    public void setYyh(String yyh) {
        this.yyh = yyh;
    }
    private List<Qlr> qlrList;

    public List<Qlr> getQlrList() {
        return qlrList;
    }

    public void setQlrList(List<Qlr> qlrList) {
        this.qlrList = qlrList;
    }
    private GxYyFwXx fwXx;

    public GxYyFwXx getFwXx() {
        return fwXx;
    }

    public void setFwXx(GxYyFwXx fwXx) {
        this.fwXx = fwXx;
    }
    private GxYyTdxx gxYyTdxx;

    public GxYyTdxx getGxYyTdxx() {
        return gxYyTdxx;
    }

    public void setGxYyTdxx(GxYyTdxx gxYyTdxx) {
        this.gxYyTdxx = gxYyTdxx;
    }
}
