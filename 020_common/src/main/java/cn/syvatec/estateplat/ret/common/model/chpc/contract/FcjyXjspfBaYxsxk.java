/*
 * Holds one permit snapshot row as a mutable bean keyed by the @Id field baid. It does not extend
 * FcjyXjspfBaParent, so it declares its own baid and sxh and has no bahtid at all. Every getter
 * returns its field unchanged, and every setter stores its argument without checks or conversion,
 * so null, negative numbers, NaN or any text is kept exactly as given. Fields whose names look
 * alike still mix String, Long, Integer, Double and Date types, so values copied in from other
 * classes may need converting.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Filing snapshot (备案) of a pre-sale permit (FcjyXjspfYxsxk), row of fcjy_xjspf_ba_yxsxk: the permit's
 * fields at the time of the snapshot, its status (zt), its sequence number (sxh) and the houses it covered (hids,
 * comma-separated).
 */
@Table(name = "fcjy_xjspf_ba_yxsxk")
public class FcjyXjspfBaYxsxk implements Serializable {

    /**
     * Nothing here generates baid. A new instance has a null key until setBaid is called.
     */
    @Id
    private String baid;

    /**
     * The whole list is one String. No method splits, trims or deduplicates it, so a reader gets
     * exactly the text that was set, separators and any repeats included.
     */
    private String hids;

    /**
     * sxh is a nullable Integer. Unboxing a null throws NullPointerException, and == between two
     * Integer objects holding the same value above 127 (for example 300 and 300) can be false, so
     * compare with equals or compareTo.
     */
    private Integer sxh;

    private String xkid;

    /**
     * xkbh, fdckfqybh, xmbh and sbbh are Long, while xkid, xmid and fcxkid are String. Assigning
     * one of the Long getters to a long variable unboxes it and throws NullPointerException when
     * the value is null.
     */
    private Long xkbh;

    private String fdckfqymc;

    /**
     * fdckfqybh is a Long here but a String in FcjyXjspfCqht. Moving the value between the two
     * needs an explicit conversion such as Long.valueOf, which throws NumberFormatException for
     * text that is not a number.
     */
    private Long fdckfqybh;

    private String xmid;

    private Long xmbh;

    private String xmmc;

    private String fwzls;

    private String qxh;

    private String ysfw;

    /**
     * fzrq, yxrq, yjjgrq, xsksrq, xsjsrq, ysyxqz, kgrq, jfrq and kprq are java.util.Date. Their
     * getters return the stored object without copying, so calling setTime on a returned Date
     * changes this snapshot as well.
     */
    private Date fzrq;

    private Date yxrq;

    /**
     * The Double fields are binary floating point: 0.1 + 0.2 evaluates to 0.30000000000000004.
     * Totals built from yjjgmj, zjzmj, xkmj or the other Double fields may need rounding before
     * they are compared or shown.
     */
    private Double yjjgmj;

    /**
     * yjjgts, xkts, zts and blfzts are Integer. A null here is not 0, and it throws
     * NullPointerException when unboxed for arithmetic such as yjjgts + xkts.
     */
    private Integer yjjgts;

    private Date yjjgrq;

    private Double zjzmj;

    private Double xkmj;

    private Integer xkts;

    private Date xsksrq;

    private Date xsjsrq;

    /**
     * These Doubles come in four pairs: pzyszfzmj with zfyssbpjjg, pzyssyyyyfzmj with
     * syyyyfyssbpjjg, pzysbglzmj with bglyssbpjjg, and pzysqtfwzmj with qtfwsbpjjg. Each is stored
     * separately and none is computed from another here.
     */
    private Double pzyszfzmj;

    private Double zfyssbpjjg;

    private Double pzyssyyyyfzmj;

    private Double syyyyfyssbpjjg;

    private Double pzysbglzmj;

    private Double bglyssbpjjg;

    private Double pzysqtfwzmj;

    private Double qtfwsbpjjg;

    private String xkzh;

    private String djjg;

    /**
     * sfzx and the other sf-prefixed Strings (sfdj, sfkp, sfyxt, sfjz) have no allowed set
     * enforced, so any text or null is accepted. Comparisons written as constant.equals(getSfzx())
     * avoid a NullPointerException when the field is null.
     */
    private String sfzx;

    private String zxyy;

    private String bz;

    /**
     * zt is a plain String. No order of values is enforced, so each setZt call simply overwrites
     * the previous one.
     */
    private String zt;

    private String sfdj;

    private String lx;

    private Date ysyxqz;

    private String xsdl;

    private Date kgrq;

    private Date jfrq;

    /**
     * wqzxbz, nqzxbz, dpzxbz, dmzxbz and qtzxbz share the zxbz suffix and are all String. zzsfbz,
     * sysfbz, bgsfbz, cksfbz and qtsfbz below share the sfbz suffix in the same way.
     */
    private String wqzxbz;

    private String nqzxbz;

    private String dpzxbz;

    private String dmzxbz;

    private String qtzxbz;

    private String zkzyzh;

    private String khh;

    private String hm;

    private String gtbw;

    /**
     * gtmj is a nullable Double that is kept apart from gtbw. Setting one never fills or clears
     * the other.
     */
    private Double gtmj;

    private String wyglgs;

    private String wyfwfxm;

    private String zzsfbz;

    private String sysfbz;

    private String bgsfbz;

    private String cksfbz;

    private String qtsfbz;

    private Integer zts;

    /**
     * zje changes only through setZje and is not computed from zts or from any area field. As a
     * Double it rounds in the same way as the other floating-point fields.
     */
    private Double zje;

    private Double blfjzmj;

    private Integer blfzts;

    /**
     * The syyf, zzyf and fzyf fields form three parallel groups with the suffixes jzgm, sgjd,
     * wctze and ysjg. In every group only wctze is Double and the other three are String, so each
     * suffix has the same type across the groups.
     */
    private String syyfjzgm;

    private String syyfsgjd;

    private Double syyfwctze;

    private String syyfysjg;

    private String zzyfjzgm;

    private String zzyfsgjd;

    private Double zzyfwctze;

    private String zzyfysjg;

    private String fzyfjzgm;

    private String fzyfsgjd;

    private Double fzyfwctze;

    private String fzyfysjg;

    /**
     * pjjg is a String, while zfyssbpjjg and the other fields ending in pjjg are Double. It cannot
     * be added to them without parsing.
     */
    private String pjjg;

    private Date kprq;

    private String sfkp;

    private String sfyxt;

    /**
     * sbbh is a nullable Long. Unboxing it when the column is empty throws NullPointerException.
     */
    private Long sbbh;

    private String fcxkid;

    private String yhdm;

    private String xmxkmc;

    private String xmxslx;

    private String xmqtjj;

    private String yspzbm;

    /**
     * ysxkcjsj and ysxgsj are held as String rather than Date, so no parsing happens for them.
     * Sorting or comparing them compares text, not time.
     */
    private String ysxkcjsj;

    private String ysxgsj;

    private String yspzyj;

    private String xsqy;

    /**
     * ccmj and bcmj are Strings, while the other fields ending in mj are Double. Arithmetic on
     * them needs Double.parseDouble, which throws NumberFormatException on text that is not a
     * number and NullPointerException on null.
     */
    private String ccmj;

    private String bcmj;

    /**
     * No serialVersionUID is declared, so Java computes one from the class structure. Adding,
     * removing or retyping a field such as sfjz makes instances serialized earlier unreadable.
     */
    private String sfjz;

    public String getBaid() {
        return baid;
    }

    public void setBaid(String baid) {
        this.baid = baid;
    }

    public String getHids() {
        return hids;
    }

    public void setHids(String hids) {
        this.hids = hids;
    }

    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public String getXkid() {
        return xkid;
    }

    public void setXkid(String xkid) {
        this.xkid = xkid;
    }

    public Long getXkbh() {
        return xkbh;
    }

    public void setXkbh(Long xkbh) {
        this.xkbh = xkbh;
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

    public String getFwzls() {
        return fwzls;
    }

    public void setFwzls(String fwzls) {
        this.fwzls = fwzls;
    }

    public String getQxh() {
        return qxh;
    }

    public void setQxh(String qxh) {
        this.qxh = qxh;
    }

    public String getYsfw() {
        return ysfw;
    }

    public void setYsfw(String ysfw) {
        this.ysfw = ysfw;
    }

    public Date getFzrq() {
        return fzrq;
    }

    public void setFzrq(Date fzrq) {
        this.fzrq = fzrq;
    }

    public Date getYxrq() {
        return yxrq;
    }

    public void setYxrq(Date yxrq) {
        this.yxrq = yxrq;
    }

    public Double getYjjgmj() {
        return yjjgmj;
    }

    public void setYjjgmj(Double yjjgmj) {
        this.yjjgmj = yjjgmj;
    }

    public Integer getYjjgts() {
        return yjjgts;
    }

    public void setYjjgts(Integer yjjgts) {
        this.yjjgts = yjjgts;
    }

    public Date getYjjgrq() {
        return yjjgrq;
    }

    public void setYjjgrq(Date yjjgrq) {
        this.yjjgrq = yjjgrq;
    }

    public Double getZjzmj() {
        return zjzmj;
    }

    public void setZjzmj(Double zjzmj) {
        this.zjzmj = zjzmj;
    }

    public Double getXkmj() {
        return xkmj;
    }

    public void setXkmj(Double xkmj) {
        this.xkmj = xkmj;
    }

    public Integer getXkts() {
        return xkts;
    }

    public void setXkts(Integer xkts) {
        this.xkts = xkts;
    }

    public Date getXsksrq() {
        return xsksrq;
    }

    public void setXsksrq(Date xsksrq) {
        this.xsksrq = xsksrq;
    }

    public Date getXsjsrq() {
        return xsjsrq;
    }

    public void setXsjsrq(Date xsjsrq) {
        this.xsjsrq = xsjsrq;
    }

    public Double getPzyszfzmj() {
        return pzyszfzmj;
    }

    public void setPzyszfzmj(Double pzyszfzmj) {
        this.pzyszfzmj = pzyszfzmj;
    }

    public Double getZfyssbpjjg() {
        return zfyssbpjjg;
    }

    public void setZfyssbpjjg(Double zfyssbpjjg) {
        this.zfyssbpjjg = zfyssbpjjg;
    }

    public Double getPzyssyyyyfzmj() {
        return pzyssyyyyfzmj;
    }

    public void setPzyssyyyyfzmj(Double pzyssyyyyfzmj) {
        this.pzyssyyyyfzmj = pzyssyyyyfzmj;
    }

    public Double getSyyyyfyssbpjjg() {
        return syyyyfyssbpjjg;
    }

    public void setSyyyyfyssbpjjg(Double syyyyfyssbpjjg) {
        this.syyyyfyssbpjjg = syyyyfyssbpjjg;
    }

    public Double getPzysbglzmj() {
        return pzysbglzmj;
    }

    public void setPzysbglzmj(Double pzysbglzmj) {
        this.pzysbglzmj = pzysbglzmj;
    }

    public Double getBglyssbpjjg() {
        return bglyssbpjjg;
    }

    public void setBglyssbpjjg(Double bglyssbpjjg) {
        this.bglyssbpjjg = bglyssbpjjg;
    }

    public Double getPzysqtfwzmj() {
        return pzysqtfwzmj;
    }

    public void setPzysqtfwzmj(Double pzysqtfwzmj) {
        this.pzysqtfwzmj = pzysqtfwzmj;
    }

    public Double getQtfwsbpjjg() {
        return qtfwsbpjjg;
    }

    public void setQtfwsbpjjg(Double qtfwsbpjjg) {
        this.qtfwsbpjjg = qtfwsbpjjg;
    }

    public String getXkzh() {
        return xkzh;
    }

    public void setXkzh(String xkzh) {
        this.xkzh = xkzh;
    }

    public String getDjjg() {
        return djjg;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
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

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getSfdj() {
        return sfdj;
    }

    public void setSfdj(String sfdj) {
        this.sfdj = sfdj;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public Date getYsyxqz() {
        return ysyxqz;
    }

    public void setYsyxqz(Date ysyxqz) {
        this.ysyxqz = ysyxqz;
    }

    public String getXsdl() {
        return xsdl;
    }

    public void setXsdl(String xsdl) {
        this.xsdl = xsdl;
    }

    /**
     * getKgrq returns the same Date object the setter stored. Copy it before changing it.
     */
    public Date getKgrq() {
        return kgrq;
    }

    public void setKgrq(Date kgrq) {
        this.kgrq = kgrq;
    }

    public Date getJfrq() {
        return jfrq;
    }

    public void setJfrq(Date jfrq) {
        this.jfrq = jfrq;
    }

    public String getWqzxbz() {
        return wqzxbz;
    }

    public void setWqzxbz(String wqzxbz) {
        this.wqzxbz = wqzxbz;
    }

    public String getNqzxbz() {
        return nqzxbz;
    }

    public void setNqzxbz(String nqzxbz) {
        this.nqzxbz = nqzxbz;
    }

    public String getDpzxbz() {
        return dpzxbz;
    }

    public void setDpzxbz(String dpzxbz) {
        this.dpzxbz = dpzxbz;
    }

    public String getDmzxbz() {
        return dmzxbz;
    }

    public void setDmzxbz(String dmzxbz) {
        this.dmzxbz = dmzxbz;
    }

    public String getQtzxbz() {
        return qtzxbz;
    }

    public void setQtzxbz(String qtzxbz) {
        this.qtzxbz = qtzxbz;
    }

    public String getZkzyzh() {
        return zkzyzh;
    }

    public void setZkzyzh(String zkzyzh) {
        this.zkzyzh = zkzyzh;
    }

    public String getKhh() {
        return khh;
    }

    public void setKhh(String khh) {
        this.khh = khh;
    }

    public String getHm() {
        return hm;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }

    public String getGtbw() {
        return gtbw;
    }

    public void setGtbw(String gtbw) {
        this.gtbw = gtbw;
    }

    public Double getGtmj() {
        return gtmj;
    }

    public void setGtmj(Double gtmj) {
        this.gtmj = gtmj;
    }

    public String getWyglgs() {
        return wyglgs;
    }

    public void setWyglgs(String wyglgs) {
        this.wyglgs = wyglgs;
    }

    public String getWyfwfxm() {
        return wyfwfxm;
    }

    public void setWyfwfxm(String wyfwfxm) {
        this.wyfwfxm = wyfwfxm;
    }

    public String getZzsfbz() {
        return zzsfbz;
    }

    public void setZzsfbz(String zzsfbz) {
        this.zzsfbz = zzsfbz;
    }

    public String getSysfbz() {
        return sysfbz;
    }

    public void setSysfbz(String sysfbz) {
        this.sysfbz = sysfbz;
    }

    public String getBgsfbz() {
        return bgsfbz;
    }

    public void setBgsfbz(String bgsfbz) {
        this.bgsfbz = bgsfbz;
    }

    public String getCksfbz() {
        return cksfbz;
    }

    public void setCksfbz(String cksfbz) {
        this.cksfbz = cksfbz;
    }

    public String getQtsfbz() {
        return qtsfbz;
    }

    public void setQtsfbz(String qtsfbz) {
        this.qtsfbz = qtsfbz;
    }

    public Integer getZts() {
        return zts;
    }

    public void setZts(Integer zts) {
        this.zts = zts;
    }

    public Double getZje() {
        return zje;
    }

    public void setZje(Double zje) {
        this.zje = zje;
    }

    public Double getBlfjzmj() {
        return blfjzmj;
    }

    public void setBlfjzmj(Double blfjzmj) {
        this.blfjzmj = blfjzmj;
    }

    public Integer getBlfzts() {
        return blfzts;
    }

    public void setBlfzts(Integer blfzts) {
        this.blfzts = blfzts;
    }

    public String getSyyfjzgm() {
        return syyfjzgm;
    }

    public void setSyyfjzgm(String syyfjzgm) {
        this.syyfjzgm = syyfjzgm;
    }

    public String getSyyfsgjd() {
        return syyfsgjd;
    }

    public void setSyyfsgjd(String syyfsgjd) {
        this.syyfsgjd = syyfsgjd;
    }

    public Double getSyyfwctze() {
        return syyfwctze;
    }

    public void setSyyfwctze(Double syyfwctze) {
        this.syyfwctze = syyfwctze;
    }

    public String getSyyfysjg() {
        return syyfysjg;
    }

    public void setSyyfysjg(String syyfysjg) {
        this.syyfysjg = syyfysjg;
    }

    public String getZzyfjzgm() {
        return zzyfjzgm;
    }

    public void setZzyfjzgm(String zzyfjzgm) {
        this.zzyfjzgm = zzyfjzgm;
    }

    public String getZzyfsgjd() {
        return zzyfsgjd;
    }

    public void setZzyfsgjd(String zzyfsgjd) {
        this.zzyfsgjd = zzyfsgjd;
    }

    public Double getZzyfwctze() {
        return zzyfwctze;
    }

    public void setZzyfwctze(Double zzyfwctze) {
        this.zzyfwctze = zzyfwctze;
    }

    public String getZzyfysjg() {
        return zzyfysjg;
    }

    public void setZzyfysjg(String zzyfysjg) {
        this.zzyfysjg = zzyfysjg;
    }

    public String getFzyfjzgm() {
        return fzyfjzgm;
    }

    public void setFzyfjzgm(String fzyfjzgm) {
        this.fzyfjzgm = fzyfjzgm;
    }

    public String getFzyfsgjd() {
        return fzyfsgjd;
    }

    public void setFzyfsgjd(String fzyfsgjd) {
        this.fzyfsgjd = fzyfsgjd;
    }

    public Double getFzyfwctze() {
        return fzyfwctze;
    }

    public void setFzyfwctze(Double fzyfwctze) {
        this.fzyfwctze = fzyfwctze;
    }

    public String getFzyfysjg() {
        return fzyfysjg;
    }

    public void setFzyfysjg(String fzyfysjg) {
        this.fzyfysjg = fzyfysjg;
    }

    public String getPjjg() {
        return pjjg;
    }

    public void setPjjg(String pjjg) {
        this.pjjg = pjjg;
    }

    /**
     * getKprq returns the same Date object that setKprq stored, not a copy, so callers that adjust
     * it will change this snapshot too.
     */
    public Date getKprq() {
        return kprq;
    }

    public void setKprq(Date kprq) {
        this.kprq = kprq;
    }

    public String getSfkp() {
        return sfkp;
    }

    public void setSfkp(String sfkp) {
        this.sfkp = sfkp;
    }

    public String getSfyxt() {
        return sfyxt;
    }

    public void setSfyxt(String sfyxt) {
        this.sfyxt = sfyxt;
    }

    public Long getSbbh() {
        return sbbh;
    }

    public void setSbbh(Long sbbh) {
        this.sbbh = sbbh;
    }

    public String getFcxkid() {
        return fcxkid;
    }

    public void setFcxkid(String fcxkid) {
        this.fcxkid = fcxkid;
    }

    public String getYhdm() {
        return yhdm;
    }

    public void setYhdm(String yhdm) {
        this.yhdm = yhdm;
    }

    public String getXmxkmc() {
        return xmxkmc;
    }

    public void setXmxkmc(String xmxkmc) {
        this.xmxkmc = xmxkmc;
    }

    public String getXmxslx() {
        return xmxslx;
    }

    public void setXmxslx(String xmxslx) {
        this.xmxslx = xmxslx;
    }

    public String getXmqtjj() {
        return xmqtjj;
    }

    public void setXmqtjj(String xmqtjj) {
        this.xmqtjj = xmqtjj;
    }

    public String getYspzbm() {
        return yspzbm;
    }

    public void setYspzbm(String yspzbm) {
        this.yspzbm = yspzbm;
    }

    public String getYsxkcjsj() {
        return ysxkcjsj;
    }

    public void setYsxkcjsj(String ysxkcjsj) {
        this.ysxkcjsj = ysxkcjsj;
    }

    public String getYsxgsj() {
        return ysxgsj;
    }

    public void setYsxgsj(String ysxgsj) {
        this.ysxgsj = ysxgsj;
    }

    public String getYspzyj() {
        return yspzyj;
    }

    public void setYspzyj(String yspzyj) {
        this.yspzyj = yspzyj;
    }

    public String getXsqy() {
        return xsqy;
    }

    public void setXsqy(String xsqy) {
        this.xsqy = xsqy;
    }

    public String getCcmj() {
        return ccmj;
    }

    public void setCcmj(String ccmj) {
        this.ccmj = ccmj;
    }

    public String getBcmj() {
        return bcmj;
    }

    public void setBcmj(String bcmj) {
        this.bcmj = bcmj;
    }

    public String getSfjz() {
        return sfjz;
    }

    public void setSfjz(String sfjz) {
        this.sfjz = sfjz;
    }
}
