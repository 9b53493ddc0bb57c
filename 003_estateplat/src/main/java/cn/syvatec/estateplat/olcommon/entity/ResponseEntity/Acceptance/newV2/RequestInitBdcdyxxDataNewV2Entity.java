/*
 * Hand-written JavaBean for one item of RequestInitSqxxDataNewV2Entity.bdcdyxx: String fields plus
 * lists of cfxx, cqxx, dyxx, gzxx, yyxx, diyixx, tdsyqxx, gzwxx and lqxx entities. Each accessor
 * reads or writes its field directly, with no checks, defaults or copying, so a field stays null
 * until its setter runs. It defines no equals, hashCode or toString, so instances compare by
 * identity.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.newV2;

import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxYiyixxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxTdsyqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxLdxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxGzxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxGzwxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDiyixxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCqxxDataV2Entity;
import java.io.Serializable;

public class RequestInitBdcdyxxDataNewV2Entity implements Serializable {
    /**
     * cfxx's element type is written fully qualified, but it names the same Acceptance-package
     * type either way, so the getter and setter still match.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCfxxDataV2Entity> cfxx;
    private List<RequestInitBdcdyxxCqxxDataV2Entity> cqxx;
    private List<RequestInitBdcdyxxDyxxDataV2Entity> dyxx;
    /**
     * Every String field is stored exactly as given, with no trimming, parsing or validation, so
     * an empty string and null stay distinct values for readers to handle.
     */
    private String mj;
    private String yxmid;
    private String sfcf;
    private String sfdy;
    private String zl;
    private String bdcdybh;
    private String bdcdyh;
    private String fczh;
    private String bdcqzh;
    private String dwdm;
    private String tdzh;
    private String tdxmid;
    private List<RequestInitBdcdyxxGzxxDataV2Entity> gzxx;
    private String jgsj;
    private String fwcx;
    private List<RequestInitBdcdyxxYiyixxDataV2Entity> yyxx;
    private List<RequestInitBdcdyxxDiyixxDataV2Entity> diyixx;
    private List<RequestInitBdcdyxxTdsyqxxDataV2Entity> tdsyqxx;
    private List<RequestInitBdcdyxxGzwxxDataV2Entity> gzwxx;
    private List<RequestInitBdcdyxxLdxxDataV2Entity> lqxx;

    /**
     * Getters hand back the stored list itself, so a caller that adds to it changes this bean, and
     * an unset field comes back as null rather than as an empty list.
     */
    public java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCfxxDataV2Entity> getCfxx() {
        return cfxx;
    }

    /**
     * Setters keep the caller's list reference, so later changes the caller makes to that list
     * show through this bean.
     */
    public void setCfxx(java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCfxxDataV2Entity> cfxx) {
        this.cfxx = cfxx;
    }

    public List<RequestInitBdcdyxxCqxxDataV2Entity> getCqxx() {
        return cqxx;
    }

    public void setCqxx(List<RequestInitBdcdyxxCqxxDataV2Entity> cqxx) {
        this.cqxx = cqxx;
    }

    public List<RequestInitBdcdyxxDyxxDataV2Entity> getDyxx() {
        return dyxx;
    }

    public void setDyxx(List<RequestInitBdcdyxxDyxxDataV2Entity> dyxx) {
        this.dyxx = dyxx;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getYxmid() {
        return yxmid;
    }

    public void setYxmid(String yxmid) {
        this.yxmid = yxmid;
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

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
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

    public List<RequestInitBdcdyxxGzxxDataV2Entity> getGzxx() {
        return gzxx;
    }

    public void setGzxx(List<RequestInitBdcdyxxGzxxDataV2Entity> gzxx) {
        this.gzxx = gzxx;
    }

    public String getJgsj() {
        return jgsj;
    }

    public void setJgsj(String jgsj) {
        this.jgsj = jgsj;
    }

    public String getFwcx() {
        return fwcx;
    }

    public void setFwcx(String fwcx) {
        this.fwcx = fwcx;
    }

    public List<RequestInitBdcdyxxYiyixxDataV2Entity> getYyxx() {
        return yyxx;
    }

    public void setYyxx(List<RequestInitBdcdyxxYiyixxDataV2Entity> yyxx) {
        this.yyxx = yyxx;
    }

    public List<RequestInitBdcdyxxDiyixxDataV2Entity> getDiyixx() {
        return diyixx;
    }

    public void setDiyixx(List<RequestInitBdcdyxxDiyixxDataV2Entity> diyixx) {
        this.diyixx = diyixx;
    }

    public List<RequestInitBdcdyxxTdsyqxxDataV2Entity> getTdsyqxx() {
        return tdsyqxx;
    }

    public void setTdsyqxx(List<RequestInitBdcdyxxTdsyqxxDataV2Entity> tdsyqxx) {
        this.tdsyqxx = tdsyqxx;
    }

    public List<RequestInitBdcdyxxGzwxxDataV2Entity> getGzwxx() {
        return gzwxx;
    }

    public void setGzwxx(List<RequestInitBdcdyxxGzwxxDataV2Entity> gzwxx) {
        this.gzwxx = gzwxx;
    }

    /**
     * The lqxx getter and setter use the same List type, which lets the JavaBeans introspector
     * pair them into one read-write property; changing one signature alone would break that
     * pairing.
     */
    public List<RequestInitBdcdyxxLdxxDataV2Entity> getLqxx() {
        return lqxx;
    }

    public void setLqxx(List<RequestInitBdcdyxxLdxxDataV2Entity> lqxx) {
        this.lqxx = lqxx;
    }
    /**
     * sfdc and jcnf are declared after the methods, but field order does not affect access in
     * Java, and with no initializers both start null like the rest.
     */
    private String sfdc;
    private String jcnf;

    /**
     * JavaBeans naming turns getSfdc into the property sfdc by lowering the letter after get, so
     * these accessor names decide the keys a bean mapper reads and writes.
     */
    public String getSfdc() {
        return sfdc;
    }

    public void setSfdc(String sfdc) {
        this.sfdc = sfdc;
    }

    public String getJcnf() {
        return jcnf;
    }

    public void setJcnf(String jcnf) {
        this.jcnf = jcnf;
    }
}
