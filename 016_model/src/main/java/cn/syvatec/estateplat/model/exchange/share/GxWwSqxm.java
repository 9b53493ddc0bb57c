/*
 * Maps one row of table gx_ww_sqxm keyed by xmid, with plain getters and setters that store and
 * return values as given. It implements Serializable without a serialVersionUID, so the JVM
 * derives one from the class shape; adding or removing a field or a non-private method makes older
 * serialized copies fail to load. Its xmid has the same name as the xmid fields of GxWwSqxx and
 * GxWwSqxxClxx, but nothing in these classes checks that link.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 外网申请项目
 */
@Table(name = "gx_ww_sqxm")
public class GxWwSqxm implements Serializable {
    @Id
    private String xmid;
    private String bdcdjslbh;
    private String byslyy;
    private String cjr;
    /**
     * cjsj, gxsj and sqsj are mutable java.util.Date objects; the setters keep the caller's
     * instance and the getters hand it back, so changing a returned Date also changes this object.
     */
    private Date cjsj;
    /**
     * djzt, shzt, wszt, sfcj and tsbj are plain Strings; no setter restricts them to a set of
     * codes.
     */
    private String djzt;
    private String dwdm;
    private Date gxsj;
    private String sfcj;
    private String shzt;
    /**
     * sqlx also exists in GxWwSqxx as a separate field; nothing here copies one into the other.
     */
    private String sqlx;
    private String sqly;
    private String sqrid;
    private Date sqsj;
    private String sqslbh;
    private String tsbj;
    private String wszt;
    private String ythywbh;
    private String yybmbm;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getBdcdjslbh() {
        return bdcdjslbh;
    }

    public void setBdcdjslbh(String bdcdjslbh) {
        this.bdcdjslbh = bdcdjslbh;
    }

    public String getByslyy() {
        return byslyy;
    }

    public void setByslyy(String byslyy) {
        this.byslyy = byslyy;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getDjzt() {
        return djzt;
    }

    public void setDjzt(String djzt) {
        this.djzt = djzt;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public Date getGxsj() {
        return gxsj;
    }

    public void setGxsj(Date gxsj) {
        this.gxsj = gxsj;
    }

    public String getSfcj() {
        return sfcj;
    }

    public void setSfcj(String sfcj) {
        this.sfcj = sfcj;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getSqly() {
        return sqly;
    }

    public void setSqly(String sqly) {
        this.sqly = sqly;
    }

    public String getSqrid() {
        return sqrid;
    }

    public void setSqrid(String sqrid) {
        this.sqrid = sqrid;
    }

    public Date getSqsj() {
        return sqsj;
    }

    public void setSqsj(Date sqsj) {
        this.sqsj = sqsj;
    }

    public String getSqslbh() {
        return sqslbh;
    }

    public void setSqslbh(String sqslbh) {
        this.sqslbh = sqslbh;
    }

    public String getTsbj() {
        return tsbj;
    }

    public void setTsbj(String tsbj) {
        this.tsbj = tsbj;
    }

    public String getWszt() {
        return wszt;
    }

    public void setWszt(String wszt) {
        this.wszt = wszt;
    }

    public String getYthywbh() {
        return ythywbh;
    }

    public void setYthywbh(String ythywbh) {
        this.ythywbh = ythywbh;
    }

    public String getYybmbm() {
        return yybmbm;
    }

    /**
     * Like every setter in this class, it accepts null or an empty string without a check.
     */
    public void setYybmbm(String yybmbm) {
        this.yybmbm = yybmbm;
    }
}
