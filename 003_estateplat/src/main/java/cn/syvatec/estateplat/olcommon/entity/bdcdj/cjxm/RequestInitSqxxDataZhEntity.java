/*
 * Serializable holder for the main values of a request: 25 String fields, one java.util.Date and a
 * list of RequestInitBdcdyxxDataZhEntity records, each reached through a plain getter and setter.
 * RequestInitSqxxZhEntity carries it as its data part, next to a header object. No method
 * validates or converts anything, no call order is required, and unset fields read as null.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import java.util.List;
import java.util.Date;
import java.io.Serializable;

/**
 * Serializing an instance writes the Date and every element of bdcdyxx too. Those elements must be
 * Serializable at run time, or writeObject throws NotSerializableException.
 */
public class RequestInitSqxxDataZhEntity implements Serializable {
    private String sfsftg;
    private String slr;
    private String sqbmmc;
    private String zdzf;
    private String tgjds;
    private String ystsxx;
    /**
     * This is the only Date field. The getter returns the stored Date itself, so calling setTime
     * on the result changes this entity, and a Date passed to setSdss stays shared with the
     * caller.
     */
    private Date sdss;
    private String sqrid;
    private String sqrzjh;
    private String cjrjsmc;
    private String xzqdm;
    private String ysr;
    private String fsr;
    private String dbr;
    private String ywlx;
    private String sfycsfhtfz;
    /**
     * The element type is not imported, so it resolves from this package. Getter and setter pass
     * the same list reference, so changes made through either reference are shared.
     */
    private List<RequestInitBdcdyxxDataZhEntity> bdcdyxx;
    private String slly;
    private String ywh;
    private String zsly;
    /**
     * yssj, yykssj and yyjssj are held as Strings rather than as a Date like sdss. No parsing or
     * format check happens on set or get.
     */
    private String yssj;
    private String yybmbm;
    private String yykssj;
    private String yyjssj;
    private String sfcj;
    private String sqdjlx;
    /**
     * Independent of the sfss field of the same name in RequestInitBdcdyxxDyxxDataZhEntity.
     */
    private String sfss;

    public String getSfsftg() {
        return sfsftg;
    }

    public void setSfsftg(String sfsftg) {
        this.sfsftg = sfsftg;
    }

    public String getSlr() {
        return slr;
    }

    public void setSlr(String slr) {
        this.slr = slr;
    }

    public String getSqbmmc() {
        return sqbmmc;
    }

    public void setSqbmmc(String sqbmmc) {
        this.sqbmmc = sqbmmc;
    }

    public String getZdzf() {
        return zdzf;
    }

    public void setZdzf(String zdzf) {
        this.zdzf = zdzf;
    }

    public String getTgjds() {
        return tgjds;
    }

    public void setTgjds(String tgjds) {
        this.tgjds = tgjds;
    }

    public String getYstsxx() {
        return ystsxx;
    }

    public void setYstsxx(String ystsxx) {
        this.ystsxx = ystsxx;
    }

    public Date getSdss() {
        return sdss;
    }

    public void setSdss(Date sdss) {
        this.sdss = sdss;
    }

    public String getSqrid() {
        return sqrid;
    }

    public void setSqrid(String sqrid) {
        this.sqrid = sqrid;
    }

    public String getSqrzjh() {
        return sqrzjh;
    }

    public void setSqrzjh(String sqrzjh) {
        this.sqrzjh = sqrzjh;
    }

    public String getCjrjsmc() {
        return cjrjsmc;
    }

    public void setCjrjsmc(String cjrjsmc) {
        this.cjrjsmc = cjrjsmc;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getYsr() {
        return ysr;
    }

    public void setYsr(String ysr) {
        this.ysr = ysr;
    }

    public String getFsr() {
        return fsr;
    }

    public void setFsr(String fsr) {
        this.fsr = fsr;
    }

    public String getDbr() {
        return dbr;
    }

    public void setDbr(String dbr) {
        this.dbr = dbr;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }

    public String getSfycsfhtfz() {
        return sfycsfhtfz;
    }

    public void setSfycsfhtfz(String sfycsfhtfz) {
        this.sfycsfhtfz = sfycsfhtfz;
    }

    public List<RequestInitBdcdyxxDataZhEntity> getBdcdyxx() {
        return bdcdyxx;
    }

    public void setBdcdyxx(List<RequestInitBdcdyxxDataZhEntity> bdcdyxx) {
        this.bdcdyxx = bdcdyxx;
    }

    public String getSlly() {
        return slly;
    }

    public void setSlly(String slly) {
        this.slly = slly;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getZsly() {
        return zsly;
    }

    public void setZsly(String zsly) {
        this.zsly = zsly;
    }

    public String getYssj() {
        return yssj;
    }

    public void setYssj(String yssj) {
        this.yssj = yssj;
    }

    public String getYybmbm() {
        return yybmbm;
    }

    public void setYybmbm(String yybmbm) {
        this.yybmbm = yybmbm;
    }

    public String getYykssj() {
        return yykssj;
    }

    public void setYykssj(String yykssj) {
        this.yykssj = yykssj;
    }

    public String getYyjssj() {
        return yyjssj;
    }

    public void setYyjssj(String yyjssj) {
        this.yyjssj = yyjssj;
    }

    public String getSfcj() {
        return sfcj;
    }

    public void setSfcj(String sfcj) {
        this.sfcj = sfcj;
    }

    public String getSqdjlx() {
        return sqdjlx;
    }

    public void setSqdjlx(String sqdjlx) {
        this.sqdjlx = sqdjlx;
    }

    public String getSfss() {
        return sfss;
    }

    public void setSfss(String sfss) {
        this.sfss = sfss;
    }
}
