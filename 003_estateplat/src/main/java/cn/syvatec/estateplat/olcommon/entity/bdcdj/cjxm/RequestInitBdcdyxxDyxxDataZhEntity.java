/*
 * Mutable, serializable holder for one record: 26 String fields and five lists of nested records,
 * each read and written through a plain getter and setter with no checks or conversions. Three of
 * the lists link to types shown in this package: qlrxx to RequestInitBdcdyxxQlrDataZhEntity, zwrxx
 * to RequestInitBdcdyxxDyxxZwrxxDataZhEntity and sfxx to RequestInitSfxxDataEntity. The other two,
 * wlxx and fjxx, use types imported from the ResponseEntity.Acceptance package. One instance can
 * therefore be the root of an object tree several levels deep. Every field starts as null and
 * stays null until its setter runs, and the setters may be called in any order.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import java.io.Serializable;

/**
 * The class declares no serialization identity of its own, so the JVM computes one from the class
 * shape. Adding, removing or retyping a field makes instances written by an older build fail to
 * deserialize. Serializing an instance also writes every element of its lists, and each element
 * class must implement Serializable at run time or ObjectOutputStream throws
 * NotSerializableException.
 */
public class RequestInitBdcdyxxDyxxDataZhEntity implements Serializable {
    /**
     * fj is a single String, while fjxx further down is a list. The class keeps them independent,
     * so setting one never changes the other.
     */
    private String fj;
    private String dbfw;
    /**
     * Like every scalar field here it is a String with no format check, so the setter accepts any
     * text, including an empty string or null, and the getter returns it unchanged.
     */
    private String bdbzzqse;
    private String dyfs;
    private String zwlxksqx;
    private String zwlxjsqx;
    private String xmid;
    private String xlsqdjlx;
    private String bdcqzh;
    /**
     * djyy, djyydm and djyymc have separate setters, and nothing here keeps them in step with one
     * another.
     */
    private String djyy;
    private String dysw;
    private String bz;
    private String pgjz;
    private String djyydm;
    private String djyymc;
    private String bdcjz;
    private String qlsx;
    private String dkfs;
    private String dkfsmc;
    private String sfjzdyqjdywzr;
    private String zgzqe;
    private String dyjelxdm;
    private String dyjelxmc;
    /**
     * getSfxx returns this same list object rather than a copy, so adding to or clearing the
     * returned list changes this entity. The field stays null until setSfxx is called.
     */
    private List<RequestInitSfxxDataEntity> sfxx;
    /**
     * Its element type is imported from the ResponseEntity.Acceptance package, while sfxx's
     * element type resolves from this package because it is not imported.
     */
    private List<RequestInitWlxxDataEntity> wlxx;
    private String djsydm;
    /**
     * Each element can hold its own zxrxx and jtcy lists, so data reached through qlrxx nests one
     * level deeper than the other lists.
     */
    private List<RequestInitBdcdyxxQlrDataZhEntity> qlrxx;
    /**
     * Holds RequestInitBdcdyxxDyxxZwrxxDataZhEntity records of six Strings each. The list is
     * shared by reference with whoever set it.
     */
    private List<RequestInitBdcdyxxDyxxZwrxxDataZhEntity> zwrxx;
    private List<RequestInitFjxxDataEntity> fjxx;

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getDbfw() {
        return dbfw;
    }

    public void setDbfw(String dbfw) {
        this.dbfw = dbfw;
    }

    public String getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(String bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getZwlxksqx() {
        return zwlxksqx;
    }

    public void setZwlxksqx(String zwlxksqx) {
        this.zwlxksqx = zwlxksqx;
    }

    public String getZwlxjsqx() {
        return zwlxjsqx;
    }

    public void setZwlxjsqx(String zwlxjsqx) {
        this.zwlxjsqx = zwlxjsqx;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXlsqdjlx() {
        return xlsqdjlx;
    }

    public void setXlsqdjlx(String xlsqdjlx) {
        this.xlsqdjlx = xlsqdjlx;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getDysw() {
        return dysw;
    }

    public void setDysw(String dysw) {
        this.dysw = dysw;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getPgjz() {
        return pgjz;
    }

    public void setPgjz(String pgjz) {
        this.pgjz = pgjz;
    }

    public String getDjyydm() {
        return djyydm;
    }

    public void setDjyydm(String djyydm) {
        this.djyydm = djyydm;
    }

    public String getDjyymc() {
        return djyymc;
    }

    public void setDjyymc(String djyymc) {
        this.djyymc = djyymc;
    }

    public String getBdcjz() {
        return bdcjz;
    }

    public void setBdcjz(String bdcjz) {
        this.bdcjz = bdcjz;
    }

    public String getQlsx() {
        return qlsx;
    }

    public void setQlsx(String qlsx) {
        this.qlsx = qlsx;
    }

    public String getDkfs() {
        return dkfs;
    }

    public void setDkfs(String dkfs) {
        this.dkfs = dkfs;
    }

    public String getDkfsmc() {
        return dkfsmc;
    }

    public void setDkfsmc(String dkfsmc) {
        this.dkfsmc = dkfsmc;
    }

    public String getSfjzdyqjdywzr() {
        return sfjzdyqjdywzr;
    }

    public void setSfjzdyqjdywzr(String sfjzdyqjdywzr) {
        this.sfjzdyqjdywzr = sfjzdyqjdywzr;
    }

    public String getZgzqe() {
        return zgzqe;
    }

    public void setZgzqe(String zgzqe) {
        this.zgzqe = zgzqe;
    }

    public String getDyjelxdm() {
        return dyjelxdm;
    }

    public void setDyjelxdm(String dyjelxdm) {
        this.dyjelxdm = dyjelxdm;
    }

    public String getDyjelxmc() {
        return dyjelxmc;
    }

    public void setDyjelxmc(String dyjelxmc) {
        this.dyjelxmc = dyjelxmc;
    }

    /**
     * Returns the stored reference, so two entities given the same list through setSfxx see each
     * other's changes.
     */
    public List<RequestInitSfxxDataEntity> getSfxx() {
        return sfxx;
    }

    public void setSfxx(List<RequestInitSfxxDataEntity> sfxx) {
        this.sfxx = sfxx;
    }

    public List<RequestInitWlxxDataEntity> getWlxx() {
        return wlxx;
    }

    public void setWlxx(List<RequestInitWlxxDataEntity> wlxx) {
        this.wlxx = wlxx;
    }

    public String getDjsydm() {
        return djsydm;
    }

    public void setDjsydm(String djsydm) {
        this.djsydm = djsydm;
    }

    public List<RequestInitBdcdyxxQlrDataZhEntity> getQlrxx() {
        return qlrxx;
    }

    public void setQlrxx(List<RequestInitBdcdyxxQlrDataZhEntity> qlrxx) {
        this.qlrxx = qlrxx;
    }

    public List<RequestInitBdcdyxxDyxxZwrxxDataZhEntity> getZwrxx() {
        return zwrxx;
    }

    public void setZwrxx(List<RequestInitBdcdyxxDyxxZwrxxDataZhEntity> zwrxx) {
        this.zwrxx = zwrxx;
    }

    public List<RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }
    /**
     * These two fields are declared after the accessor block but behave like the rest. Source
     * position does not affect access, and the default serialization identity sorts members by
     * name, so moving them leaves that identity unchanged.
     */
    private String sx;
    /**
     * Shares its name with sfss in RequestInitSqxxDataZhEntity, but the two are separate fields
     * and nothing here copies one to the other.
     */
    private String sfss;

    public String getSx() {
        return sx;
    }

    public void setSx(String sx) {
        this.sx = sx;
    }

    public String getSfss() {
        return sfss;
    }

    public void setSfss(String sfss) {
        this.sfss = sfss;
    }
}
