/*
 * Plain mutable holder for one application's summary fields. Values are read and written only
 * through getter and setter pairs, with no logic beyond storing them. Three of its name fields
 * carry the Crypt annotation with a comma separator, so whatever handles that annotation treats
 * them differently from the plain string fields.
 */
package cn.syvatec.estateplat.olcommon.model;

import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

public class ApplyDelCountModel {
    private String slbh;
    /**
     * Like createOrgName and qlrmc, this field carries the Crypt annotation with a comma as
     * separator; the getter and setter still pass the stored value through unchanged.
     */
    @Crypt(separator = ",")
    private String ywrmc;
    private String sqid;
    private String createOrgId;
    @Crypt(separator = ",")
    private String createOrgName;
    private String slzt;
    private String sqlx;
    private String sqlxmc;
    @Crypt(separator = ",")
    private String qlrmc;
    private String slxx;
    private String ywxtslbh;
    private String spxx;

    /**
     * The accessors do no null checks or trimming, so any field left unset reads back as null.
     */
    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getYwrmc() {
        return ywrmc;
    }

    public void setYwrmc(String ywrmc) {
        this.ywrmc = ywrmc;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(String createOrgId) {
        this.createOrgId = createOrgId;
    }

    public String getCreateOrgName() {
        return createOrgName;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }

    public String getSlzt() {
        return slzt;
    }

    public void setSlzt(String slzt) {
        this.slzt = slzt;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getSqlxmc() {
        return sqlxmc;
    }

    public void setSqlxmc(String sqlxmc) {
        this.sqlxmc = sqlxmc;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getSlxx() {
        return slxx;
    }

    public void setSlxx(String slxx) {
        this.slxx = slxx;
    }

    public String getYwxtslbh() {
        return ywxtslbh;
    }

    public void setYwxtslbh(String ywxtslbh) {
        this.ywxtslbh = ywxtslbh;
    }

    public String getSpxx() {
        return spxx;
    }

    public void setSpxx(String spxx) {
        this.spxx = spxx;
    }
}
