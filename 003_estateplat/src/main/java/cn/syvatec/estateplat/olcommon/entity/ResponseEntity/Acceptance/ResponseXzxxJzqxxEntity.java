/*
 * One jzqxx entry of ResponseXzqlMainEntity, with five String fields and hand-written getters and
 * setters in place of Lombok. As a result, equals and hashCode stay Object's identity versions,
 * and two entries with equal fields are not equal.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class ResponseXzxxJzqxxEntity implements Serializable {
    private String bdczmh;
    private String qlrmc;
    private String jzqqssj;
    private String jzqjssj;
    /**
     * sfzs is a String rather than a boolean, so its values are whatever text the source sends.
     */
    private String sfzs;

    public String getBdczmh() {
        return bdczmh;
    }

    public void setBdczmh(String bdczmh) {
        this.bdczmh = bdczmh;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getJzqqssj() {
        return jzqqssj;
    }

    public void setJzqqssj(String jzqqssj) {
        this.jzqqssj = jzqqssj;
    }

    public String getJzqjssj() {
        return jzqjssj;
    }

    public void setJzqjssj(String jzqjssj) {
        this.jzqjssj = jzqjssj;
    }

    public String getSfzs() {
        return sfzs;
    }

    public void setSfzs(String sfzs) {
        this.sfzs = sfzs;
    }
}
