/*
 * Holds one row of the fcjy_xjspf_kfxm table as a plain bean. The javax.persistence @Table
 * annotation names the table and @Id marks xmid as the key. Each other field is read and written
 * only through its getter and setter. No method validates, converts or derives anything, so
 * whatever a caller or the persistence layer stores comes back unchanged, null included. Every
 * field type is String, a boxed number or Date, all of which are Serializable, so a whole instance
 * can go through Java serialization.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_kfxm")
public class FcjyXjspfKfxm implements Serializable {
    @Id
    private String xmid;
    /**
     * Boxed Long rather than long, so an unset value is null. Writing long n = getXmbh() throws
     * NullPointerException when nothing was set.
     */
    private Long xmbh;
    private String xmmc;
    private String xsmc;
    private String qxh;
    private String xmdz;
    private String fdckfqymc;
    private Long fdckfqybh;
    /**
     * The Date fields are stored and returned by reference: kprq, rzrq and the later jhkgsj,
     * jhjgsj, sjkgsj and sjjgsj. A caller that calls setTime on a Date it got from a getter
     * changes this object's value as well.
     */
    private Date kprq;
    private Date rzrq;
    private String sldh;
    private String sldz;
    private String tdsyqzh;
    private String tddj;
    private String ghyt;
    /**
     * The Integer fields here and below start as null, not 0, on a new instance; these are zts,
     * zrzs, dqksts, yydts, ysts, cwgs, bkbh and mbsl. Summing them needs a null check first.
     */
    private Integer zts;
    /**
     * The Double fields hold binary floating point. For example, 0.1 and 0.2 stored and added back
     * give 0.30000000000000004, so exact decimal totals need rounding or BigDecimal.
     */
    private Double zjzmj;
    private String szfw; //占地四至
    private Double zdmj;
    private Integer zrzs;
    private Integer dqksts;
    private Double dqksmj;
    private Integer yydts;
    private Integer ysts;
    /**
     * These sf-prefixed fields and sfzx below are Strings, not booleans. No accepted values are
     * enforced, so any text or null can be stored.
     */
    private String sfdjglxq;
    private String sfzzgzjxq;
    private String sfwwpfmysxq;
    private String lpjj;
    private String sbzx;
    private String sgjd;
    private String ptss;
    private  String zwjt;
    /**
     * lhl and rjl are Strings while the neighbouring jzmd is a Double. They are kept as text
     * exactly as given and are never parsed or range-checked here.
     */
    private String lhl;
    private String rjl;
    private Double jzmd;
    private Integer cwgs;
    private String jsydghxkzh;
    private Integer bkbh;
    private Integer mbsl;
    private Double tdtz;
    private Double jhzjzmj;
    private Double jhztz;
    private Date jhkgsj;
    private Date jhjgsj;
    private Double sjwctz;
    private Date sjkgsj;
    private Date sjjgsj;
    private String bz;
    private String sfzx;
    private String zxyy;
    private String wygs;
    private String ssxz;
    private Long sbbh;
    /**
     * yxmbh is a String while xmbh is a Long; the class does no conversion between them.
     */
    private String yxmbh;
    /**
     * A field with the same name and type exists on FcjyXjspfLjz.
     */
    private String zsdwqyid;//证书单位区域ID

    /**
     * Each getter returns the field as stored, and each setter overwrites it without checks, so
     * the last setter call wins.
     */
    public Long getSbbh() {
        return sbbh;
    }

    public void setSbbh(Long sbbh) {
        this.sbbh = sbbh;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public Long getXmbh() {
        return xmbh;
    }

    public void setXmbh(Long xmbh) {
        this.xmbh = xmbh;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getXsmc() {
        return xsmc;
    }

    public void setXsmc(String xsmc) {
        this.xsmc = xsmc;
    }

    public String getQxh() {
        return qxh;
    }

    public void setQxh(String qxh) {
        this.qxh = qxh;
    }

    public String getXmdz() {
        return xmdz;
    }

    public void setXmdz(String xmdz) {
        this.xmdz = xmdz;
    }

    public String getFdckfqymc() {
        return fdckfqymc;
    }

    public void setFdckfqymc(String fdckfqymc) {
        this.fdckfqymc = fdckfqymc;
    }

    public Long getFdckfqybh() {
        return fdckfqybh;
    }

    public void setFdckfqybh(Long fdckfqybh) {
        this.fdckfqybh = fdckfqybh;
    }

    public Date getKprq() {
        return kprq;
    }

    /**
     * Keeps the caller's own Date object, so changing that object after this call also changes
     * kprq here.
     */
    public void setKprq(Date kprq) {
        this.kprq = kprq;
    }

    public Date getRzrq() {
        return rzrq;
    }

    public void setRzrq(Date rzrq) {
        this.rzrq = rzrq;
    }

    public String getSldh() {
        return sldh;
    }

    public void setSldh(String sldh) {
        this.sldh = sldh;
    }

    public String getSldz() {
        return sldz;
    }

    public void setSldz(String sldz) {
        this.sldz = sldz;
    }

    public String getTdsyqzh() {
        return tdsyqzh;
    }

    public void setTdsyqzh(String tdsyqzh) {
        this.tdsyqzh = tdsyqzh;
    }

    public String getTddj() {
        return tddj;
    }

    public void setTddj(String tddj) {
        this.tddj = tddj;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public Integer getZts() {
        return zts;
    }

    public void setZts(Integer zts) {
        this.zts = zts;
    }

    public Double getZjzmj() {
        return zjzmj;
    }

    public void setZjzmj(Double zjzmj) {
        this.zjzmj = zjzmj;
    }

    public String getSzfw() {
        return szfw;
    }

    public void setSzfw(String szfw) {
        this.szfw = szfw;
    }

    public Double getZdmj() {
        return zdmj;
    }

    public void setZdmj(Double zdmj) {
        this.zdmj = zdmj;
    }

    public Integer getZrzs() {
        return zrzs;
    }

    public void setZrzs(Integer zrzs) {
        this.zrzs = zrzs;
    }

    public Integer getDqksts() {
        return dqksts;
    }

    public void setDqksts(Integer dqksts) {
        this.dqksts = dqksts;
    }

    public Double getDqksmj() {
        return dqksmj;
    }

    public void setDqksmj(Double dqksmj) {
        this.dqksmj = dqksmj;
    }

    public Integer getYydts() {
        return yydts;
    }

    public void setYydts(Integer yydts) {
        this.yydts = yydts;
    }

    public Integer getYsts() {
        return ysts;
    }

    public void setYsts(Integer ysts) {
        this.ysts = ysts;
    }

    public String getSfdjglxq() {
        return sfdjglxq;
    }

    public void setSfdjglxq(String sfdjglxq) {
        this.sfdjglxq = sfdjglxq;
    }

    public String getSfzzgzjxq() {
        return sfzzgzjxq;
    }

    public void setSfzzgzjxq(String sfzzgzjxq) {
        this.sfzzgzjxq = sfzzgzjxq;
    }

    public String getSfwwpfmysxq() {
        return sfwwpfmysxq;
    }

    public void setSfwwpfmysxq(String sfwwpfmysxq) {
        this.sfwwpfmysxq = sfwwpfmysxq;
    }

    public String getLpjj() {
        return lpjj;
    }

    public void setLpjj(String lpjj) {
        this.lpjj = lpjj;
    }

    public String getSbzx() {
        return sbzx;
    }

    public void setSbzx(String sbzx) {
        this.sbzx = sbzx;
    }

    public String getSgjd() {
        return sgjd;
    }

    public void setSgjd(String sgjd) {
        this.sgjd = sgjd;
    }

    public String getPtss() {
        return ptss;
    }

    public void setPtss(String ptss) {
        this.ptss = ptss;
    }

    public String getZwjt() {
        return zwjt;
    }

    public void setZwjt(String zwjt) {
        this.zwjt = zwjt;
    }

    public String getLhl() {
        return lhl;
    }

    public void setLhl(String lhl) {
        this.lhl = lhl;
    }

    public String getRjl() {
        return rjl;
    }

    public void setRjl(String rjl) {
        this.rjl = rjl;
    }

    public Double getJzmd() {
        return jzmd;
    }

    public void setJzmd(Double jzmd) {
        this.jzmd = jzmd;
    }

    public Integer getCwgs() {
        return cwgs;
    }

    public void setCwgs(Integer cwgs) {
        this.cwgs = cwgs;
    }

    public String getJsydghxkzh() {
        return jsydghxkzh;
    }

    public void setJsydghxkzh(String jsydghxkzh) {
        this.jsydghxkzh = jsydghxkzh;
    }

    public Integer getBkbh() {
        return bkbh;
    }

    public void setBkbh(Integer bkbh) {
        this.bkbh = bkbh;
    }

    public Integer getMbsl() {
        return mbsl;
    }

    public void setMbsl(Integer mbsl) {
        this.mbsl = mbsl;
    }

    public Double getTdtz() {
        return tdtz;
    }

    public void setTdtz(Double tdtz) {
        this.tdtz = tdtz;
    }

    public Double getJhzjzmj() {
        return jhzjzmj;
    }

    public void setJhzjzmj(Double jhzjzmj) {
        this.jhzjzmj = jhzjzmj;
    }

    public Double getJhztz() {
        return jhztz;
    }

    public void setJhztz(Double jhztz) {
        this.jhztz = jhztz;
    }

    public Date getJhkgsj() {
        return jhkgsj;
    }

    public void setJhkgsj(Date jhkgsj) {
        this.jhkgsj = jhkgsj;
    }

    public Date getJhjgsj() {
        return jhjgsj;
    }

    public void setJhjgsj(Date jhjgsj) {
        this.jhjgsj = jhjgsj;
    }

    public Double getSjwctz() {
        return sjwctz;
    }

    public void setSjwctz(Double sjwctz) {
        this.sjwctz = sjwctz;
    }

    public Date getSjkgsj() {
        return sjkgsj;
    }

    public void setSjkgsj(Date sjkgsj) {
        this.sjkgsj = sjkgsj;
    }

    public Date getSjjgsj() {
        return sjjgsj;
    }

    public void setSjjgsj(Date sjjgsj) {
        this.sjjgsj = sjjgsj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getSfzx() {
        return sfzx;
    }

    public void setSfzx(String sfzx) {
        this.sfzx = sfzx;
    }

    public String getZxyy() {
        return zxyy;
    }

    public void setZxyy(String zxyy) {
        this.zxyy = zxyy;
    }

    public String getWygs() {
        return wygs;
    }

    public void setWygs(String wygs) {
        this.wygs = wygs;
    }

    public String getSsxz() {
        return ssxz;
    }

    public void setSsxz(String ssxz) {
        this.ssxz = ssxz;
    }

    public String getYxmbh() {
        return yxmbh;
    }

    public void setYxmbh(String yxmbh) {
        this.yxmbh = yxmbh;
    }

    public String getZsdwqyid() {
        return zsdwqyid;
    }

    public void setZsdwqyid(String zsdwqyid) {
        this.zsdwqyid = zsdwqyid;
    }

    // read and written by 007_client
    private String jsydsyqid;
    /**
     * These fields are declared after the accessors but are mapped like the others, because a
     * field's position in the class does not affect how it maps.
     */
    private String shzt;

    /**
     * jsydsyqid also appears, with the same name and type, on FcjyXjspfLjz.
     */
    public String getJsydsyqid() {
        return jsydsyqid;
    }

    public void setJsydsyqid(String jsydsyqid) {
        this.jsydsyqid = jsydsyqid;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }
}
