/*
 * @lombok.Data adds accessors for bdcqzh, qlrmc, jzmj and zl, while clxx keeps its hand-written
 * pair, which Lombok leaves in place. Each entry nests a list of ResponseFwcqFjxxClxxEntity, and
 * each of those nests ResponseFwcqFjxxClxxFjxxEntity items.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx;

import java.io.Serializable;

@lombok.Data
public class ResponseFwcqFjxxDataEntity implements Serializable {
    private String bdcqzh;
    private String qlrmc;
    private String jzmj;
    private String zl;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxEntity> clxx;

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxEntity> getClxx() {
        return clxx;
    }

    public void setClxx(java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxEntity> clxx) {
        this.clxx = clxx;
    }
}
