/*
 * Bundles a GxYySpwxSm (held as sqxx), a GxYyEvaluate, a list of Qlr and a slbh string, behind
 * plain getters and setters with no checks.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import cn.syvatec.estateplat.olcommon.entity.GxYySpwxSm;
import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import java.io.Serializable;

public class SpwxModel implements Serializable {
    private GxYySpwxSm sqxx;
    private GxYyEvaluate gxYyEvaluate;
    private java.util.List<cn.syvatec.estateplat.register.common.entity.Qlr> qlrList;

    public GxYySpwxSm getSqxx() {
        return sqxx;
    }

    public void setSqxx(GxYySpwxSm sqxx) {
        this.sqxx = sqxx;
    }

    public GxYyEvaluate getGxYyEvaluate() {
        return gxYyEvaluate;
    }

    public void setGxYyEvaluate(GxYyEvaluate gxYyEvaluate) {
        this.gxYyEvaluate = gxYyEvaluate;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object;
     * setQlrList likewise keeps the caller's list.
     */
    public java.util.List<cn.syvatec.estateplat.register.common.entity.Qlr> getQlrList() {
        return qlrList;
    }

    public void setQlrList(java.util.List<cn.syvatec.estateplat.register.common.entity.Qlr> qlrList) {
        this.qlrList = qlrList;
    }
    /**
     * Declared after the methods, but it is still an ordinary instance field like the three above
     * and is serialized with them.
     */
    private String slbh;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }
}
