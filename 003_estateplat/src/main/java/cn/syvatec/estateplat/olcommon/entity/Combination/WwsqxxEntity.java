/*
 * Gathers one slbh, its Sqxx, a yyh string, lists of SqxxWlxx and Qlr, and one GxYyFwXx and one
 * GxYyTdxx. Each sits behind a plain getter and setter that store and return references exactly as
 * given.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.util.List;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import java.io.Serializable;

public class WwsqxxEntity implements Serializable {
    private String slbh;
    private Sqxx sqxx;
    private String yyh;
    private List<SqxxWlxx> wlxxList;
    private List<Qlr> qlrList;
    private GxYyFwXx fwXx;
    private GxYyTdxx gxYyTdxx;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public Sqxx getSqxx() {
        return sqxx;
    }

    public void setSqxx(Sqxx sqxx) {
        this.sqxx = sqxx;
    }

    public String getYyh() {
        return yyh;
    }

    public void setYyh(String yyh) {
        this.yyh = yyh;
    }

    /**
     * Both list getters return the stored list, so adding to the result changes this entity. The
     * setters keep the caller's list, so later changes made there show up here too.
     */
    public List<SqxxWlxx> getWlxxList() {
        return wlxxList;
    }

    public void setWlxxList(List<SqxxWlxx> wlxxList) {
        this.wlxxList = wlxxList;
    }

    public List<Qlr> getQlrList() {
        return qlrList;
    }

    public void setQlrList(List<Qlr> qlrList) {
        this.qlrList = qlrList;
    }

    /**
     * Accessor names follow the fields, so bean tools that map by property name see fwXx and
     * gxYyTdxx.
     */
    public GxYyFwXx getFwXx() {
        return fwXx;
    }

    public void setFwXx(GxYyFwXx fwXx) {
        this.fwXx = fwXx;
    }

    public GxYyTdxx getGxYyTdxx() {
        return gxYyTdxx;
    }

    public void setGxYyTdxx(GxYyTdxx gxYyTdxx) {
        this.gxYyTdxx = gxYyTdxx;
    }
}
