/*
 * Hand-written JavaBean forming the data part of RequestInitSqxxNewV2Entity: a bdcdyxx list of
 * RequestInitBdcdyxxDataNewV2Entity items plus String fields. Accessors store and return
 * references directly, with no checks, and the class keeps Object's equals, hashCode and toString.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2;

import java.util.List;
import java.io.Serializable;

public class RequestInitSqxxDataNewV2Entity implements Serializable {
    private List<RequestInitBdcdyxxDataNewV2Entity> bdcdyxx;
    private String ywh;
    private String zsly;
    private String yybmbm;
    private String sqbmmc;
    /**
     * ysr and yssj are Strings here, while RequestDyScDyTsCqxxV2Entity types them as Object, so a
     * value read there must first be turned into a String, for example with String.valueOf, before
     * it fits these setters.
     */
    private String ysr;
    private String yssj;
    private String ystsxx;
    private String ysdqdm;
    private String sqdjlx;
    private String sqrid;
    private String sqrzjh;

    /**
     * Returns the live list, not a copy, so callers that add items change this request's bdcdyxx.
     */
    public List<RequestInitBdcdyxxDataNewV2Entity> getBdcdyxx() {
        return bdcdyxx;
    }

    public void setBdcdyxx(List<RequestInitBdcdyxxDataNewV2Entity> bdcdyxx) {
        this.bdcdyxx = bdcdyxx;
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

    public String getYybmbm() {
        return yybmbm;
    }

    public void setYybmbm(String yybmbm) {
        this.yybmbm = yybmbm;
    }

    public String getSqbmmc() {
        return sqbmmc;
    }

    public void setSqbmmc(String sqbmmc) {
        this.sqbmmc = sqbmmc;
    }

    public String getYsr() {
        return ysr;
    }

    public void setYsr(String ysr) {
        this.ysr = ysr;
    }

    public String getYssj() {
        return yssj;
    }

    public void setYssj(String yssj) {
        this.yssj = yssj;
    }

    public String getYstsxx() {
        return ystsxx;
    }

    public void setYstsxx(String ystsxx) {
        this.ystsxx = ystsxx;
    }

    public String getYsdqdm() {
        return ysdqdm;
    }

    public void setYsdqdm(String ysdqdm) {
        this.ysdqdm = ysdqdm;
    }

    public String getSqdjlx() {
        return sqdjlx;
    }

    public void setSqdjlx(String sqdjlx) {
        this.sqdjlx = sqdjlx;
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
    /**
     * dwdm and sfcj sit after the other accessors but behave the same way, and both start null.
     */
    private String dwdm;
    private String sfcj;

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getSfcj() {
        return sfcj;
    }

    public void setSfcj(String sfcj) {
        this.sfcj = sfcj;
    }
}
