/*
 * Bean for one record made of String values and four lists: cfxx of
 * RequestInitBdcdyxxCfxxDataV2Entity, fjxx of RequestInitFjxxDataEntity, dyxx of
 * RequestInitBdcdyxxDyxxDataZhEntity and cqxx of RequestInitBdcdyxxCqxxDataZhEntity, with each
 * cqxx entry carrying its own nested lists. The accessors only read and write the fields, with no
 * defaults, checks or copies, so unset lists are null and lists that are set stay shared with the
 * caller.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCfxxDataV2Entity;
import java.io.Serializable;

public class RequestInitBdcdyxxDataZhEntity implements Serializable {
    /**
     * cfxx and fjxx use types from the Acceptance package, while dyxx and cqxx use types that
     * resolve from this cjxm package without imports.
     */
    private List<RequestInitBdcdyxxCfxxDataV2Entity> cfxx;
    private List<RequestInitFjxxDataEntity> fjxx;
    private String mj;
    private String qjgldm;
    private String xzqdm;
    private String xzqmc;
    private String fybm;
    /**
     * sfcf, sfdy and sfzf are Strings, not booleans, so no value is rejected when set; readers
     * compare the text themselves.
     */
    private String sfcf;
    private String sfdy;
    private String zl;
    /**
     * yxmid and tdxmid are separate from each cqxx entry's own xmid field; nothing here copies one
     * into another.
     */
    private String yxmid;
    /**
     * bdcdybh and bdcdyh are two distinct fields; setting one leaves the other unchanged.
     */
    private String bdcdybh;
    private String bdcdyh;
    private String fczh;
    private String sfzf;
    private String tdzh;
    private String tdxmid;
    private List<RequestInitBdcdyxxDyxxDataZhEntity> dyxx;
    /**
     * Each cqxx entry is a RequestInitBdcdyxxCqxxDataZhEntity with its own fjxx list, separate
     * from the fjxx list above.
     */
    private List<RequestInitBdcdyxxCqxxDataZhEntity> cqxx;

    public List<RequestInitBdcdyxxCfxxDataV2Entity> getCfxx() {
        return cfxx;
    }

    public void setCfxx(List<RequestInitBdcdyxxCfxxDataV2Entity> cfxx) {
        this.cfxx = cfxx;
    }

    public List<RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getQjgldm() {
        return qjgldm;
    }

    public void setQjgldm(String qjgldm) {
        this.qjgldm = qjgldm;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getXzqmc() {
        return xzqmc;
    }

    public void setXzqmc(String xzqmc) {
        this.xzqmc = xzqmc;
    }

    public String getFybm() {
        return fybm;
    }

    public void setFybm(String fybm) {
        this.fybm = fybm;
    }

    public String getSfcf() {
        return sfcf;
    }

    public void setSfcf(String sfcf) {
        this.sfcf = sfcf;
    }

    public String getSfdy() {
        return sfdy;
    }

    public void setSfdy(String sfdy) {
        this.sfdy = sfdy;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getYxmid() {
        return yxmid;
    }

    public void setYxmid(String yxmid) {
        this.yxmid = yxmid;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
    }

    public String getSfzf() {
        return sfzf;
    }

    public void setSfzf(String sfzf) {
        this.sfzf = sfzf;
    }

    public String getTdzh() {
        return tdzh;
    }

    public void setTdzh(String tdzh) {
        this.tdzh = tdzh;
    }

    public String getTdxmid() {
        return tdxmid;
    }

    public void setTdxmid(String tdxmid) {
        this.tdxmid = tdxmid;
    }

    public List<RequestInitBdcdyxxDyxxDataZhEntity> getDyxx() {
        return dyxx;
    }

    public void setDyxx(List<RequestInitBdcdyxxDyxxDataZhEntity> dyxx) {
        this.dyxx = dyxx;
    }

    /**
     * Returns the stored list itself, or null when it is unset, so callers check it before
     * iterating.
     */
    public List<RequestInitBdcdyxxCqxxDataZhEntity> getCqxx() {
        return cqxx;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through getCqxx.
     */
    public void setCqxx(List<RequestInitBdcdyxxCqxxDataZhEntity> cqxx) {
        this.cqxx = cqxx;
    }
}
