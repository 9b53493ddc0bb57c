/*
 * Collects request values as forty String fields and one List<Fwqkcx>, each with a getter that
 * returns the field and a setter that stores its argument. There is no logic, so a request uses
 * only the fields its sender filled and every other field stays null. The same class serves
 * RequestJsonParm, which carries one Data, and RequestJsonListParm, which carries a list of them.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.request;

import java.util.List;

/**
 * The data of an internet-side request: the keys its queries and pushes read.
 */
public class Data {
    private String bcfr;
    private String bdcdjzmh;
    /**
     * bdcdjzmh and bdcdjzmhjc are two independent fields, and setting one leaves the other null;
     * the same holds for the other pairs that differ only by a suffix: cqzh and cqzhjc, ygzmh and
     * ygzmhjc, gxrmc and gxrmcmh, gxrzjh and gxrzjhmh, and zl and zlmh.
     */
    private String bdcdjzmhjc;
    /**
     * bdcdybh and bdcdyh are separate fields with separate accessors, so a value set on one is not
     * visible through the other.
     */
    private String bdcdybh;
    private String bdcdyh;
    /**
     * certId and cretid are two distinct fields; under JavaBeans naming the first yields the
     * property "certId" and the second "cretid", so a binder that maps by bean property fills only
     * the field whose name matches.
     */
    private String certId;
    private String cfjg;
    private String cfwh;
    private String cqzh;
    private String cqzhjc;
    private String cretid;
    private String cxbh;
    /**
     * None of these strings is trimmed or checked here, so a value with a leading space is stored
     * with the space and compares unequal to the same text without it.
     */
    private String djh;
    private String dyqr;
    /**
     * dyqr with dyqrzjh and dyr with dyrzjh form two name-and-number pairs, each field set
     * separately; nothing here ties a number to its name or checks that both are present.
     */
    private String dyqrzjh;
    private String dyr;
    private String dyrzjh;
    private String fwbm;
    private String gxrmc;
    private String gxrmcmh;
    private String gxrzjh;
    private String gxrzjhmh;
    private String gzldyid;
    /**
     * qlrmc, qlrzjh and sqrzjh sit beside the list of Fwqkcx holders, which has its own qlrmc;
     * values on Data and on its list entries are kept apart, so filling one does not fill the
     * other.
     */
    private String qlrmc;
    private String qlrzjh;
    private String qszt;
    /**
     * slbh, wwslbh, ywxtslbh and djslbh are four separate strings, each read only through its own
     * getter.
     */
    private String slbh;
    private String sqlxdm;
    private String sqrzjh;
    private String wwslbh;
    private String xmid;
    private String ygzmh;
    private String ygzmhjc;
    private String ywxtslbh;
    private String zhlsh;
    private String zl;
    private String zlmh;
    private String djslbh;
    /**
     * slzt and spyj are plain strings with no set of allowed values, so any text is stored as
     * given.
     */
    private String slzt;
    private String spyj;
    /**
     * This is the only nested value: getFwqkcxList() returns the stored list itself, null until
     * set, so callers must test for null before iterating, and any change made through the
     * returned list alters this Data.
     */
    private List<Fwqkcx> fwqkcxList;

    public String getBcfr() {
        return bcfr;
    }

    public void setBcfr(String bcfr) {
        this.bcfr = bcfr;
    }

    public String getBdcdjzmh() {
        return bdcdjzmh;
    }

    public void setBdcdjzmh(String bdcdjzmh) {
        this.bdcdjzmh = bdcdjzmh;
    }

    public String getBdcdjzmhjc() {
        return bdcdjzmhjc;
    }

    public void setBdcdjzmhjc(String bdcdjzmhjc) {
        this.bdcdjzmhjc = bdcdjzmhjc;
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

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getCfjg() {
        return cfjg;
    }

    public void setCfjg(String cfjg) {
        this.cfjg = cfjg;
    }

    public String getCfwh() {
        return cfwh;
    }

    public void setCfwh(String cfwh) {
        this.cfwh = cfwh;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getCqzhjc() {
        return cqzhjc;
    }

    public void setCqzhjc(String cqzhjc) {
        this.cqzhjc = cqzhjc;
    }

    public String getCretid() {
        return cretid;
    }

    public void setCretid(String cretid) {
        this.cretid = cretid;
    }

    public String getCxbh() {
        return cxbh;
    }

    public void setCxbh(String cxbh) {
        this.cxbh = cxbh;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getDyqr() {
        return dyqr;
    }

    public void setDyqr(String dyqr) {
        this.dyqr = dyqr;
    }

    public String getDyqrzjh() {
        return dyqrzjh;
    }

    public void setDyqrzjh(String dyqrzjh) {
        this.dyqrzjh = dyqrzjh;
    }

    public String getDyr() {
        return dyr;
    }

    public void setDyr(String dyr) {
        this.dyr = dyr;
    }

    public String getDyrzjh() {
        return dyrzjh;
    }

    public void setDyrzjh(String dyrzjh) {
        this.dyrzjh = dyrzjh;
    }

    public String getFwbm() {
        return fwbm;
    }

    public void setFwbm(String fwbm) {
        this.fwbm = fwbm;
    }

    public String getGxrmc() {
        return gxrmc;
    }

    public void setGxrmc(String gxrmc) {
        this.gxrmc = gxrmc;
    }

    public String getGxrmcmh() {
        return gxrmcmh;
    }

    public void setGxrmcmh(String gxrmcmh) {
        this.gxrmcmh = gxrmcmh;
    }

    public String getGxrzjh() {
        return gxrzjh;
    }

    public void setGxrzjh(String gxrzjh) {
        this.gxrzjh = gxrzjh;
    }

    public String getGxrzjhmh() {
        return gxrzjhmh;
    }

    public void setGxrzjhmh(String gxrzjhmh) {
        this.gxrzjhmh = gxrzjhmh;
    }

    public String getGzldyid() {
        return gzldyid;
    }

    public void setGzldyid(String gzldyid) {
        this.gzldyid = gzldyid;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getQszt() {
        return qszt;
    }

    public void setQszt(String qszt) {
        this.qszt = qszt;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public String getSqrzjh() {
        return sqrzjh;
    }

    public void setSqrzjh(String sqrzjh) {
        this.sqrzjh = sqrzjh;
    }

    public String getWwslbh() {
        return wwslbh;
    }

    public void setWwslbh(String wwslbh) {
        this.wwslbh = wwslbh;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getYgzmh() {
        return ygzmh;
    }

    public void setYgzmh(String ygzmh) {
        this.ygzmh = ygzmh;
    }

    public String getYgzmhjc() {
        return ygzmhjc;
    }

    public void setYgzmhjc(String ygzmhjc) {
        this.ygzmhjc = ygzmhjc;
    }

    public String getYwxtslbh() {
        return ywxtslbh;
    }

    public void setYwxtslbh(String ywxtslbh) {
        this.ywxtslbh = ywxtslbh;
    }

    public String getZhlsh() {
        return zhlsh;
    }

    public void setZhlsh(String zhlsh) {
        this.zhlsh = zhlsh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getZlmh() {
        return zlmh;
    }

    public void setZlmh(String zlmh) {
        this.zlmh = zlmh;
    }

    public String getDjslbh() {
        return djslbh;
    }

    public void setDjslbh(String djslbh) {
        this.djslbh = djslbh;
    }

    public String getSlzt() {
        return slzt;
    }

    public void setSlzt(String slzt) {
        this.slzt = slzt;
    }

    public String getSpyj() {
        return spyj;
    }

    public void setSpyj(String spyj) {
        this.spyj = spyj;
    }

    public List<Fwqkcx> getFwqkcxList() {
        return fwqkcxList;
    }

    public void setFwqkcxList(List<Fwqkcx> fwqkcxList) {
        this.fwqkcxList = fwqkcxList;
    }
}
