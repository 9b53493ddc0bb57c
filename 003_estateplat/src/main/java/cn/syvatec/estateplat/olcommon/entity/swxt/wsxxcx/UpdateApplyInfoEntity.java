/*
 * Bundles three String keys with one object each of Sqxx, GxYyHtxx, GxYyFwXx and GxYySwxx, plus a
 * list of Qlr, all from several packages and named by full path. The plain accessors store and
 * return the same references, so edits made through a getter's result change this holder. Nothing
 * is copied or validated, and equality is by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx;

import java.io.Serializable;

public class UpdateApplyInfoEntity implements Serializable {
    private String slbh;
    private String sqid;
    private String fclx;
    /**
     * The field is named gxYySqxx but its type is Sqxx from the register package; the accessors
     * follow the field name as getGxYySqxx.
     */
    private cn.syvatec.estateplat.register.common.entity.Sqxx gxYySqxx;
    private cn.syvatec.estateplat.olcommon.entity.GxYyHtxx gxYyHtxx;
    private cn.syvatec.estateplat.olcommon.entity.GxYyFwXx gxYyFwXx;
    private cn.syvatec.estateplat.reconstruction.olcommon.entity.GxYySwxx gxYySwxx;
    private java.util.List<cn.syvatec.estateplat.register.common.entity.Qlr> qlrList;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getFclx() {
        return fclx;
    }

    public void setFclx(String fclx) {
        this.fclx = fclx;
    }

    public cn.syvatec.estateplat.register.common.entity.Sqxx getGxYySqxx() {
        return gxYySqxx;
    }

    public void setGxYySqxx(cn.syvatec.estateplat.register.common.entity.Sqxx gxYySqxx) {
        this.gxYySqxx = gxYySqxx;
    }

    public cn.syvatec.estateplat.olcommon.entity.GxYyHtxx getGxYyHtxx() {
        return gxYyHtxx;
    }

    public void setGxYyHtxx(cn.syvatec.estateplat.olcommon.entity.GxYyHtxx gxYyHtxx) {
        this.gxYyHtxx = gxYyHtxx;
    }

    public cn.syvatec.estateplat.olcommon.entity.GxYyFwXx getGxYyFwXx() {
        return gxYyFwXx;
    }

    public void setGxYyFwXx(cn.syvatec.estateplat.olcommon.entity.GxYyFwXx gxYyFwXx) {
        this.gxYyFwXx = gxYyFwXx;
    }

    public cn.syvatec.estateplat.reconstruction.olcommon.entity.GxYySwxx getGxYySwxx() {
        return gxYySwxx;
    }

    public void setGxYySwxx(cn.syvatec.estateplat.reconstruction.olcommon.entity.GxYySwxx gxYySwxx) {
        this.gxYySwxx = gxYySwxx;
    }

    /**
     * Returns the held list or null; because the setter keeps the caller's list, later changes
     * made by that caller show here too.
     */
    public java.util.List<cn.syvatec.estateplat.register.common.entity.Qlr> getQlrList() {
        return qlrList;
    }

    public void setQlrList(java.util.List<cn.syvatec.estateplat.register.common.entity.Qlr> qlrList) {
        this.qlrList = qlrList;
    }
}
