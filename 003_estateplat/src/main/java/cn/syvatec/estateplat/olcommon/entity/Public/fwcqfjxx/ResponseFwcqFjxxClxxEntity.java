/*
 * @lombok.Data supplies accessors for clmc and clsl, plus equals, hashCode and toString over all
 * four fields. The hand-written getFjxx, setFjxx, getCldm and setCldm stay in force, because
 * Lombok skips any method that already exists. fjxx holds the ResponseFwcqFjxxClxxFjxxEntity items
 * one level below this one.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx;

import java.io.Serializable;

@lombok.Data
public class ResponseFwcqFjxxClxxEntity implements Serializable {
    private String clmc;
    private String clsl;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxFjxxEntity> fjxx;
    private String cldm;

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxFjxxEntity> getFjxx() {
        return fjxx;
    }

    public void setFjxx(java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxFjxxEntity> fjxx) {
        this.fjxx = fjxx;
    }

    public String getCldm() {
        return cldm;
    }

    public void setCldm(String cldm) {
        this.cldm = cldm;
    }
}
