/*
 * Serializable holder for one record: 21 Strings and three lists, each behind a plain getter and
 * setter with no checks. Many of its field names match those of ResponseTzCqzsDataEntity in
 * lower-case form, so its accessors produce property names such as bdclx where that class produces
 * BDCLX. Nothing is derived: every value, including sfdy and sfcf next to the lists, must be set
 * explicitly.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.util.List;
import java.io.Serializable;

/**
 * Serializing an instance also writes the elements of qlr, dyxx and cfxx. Each element class must
 * implement Serializable at run time, or ObjectOutputStream throws NotSerializableException.
 * ResponseTzDjzlCfxxDataEntity does implement it.
 */
public class ResponseTzDjzlDataEntity implements Serializable {
    /**
     * Eight fields have a companion ending in dm, from bdclx/bdclxdm through tdyt/tdytdm. Their
     * setters are independent, so a caller that changes one field of a pair must also set its
     * companion or the pair disagrees.
     */
    private String bdclx;
    private String bdclxdm;
    private String yt;
    private String ytdm;
    private String fwxz;
    private String fwxzdm;
    private String fwjg;
    private String fwjgdm;
    private String fwlx;
    private String fwlxdm;
    private String qllx;
    private String qllxdm;
    private String qlxz;
    private String qlxzdm;
    private String tdyt;
    private String tdytdm;
    /**
     * The element type is not imported, so it resolves from this package. The getter returns the
     * same list reference that the setter stored.
     */
    private List<ResponseTzDjzlQlrDataEntity> qlr;
    private String syqr;
    private List<ResponseTzDjzlDyxxDataEntity> dyxx;
    /**
     * sfdy is not computed from dyxx, nor sfcf from cfxx, so an instance may hold a non-empty list
     * alongside any value in these fields.
     */
    private String sfdy;
    /**
     * Elements are ResponseTzDjzlCfxxDataEntity objects, each holding cflx and cflxdm.
     */
    private List<ResponseTzDjzlCfxxDataEntity> cfxx;
    private String sfcf;
    /**
     * bdcdyh and dqdm are stored exactly as given, with no format or length check.
     */
    private String bdcdyh;
    private String dqdm;

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getBdclxdm() {
        return bdclxdm;
    }

    public void setBdclxdm(String bdclxdm) {
        this.bdclxdm = bdclxdm;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getYtdm() {
        return ytdm;
    }

    public void setYtdm(String ytdm) {
        this.ytdm = ytdm;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getFwxzdm() {
        return fwxzdm;
    }

    public void setFwxzdm(String fwxzdm) {
        this.fwxzdm = fwxzdm;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwjgdm() {
        return fwjgdm;
    }

    public void setFwjgdm(String fwjgdm) {
        this.fwjgdm = fwjgdm;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getFwlxdm() {
        return fwlxdm;
    }

    public void setFwlxdm(String fwlxdm) {
        this.fwlxdm = fwlxdm;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getQllxdm() {
        return qllxdm;
    }

    public void setQllxdm(String qllxdm) {
        this.qllxdm = qllxdm;
    }

    public String getQlxz() {
        return qlxz;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    public String getQlxzdm() {
        return qlxzdm;
    }

    public void setQlxzdm(String qlxzdm) {
        this.qlxzdm = qlxzdm;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public String getTdytdm() {
        return tdytdm;
    }

    public void setTdytdm(String tdytdm) {
        this.tdytdm = tdytdm;
    }

    public List<ResponseTzDjzlQlrDataEntity> getQlr() {
        return qlr;
    }

    public void setQlr(List<ResponseTzDjzlQlrDataEntity> qlr) {
        this.qlr = qlr;
    }

    public String getSyqr() {
        return syqr;
    }

    public void setSyqr(String syqr) {
        this.syqr = syqr;
    }

    public List<ResponseTzDjzlDyxxDataEntity> getDyxx() {
        return dyxx;
    }

    public void setDyxx(List<ResponseTzDjzlDyxxDataEntity> dyxx) {
        this.dyxx = dyxx;
    }

    public String getSfdy() {
        return sfdy;
    }

    public void setSfdy(String sfdy) {
        this.sfdy = sfdy;
    }

    public List<ResponseTzDjzlCfxxDataEntity> getCfxx() {
        return cfxx;
    }

    public void setCfxx(List<ResponseTzDjzlCfxxDataEntity> cfxx) {
        this.cfxx = cfxx;
    }

    public String getSfcf() {
        return sfcf;
    }

    public void setSfcf(String sfcf) {
        this.sfcf = sfcf;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getDqdm() {
        return dqdm;
    }

    public void setDqdm(String dqdm) {
        this.dqdm = dqdm;
    }
}
