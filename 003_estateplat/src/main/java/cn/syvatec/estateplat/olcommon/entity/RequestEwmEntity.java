/*
 * Plain holder of five String values with a getter and setter each and no checks, so unset fields
 * read as null.
 */
package cn.syvatec.estateplat.olcommon.entity;

public class RequestEwmEntity {
    private String xzqydm;
    private String zzbs;
    /**
     * JavaBeans introspection derives the property name accessUUid from getAccessUUid, so anything
     * that binds by property name must use this exact casing.
     */
    private String accessUUid;
    private String sfxz;
    private String bdcqzh;

    public String getXzqydm() {
        return xzqydm;
    }

    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }

    public String getZzbs() {
        return zzbs;
    }

    public void setZzbs(String zzbs) {
        this.zzbs = zzbs;
    }

    public String getAccessUUid() {
        return accessUUid;
    }

    public void setAccessUUid(String accessUUid) {
        this.accessUUid = accessUUid;
    }

    public String getSfxz() {
        return sfxz;
    }

    public void setSfxz(String sfxz) {
        this.sfxz = sfxz;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }
}
