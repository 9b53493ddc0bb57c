/*
 * Holds one row of BDC_SFXX as a Serializable bean keyed by sfxxid, with plain accessors that
 * store and return each value unchanged. It implements BdcProid, so code written against that
 * interface can read and set proid here without knowing the concrete class; the @Override on
 * getProid and setProid marks those as the interface methods. No method derives one field from
 * another. hj, hsje, qlrsfhj and ywrsfhj are each set on their own, so any sum among them is kept
 * by callers, not by this class.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>
 * XX实收信息，对应XX申请
 * </p>
 */
@Table(name = "BDC_SFXX")
public class BdcSfxx implements Serializable,BdcProid {
    @Id
    private String sfxxid;
    /**
     * wiid and proid are plain Strings set independently, and nothing here keeps them consistent
     * with each other or with any other record.
     */
    private String wiid;
    private String proid;
    /**
     * sjrq and sfztczrq are java.util.Date objects stored and returned by reference, so changing a
     * Date obtained from a getter changes this record too.
     */
    private Date sjrq;
    /**
     * The Double fields stay null until set. Unboxing a null one into double, for example when
     * adding qlrsfhj and ywrsfhj, throws NullPointerException.
     */
    private Double hj;
    private String bz;
    private String sfdcsr;
    private String sfdfsr;
    private Double hsje;
    private String sfdw;
    /**
     * sfzt, sfztczr and sfztczrq are set by separate setters and none of them updates the others,
     * so each must be set on its own.
     */
    private String sfzt;
    private String jkr;
    private String jkrzh;
    private String jkrkhyh;
    private String skr;
    private String skrzh;
    private String skrkhyh;
    private String sfdwdm;
    private String sfztczr;
    private Date sfztczrq;
    /**
     * fph is stored as a String, so any leading zeros or separators it holds are kept exactly as
     * entered.
     */
    private String fph;
    //权利人收费金额合计
    private Double qlrsfhj;
    //义务人收费金额合计
    private Double ywrsfhj;
    private String cztxmbh;
    /**
     * cwfph is a field separate from fph, and setting one leaves the other as it was.
     */
    private String cwfph;//财务发票号
    private String jkfs;//缴款方式
    private String jkzt;//缴款状态
    private String qlrlx;//权利人类型
    private String zl;//坐落

    public String getSfxxid() {
        return sfxxid;
    }

    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public Double getHsje() {
        return hsje;
    }

    public void setHsje(Double hsje) {
        this.hsje = hsje;
    }

    public String getSfdw() {
        return sfdw;
    }

    public void setSfdw(String sfdw) {
        this.sfdw = sfdw;
    }

    @Override
    public String getProid() {
        return proid;
    }

    @Override
    public void setProid(String proid) {
        this.proid = proid;
    }

    public Date getSjrq() {
        return sjrq;
    }

    public void setSjrq(Date sjrq) {
        this.sjrq = sjrq;
    }

    public Double getHj() {
        return hj;
    }

    public void setHj(Double hj) {
        this.hj = hj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getSfdcsr() {
        return sfdcsr;
    }

    public void setSfdcsr(String sfdcsr) {
        this.sfdcsr = sfdcsr;
    }

    public String getSfdfsr() {
        return sfdfsr;
    }

    public void setSfdfsr(String sfdfsr) {
        this.sfdfsr = sfdfsr;
    }

    public String getSfzt() {
        return sfzt;
    }

    public void setSfzt(String sfzt) {
        this.sfzt = sfzt;
    }

    public String getJkr() {
        return jkr;
    }

    public void setJkr(String jkr) {
        this.jkr = jkr;
    }

    public String getJkrzh() {
        return jkrzh;
    }

    public void setJkrzh(String jkrzh) {
        this.jkrzh = jkrzh;
    }

    public String getJkrkhyh() {
        return jkrkhyh;
    }

    public void setJkrkhyh(String jkrkhyh) {
        this.jkrkhyh = jkrkhyh;
    }

    public String getSkr() {
        return skr;
    }

    public void setSkr(String skr) {
        this.skr = skr;
    }

    public String getSkrzh() {
        return skrzh;
    }

    public void setSkrzh(String skrzh) {
        this.skrzh = skrzh;
    }

    public String getSkrkhyh() {
        return skrkhyh;
    }

    public void setSkrkhyh(String skrkhyh) {
        this.skrkhyh = skrkhyh;
    }

    public String getSfdwdm() {
        return sfdwdm;
    }

    public void setSfdwdm(String sfdwdm) {
        this.sfdwdm = sfdwdm;
    }

    public String getSfztczr() {
        return sfztczr;
    }

    public void setSfztczr(String sfztczr) {
        this.sfztczr = sfztczr;
    }

    public Date getSfztczrq() {
        return sfztczrq;
    }

    public void setSfztczrq(Date sfztczrq) {
        this.sfztczrq = sfztczrq;
    }

    public String getFph() {
        return fph;
    }

    public void setFph(String fph) {
        this.fph = fph;
    }

    public Double getQlrsfhj() {
        return qlrsfhj;
    }

    public void setQlrsfhj(Double qlrsfhj) {
        this.qlrsfhj = qlrsfhj;
    }

    public Double getYwrsfhj() {
        return ywrsfhj;
    }

    public void setYwrsfhj(Double ywrsfhj) {
        this.ywrsfhj = ywrsfhj;
    }

    public String getCztxmbh() {
        return cztxmbh;
    }

    public void setCztxmbh(String cztxmbh) {
        this.cztxmbh = cztxmbh;
    }

    public String getCwfph() {
        return cwfph;
    }

    public void setCwfph(String cwfph) {
        this.cwfph = cwfph;
    }

    public String getJkfs() {
        return jkfs;
    }

    public void setJkfs(String jkfs) {
        this.jkfs = jkfs;
    }

    public String getJkzt() {
        return jkzt;
    }

    public void setJkzt(String jkzt) {
        this.jkzt = jkzt;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }
}
