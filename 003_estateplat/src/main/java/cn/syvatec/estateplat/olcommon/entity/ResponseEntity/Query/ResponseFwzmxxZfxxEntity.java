/*
 * Hand-written JavaBean for one item of ResponseFwzmxxEntity.zfxx: a qlr list of
 * ResponseFwzmxxZfxxQlrEntity, a dyxx list of ResponseDjbxxDyxxDataEntity, and String fields. The
 * first five fields are declared next to their accessors and the rest are grouped before theirs,
 * which changes nothing in behaviour. Accessors read and write fields directly, with no
 * validation, and the class keeps Object's equals, hashCode and toString.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;

public class ResponseFwzmxxZfxxEntity implements Serializable {

    private java.util.List<ResponseFwzmxxZfxxQlrEntity> qlr;

    /**
     * Hands back the stored list, not a copy, and null when it was never set, so callers that
     * iterate it need a null check.
     */
    public java.util.List<ResponseFwzmxxZfxxQlrEntity> getQlr() {
        return qlr;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list appear here
     * too.
     */
    public void setQlr(java.util.List<ResponseFwzmxxZfxxQlrEntity> qlr) {
        this.qlr = qlr;
    }

    private String qlrmc;

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    private String cqzh;

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    private String zl;

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    private String dzwyt;

    public String getDzwyt() {
        return dzwyt;
    }

    public void setDzwyt(String dzwyt) {
        this.dzwyt = dzwyt;
    }
    /**
     * dyxx is written fully qualified because its element type lives in the Acceptance package,
     * which this file does not import.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity> dyxx;
    /**
     * These String fields hold whatever text the setter received; nothing trims, parses or
     * converts them, so an empty string and null stay distinct.
     */
    private String bdcdyh;
    private String fczfzsj;
    private String proid;
    private String xzqhszdm;
    private String gyfs;
    private String fwxz;
    private String fwjg;
    private String jzmj;
    private String tnmj;
    private String zcs;
    private String szc;
    private String fwytmc;
    private String zdzhmj;
    private String zdzhqlxz;
    private String tdsyqzh;
    private String bz;
    private String qdfsmc;
    private String djsj;
    private String tdytmc;

    /**
     * The dyxx getter and setter share the same List type, which lets the JavaBeans introspector
     * pair them into one read-write property named dyxx.
     */
    public java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity> getDyxx() {
        return dyxx;
    }

    public void setDyxx(java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity> dyxx) {
        this.dyxx = dyxx;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getFczfzsj() {
        return fczfzsj;
    }

    public void setFczfzsj(String fczfzsj) {
        this.fczfzsj = fczfzsj;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getXzqhszdm() {
        return xzqhszdm;
    }

    public void setXzqhszdm(String xzqhszdm) {
        this.xzqhszdm = xzqhszdm;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    /**
     * jzmj, tnmj and zdzhmj are Strings, so any arithmetic on them needs a parse first:
     * Double.parseDouble("88.5") gives 88.5, and text that is not a number throws
     * NumberFormatException.
     */
    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getTnmj() {
        return tnmj;
    }

    public void setTnmj(String tnmj) {
        this.tnmj = tnmj;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getFwytmc() {
        return fwytmc;
    }

    public void setFwytmc(String fwytmc) {
        this.fwytmc = fwytmc;
    }

    public String getZdzhmj() {
        return zdzhmj;
    }

    public void setZdzhmj(String zdzhmj) {
        this.zdzhmj = zdzhmj;
    }

    public String getZdzhqlxz() {
        return zdzhqlxz;
    }

    public void setZdzhqlxz(String zdzhqlxz) {
        this.zdzhqlxz = zdzhqlxz;
    }

    public String getTdsyqzh() {
        return tdsyqzh;
    }

    public void setTdsyqzh(String tdsyqzh) {
        this.tdsyqzh = tdsyqzh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getQdfsmc() {
        return qdfsmc;
    }

    public void setQdfsmc(String qdfsmc) {
        this.qdfsmc = qdfsmc;
    }

    public String getDjsj() {
        return djsj;
    }

    public void setDjsj(String djsj) {
        this.djsj = djsj;
    }

    public String getTdytmc() {
        return tdytmc;
    }

    public void setTdytmc(String tdytmc) {
        this.tdytmc = tdytmc;
    }
}
