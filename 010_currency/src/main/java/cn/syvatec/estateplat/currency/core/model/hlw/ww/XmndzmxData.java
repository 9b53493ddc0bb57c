/*
 * Holds 33 String properties for one record as a mutable bean. Each private field has its own get
 * and set pair that only reads or replaces that field, with no checks, conversion or links between
 * fields. Because every value is kept as text, any parsing, formatting or range check falls to the
 * code that fills or reads the object.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.ww;

/**
 * Without equals or hashCode overrides, two instances holding identical values are unequal under
 * equals, and a HashSet or HashMap treats them as distinct keys unless they are the same object.
 */
public class XmndzmxData {
    /**
     * Fields stay null until their setter runs, since the class has only the implicit no-argument
     * constructor and no initial values.
     */
    private String oid;
    private String slid;
    private String ghyt;
    private String zcs;
    private String ygzt;
    private String bdcqzh;
    private String zh;
    private String dyqzt;
    private String yyzt;
    private String bz;
    private String bazt;
    private String blzt;
    private String cfzt;
    private String cqzt;
    /**
     * Fields such as cjsj, xgsj, jgsj, jzmj, zdmj and ydmj are typed String like the rest, so no
     * format is enforced on them here; an empty string and null are both stored exactly as given.
     */
    private String cjsj;
    /**
     * mxid, xmndzfwid and oid are independent fields; setting one never changes another, so
     * keeping them consistent with each other is left to callers.
     */
    private String mxid;
    private String xmndzfwid;
    private String xgr;
    private String xgsj;
    private String cjr;
    private String dyzt;
    private String zts;
    private String jzmj;
    private String fwjg;
    private String glqy;
    private String bgbs;
    private String jgsj;
    private String zdmj;
    private String ydmj;
    private String bdcdyh;
    private String jzwmc;
    private String sfxzsj;
    private String xmmc;

    /**
     * Getter and setter names follow the JavaBean pattern, so each property name is the field name
     * as written; for example, getXmndzfwid and setXmndzfwid map to property xmndzfwid, which is
     * the key that name-based tools match.
     */
    public String getOid() {
        return oid;
    }

    /**
     * Setters overwrite without comparing to the old value, so calling one twice keeps only the
     * last value, and passing null clears the field.
     */
    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getSlid() {
        return slid;
    }

    public void setSlid(String slid) {
        this.slid = slid;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getYgzt() {
        return ygzt;
    }

    public void setYgzt(String ygzt) {
        this.ygzt = ygzt;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getDyqzt() {
        return dyqzt;
    }

    public void setDyqzt(String dyqzt) {
        this.dyqzt = dyqzt;
    }

    public String getYyzt() {
        return yyzt;
    }

    public void setYyzt(String yyzt) {
        this.yyzt = yyzt;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getBazt() {
        return bazt;
    }

    public void setBazt(String bazt) {
        this.bazt = bazt;
    }

    public String getBlzt() {
        return blzt;
    }

    public void setBlzt(String blzt) {
        this.blzt = blzt;
    }

    public String getCfzt() {
        return cfzt;
    }

    public void setCfzt(String cfzt) {
        this.cfzt = cfzt;
    }

    public String getCqzt() {
        return cqzt;
    }

    public void setCqzt(String cqzt) {
        this.cqzt = cqzt;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getMxid() {
        return mxid;
    }

    public void setMxid(String mxid) {
        this.mxid = mxid;
    }

    public String getXmndzfwid() {
        return xmndzfwid;
    }

    public void setXmndzfwid(String xmndzfwid) {
        this.xmndzfwid = xmndzfwid;
    }

    public String getXgr() {
        return xgr;
    }

    public void setXgr(String xgr) {
        this.xgr = xgr;
    }

    public String getXgsj() {
        return xgsj;
    }

    public void setXgsj(String xgsj) {
        this.xgsj = xgsj;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getDyzt() {
        return dyzt;
    }

    public void setDyzt(String dyzt) {
        this.dyzt = dyzt;
    }

    public String getZts() {
        return zts;
    }

    public void setZts(String zts) {
        this.zts = zts;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getGlqy() {
        return glqy;
    }

    public void setGlqy(String glqy) {
        this.glqy = glqy;
    }

    public String getBgbs() {
        return bgbs;
    }

    public void setBgbs(String bgbs) {
        this.bgbs = bgbs;
    }

    public String getJgsj() {
        return jgsj;
    }

    public void setJgsj(String jgsj) {
        this.jgsj = jgsj;
    }

    public String getZdmj() {
        return zdmj;
    }

    public void setZdmj(String zdmj) {
        this.zdmj = zdmj;
    }

    public String getYdmj() {
        return ydmj;
    }

    public void setYdmj(String ydmj) {
        this.ydmj = ydmj;
    }

    /**
     * Like every getter here, this returns the stored reference or null, so callers that need a
     * non-null value must handle null themselves.
     */
    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getJzwmc() {
        return jzwmc;
    }

    public void setJzwmc(String jzwmc) {
        this.jzwmc = jzwmc;
    }

    public String getSfxzsj() {
        return sfxzsj;
    }

    public void setSfxzsj(String sfxzsj) {
        this.sfxzsj = sfxzsj;
    }

    public String getXmmc() {
        return xmmc;
    }

    /**
     * xmmc is the last property; adding another means adding a field plus a get and set pair with
     * matching JavaBean names, or tools that go by those names will not see it.
     */
    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }
}
