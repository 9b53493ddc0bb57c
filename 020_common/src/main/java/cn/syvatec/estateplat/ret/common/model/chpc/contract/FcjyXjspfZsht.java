/*
 * Holds one record of table fcjy_xjspf_zsht as a serializable bean that the persistence layer
 * fills from a row and writes back to it. State lives only in private fields typed String, Date,
 * Double and one Long, and each is reached through a getter that returns the field as stored and a
 * setter that assigns its argument. No method reads another field, computes a value, validates
 * input or depends on call order. Any figure that should follow from others has to be worked out
 * by the caller and set explicitly. The type shown as FcjyXjspfZshtZt keeps a zshtid of its own,
 * so its rows can be matched to this record's key by value.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_zsht")
public class FcjyXjspfZsht implements Serializable{
    /**
     * zshtid is the key, and it has no generation annotation, so the caller must assign the String
     * before an insert. Two records given the same value collide on the key instead of being told
     * apart.
     */
    @Id
    private String zshtid;
    /**
     * These identifying and descriptive fields are plain Strings with no length, format or blank
     * check, so null and "" are kept as different values and both pass through unchanged.
     */
    private String hid;
    private String zsxybh;
    private String zsbm;
    private String zl;
    private String htlx;
    private String zsdq;

    /**
     * zsz, zsm and zsh are set and read independently, and nothing here joins or compares them.
     */
    private String zsz;
    private String zsm;
    private String zsh;
    private String xmid;//项目id

    private String zsxmmc;
    private String kfshtmbid;
    private String fdckfqymc;
    /**
     * fdckfqybh is the class's only Long, and it is null until set. Unboxing an unset value into a
     * primitive long throws NullPointerException instead of yielding 0.
     */
    private Long fdckfqybh;
    private String bz;
    private String shzt;
    private String userid;
    /**
     * scsj is a mutable java.util.Date held by reference, so the instance passed to setScsj and
     * the one returned by getScsj are the same object as the field.
     */
    private Date scsj;

    /**
     * Wrapper Double allows null, which keeps "not filled" apart from 0.0. Code that unboxes it to
     * double must test for null first.
     */
    private Double zsfwjzmj;
    private String zsfs;

    private String  azxmmc;
    private String azfwzh;
    private String azfwdyh;
    private String azfwszc;
    private String azfwszhs;
    /**
     * azfwjzmj is kept as a String, unlike the Double fields around it. Text such as "85.5" or
     * "85.50" is stored exactly as given, so sorting, summing or comparing needs parsing by the
     * caller, and the two spellings are not equal as Strings.
     */
    private String azfwjzmj;
    /**
     * As a Double, the unit price uses binary floating point. Adding 0.1 and 0.2 gives
     * 0.30000000000000004, so money sums built from it need rounding before display or an equality
     * test.
     */
    private Double azfwdj;//单价
    private String azfwbdcdyh;
    private String azfwfcth;
    private String zsfwfcqzh;
    private String zsfwcqxz;

    private Double wfzjzmj;

    /**
     * This run of Doubles down to hbbcze holds figures whose links to one another are not coded
     * here. Calling any setter changes only its own field, so if one amount is meant to equal an
     * area times a price, the caller must compute and set it. Stale totals otherwise persist
     * silently.
     */
    private Double skbzhxmj;
    private Double bzhxmj;
    private Double skmjbz;
    private Double mtzmjbz;
    private Double skbfmjbz;
    private Double sktzjgbz;
    private Double zjmjbz;
    private Double zjtzjgbz;
    private Double zzjtzjgbz;
    private Double skmj;
    private Double mtzmj;
    private Double sktzjg;
    private Double sktzjk;
    private Double bzmj;
    private Double ytk;
    /**
     * pgj and pgjg further down are separate fields with separate accessors. Writing one leaves
     * the other as it was, and the class never copies between them.
     */
    private Double pgj;//评估价
    private Double bzmjjk;
    private Double lccjmj;
    private Double cjjg;
    private Double cjjk;
    private Double yhmj;
    private Double zjtzjg;
    private Double yhtzk;
    private Double spftzmj;
    private Double zzjtzjg;
    private Double spftzjk;
    /**
     * cqdhgdqx and lsazqx are Strings placed among numeric fields, so whatever they hold is stored
     * as free text with no parsing.
     */
    private String cqdhgdqx;
    private Double azbzjg;
    private String lsazqx;
    private Double lsanjk;
    private Double bqjgbz;
    private Double bzsfpgbcjk;
    private Double lsazf;
    private Double bqfybz;
    private Double skhxmj;
    private Double btjk;
    private Double jymj;
    private Double hbbc;
    private Double tctymj;
    /**
     * tctyys and tctyys2, like tctyss and tctyss2, are independent fields. Setting the first of a
     * pair never fills the second.
     */
    private Double tctyys;
    private Double tctyys2;
    private Double tctyjg;
    private Double tctyss;
    private Double tctyss2;
    private Double zgfmj;
    private Double zgfjg;
    private Double zgfbqf;
    private Double zgfbqf2;
    private Double fswbc;
    private Double jlk;
    private Double dbbzk;
    private Double cjbz;
    private Double pgbcze;
    private Double cqdhbcze;
    private Double hbbcze;
    /**
     * jfrq, lqfyrq and the later basj and gszxdqsj are java.util.Date references with the same
     * sharing behaviour described for scsj.
     */
    private Date jfrq;
    private Date lqfyrq;
    private String lqdz;
    /**
     * hbbcjxgfyze is another stored Double that the class never derives from other fields.
     */
    private Double hbbcjxgfyze;
    private String qtsx;
    private String fwyt;
    private Date basj;
    private Double pgjg;
    /**
     * These four Strings and jbr are set one by one, and no check here ties them to each other or
     * to any other field.
     */
    private String cqdhcjfkr;
    private String cqdhcjskr;
    private Double fwcj;
    private String cqdhbckfkr;
    private String cqdhbckskr;
    private String jbr;
    private Double bqbznbz;
    private Double tctyssrbz;
    private Double tctyssrs;
    private Double azfwzjk;
    /**
     * gszxdqsj is the last mapped field. A field added below it is picked up by the default column
     * mapping with no annotation needed.
     */
    private Date gszxdqsj;

    /**
     * Accessors follow the JavaBean get/set naming that mapping and serialization tools use to
     * find properties. Renaming one without its field, or breaking the get/set pairing, hides that
     * property from such tools.
     */
    public String getZshtid() {
        return this.zshtid;
    }

    public void setZshtid(String zshtid) {
        this.zshtid = zshtid;
    }

    public String getZsxybh() {
        return this.zsxybh;
    }

    public void setZsxybh(String zsxybh) {
        this.zsxybh = zsxybh;
    }

    public String getZsbm() {
        return this.zsbm;
    }

    public void setZsbm(String zsbm) {
        this.zsbm = zsbm;
    }


    public String getZsdq() {
        return zsdq;
    }

    public void setZsdq(String zsdq) {
        this.zsdq = zsdq;
    }

    public String getZsz() {
        return zsz;
    }

    public void setZsz(String zsz) {
        this.zsz = zsz;
    }

    public String getZsm() {
        return zsm;
    }

    public void setZsm(String zsm) {
        this.zsm = zsm;
    }

    public String getZsh() {
        return zsh;
    }

    public void setZsh(String zsh) {
        this.zsh = zsh;
    }

    /**
     * Returns null when the value was never set or the column was empty, so callers doing
     * arithmetic on it must handle that case.
     */
    public Double getZsfwjzmj() {
        return zsfwjzmj;
    }

    public void setZsfwjzmj(Double zsfwjzmj) {
        this.zsfwjzmj = zsfwjzmj;
    }

    public String getZsfs() {
        return zsfs;
    }

    public void setZsfs(String zsfs) {
        this.zsfs = zsfs;
    }

    public String getAzfwzh() {
        return azfwzh;
    }

    public void setAzfwzh(String azfwzh) {
        this.azfwzh = azfwzh;
    }

    public String getAzfwdyh() {
        return azfwdyh;
    }

    public void setAzfwdyh(String azfwdyh) {
        this.azfwdyh = azfwdyh;
    }

    public String getAzfwszc() {
        return azfwszc;
    }

    public void setAzfwszc(String azfwszc) {
        this.azfwszc = azfwszc;
    }

    public String getAzfwszhs() {
        return azfwszhs;
    }

    public void setAzfwszhs(String azfwszhs) {
        this.azfwszhs = azfwszhs;
    }

    /**
     * Returns the stored text, not a number, with no trimming or conversion.
     */
    public String getAzfwjzmj() {
        return azfwjzmj;
    }

    public void setAzfwjzmj(String azfwjzmj) {
        this.azfwjzmj = azfwjzmj;
    }

    public String getAzfwbdcdyh() {
        return azfwbdcdyh;
    }

    public void setAzfwbdcdyh(String azfwbdcdyh) {
        this.azfwbdcdyh = azfwbdcdyh;
    }

    public String getAzfwfcth() {
        return azfwfcth;
    }

    public void setAzfwfcth(String azfwfcth) {
        this.azfwfcth = azfwfcth;
    }

    public String getZsfwfcqzh() {
        return zsfwfcqzh;
    }

    public void setZsfwfcqzh(String zsfwfcqzh) {
        this.zsfwfcqzh = zsfwfcqzh;
    }

    public String getZsfwcqxz() {
        return zsfwcqxz;
    }

    public void setZsfwcqxz(String zsfwcqxz) {
        this.zsfwcqxz = zsfwcqxz;
    }

    public Double getWfzjzmj() {
        return wfzjzmj;
    }

    public void setWfzjzmj(Double wfzjzmj) {
        this.wfzjzmj = wfzjzmj;
    }

    /**
     * Reads the stored amount only. It is not recomputed from the other figures, so it stays
     * whatever was last set or loaded.
     */
    public Double getCqdhbcze() {
        return cqdhbcze;
    }

    public void setCqdhbcze(Double cqdhbcze) {
        this.cqdhbcze = cqdhbcze;
    }

    public Double getHbbcze() {
        return hbbcze;
    }

    public void setHbbcze(Double hbbcze) {
        this.hbbcze = hbbcze;
    }

    public Double getSkbzhxmj() {
        return skbzhxmj;
    }

    public void setSkbzhxmj(Double skbzhxmj) {
        this.skbzhxmj = skbzhxmj;
    }

    public Double getBzhxmj() {
        return bzhxmj;
    }

    public void setBzhxmj(Double bzhxmj) {
        this.bzhxmj = bzhxmj;
    }

    public Double getSkmjbz() {
        return skmjbz;
    }

    public void setSkmjbz(Double skmjbz) {
        this.skmjbz = skmjbz;
    }

    public Double getMtzmjbz() {
        return mtzmjbz;
    }

    public void setMtzmjbz(Double mtzmjbz) {
        this.mtzmjbz = mtzmjbz;
    }

    public Double getSkbfmjbz() {
        return skbfmjbz;
    }

    public void setSkbfmjbz(Double skbfmjbz) {
        this.skbfmjbz = skbfmjbz;
    }

    public Double getSktzjgbz() {
        return sktzjgbz;
    }

    public void setSktzjgbz(Double sktzjgbz) {
        this.sktzjgbz = sktzjgbz;
    }

    public Double getZjmjbz() {
        return zjmjbz;
    }

    public void setZjmjbz(Double zjmjbz) {
        this.zjmjbz = zjmjbz;
    }

    public Double getZjtzjgbz() {
        return zjtzjgbz;
    }

    public void setZjtzjgbz(Double zjtzjgbz) {
        this.zjtzjgbz = zjtzjgbz;
    }

    public Double getZzjtzjgbz() {
        return zzjtzjgbz;
    }

    public void setZzjtzjgbz(Double zzjtzjgbz) {
        this.zzjtzjgbz = zzjtzjgbz;
    }

    public Double getSkmj() {
        return skmj;
    }

    public void setSkmj(Double skmj) {
        this.skmj = skmj;
    }

    public Double getMtzmj() {
        return mtzmj;
    }

    public void setMtzmj(Double mtzmj) {
        this.mtzmj = mtzmj;
    }

    public Double getSktzjg() {
        return sktzjg;
    }

    public void setSktzjg(Double sktzjg) {
        this.sktzjg = sktzjg;
    }

    public Double getSktzjk() {
        return sktzjk;
    }

    public void setSktzjk(Double sktzjk) {
        this.sktzjk = sktzjk;
    }

    public Double getBzmj() {
        return bzmj;
    }

    public void setBzmj(Double bzmj) {
        this.bzmj = bzmj;
    }

    public Double getYtk() {
        return ytk;
    }

    public void setYtk(Double ytk) {
        this.ytk = ytk;
    }

    /**
     * Independent of getPgjg, and each returns only its own field.
     */
    public Double getPgj() {
        return pgj;
    }

    public void setPgj(Double pgj) {
        this.pgj = pgj;
    }

    public Double getBzmjjk() {
        return bzmjjk;
    }

    public void setBzmjjk(Double bzmjjk) {
        this.bzmjjk = bzmjjk;
    }

    public Double getLccjmj() {
        return lccjmj;
    }

    public void setLccjmj(Double lccjmj) {
        this.lccjmj = lccjmj;
    }

    public Double getCjjg() {
        return cjjg;
    }

    public void setCjjg(Double cjjg) {
        this.cjjg = cjjg;
    }

    public Double getCjjk() {
        return cjjk;
    }

    public void setCjjk(Double cjjk) {
        this.cjjk = cjjk;
    }

    public Double getYhmj() {
        return yhmj;
    }

    public void setYhmj(Double yhmj) {
        this.yhmj = yhmj;
    }

    public Double getZjtzjg() {
        return zjtzjg;
    }

    public void setZjtzjg(Double zjtzjg) {
        this.zjtzjg = zjtzjg;
    }

    public Double getYhtzk() {
        return yhtzk;
    }

    public void setYhtzk(Double yhtzk) {
        this.yhtzk = yhtzk;
    }

    public Double getSpftzmj() {
        return spftzmj;
    }

    public void setSpftzmj(Double spftzmj) {
        this.spftzmj = spftzmj;
    }

    public Double getZzjtzjg() {
        return zzjtzjg;
    }

    public void setZzjtzjg(Double zzjtzjg) {
        this.zzjtzjg = zzjtzjg;
    }

    public Double getSpftzjk() {
        return spftzjk;
    }

    public void setSpftzjk(Double spftzjk) {
        this.spftzjk = spftzjk;
    }

    public String getCqdhgdqx() {
        return cqdhgdqx;
    }

    public void setCqdhgdqx(String cqdhgdqx) {
        this.cqdhgdqx = cqdhgdqx;
    }

    public Double getAzbzjg() {
        return azbzjg;
    }

    public void setAzbzjg(Double azbzjg) {
        this.azbzjg = azbzjg;
    }

    public String getLsazqx() {
        return lsazqx;
    }

    public void setLsazqx(String lsazqx) {
        this.lsazqx = lsazqx;
    }

    public Double getLsanjk() {
        return lsanjk;
    }

    public void setLsanjk(Double lsanjk) {
        this.lsanjk = lsanjk;
    }

    public Double getBqjgbz() {
        return bqjgbz;
    }

    public void setBqjgbz(Double bqjgbz) {
        this.bqjgbz = bqjgbz;
    }

    public Double getBzsfpgbcjk() {
        return bzsfpgbcjk;
    }

    public void setBzsfpgbcjk(Double bzsfpgbcjk) {
        this.bzsfpgbcjk = bzsfpgbcjk;
    }

    public Double getLsazf() {
        return lsazf;
    }

    public void setLsazf(Double lsazf) {
        this.lsazf = lsazf;
    }

    public Double getBqfybz() {
        return bqfybz;
    }

    public void setBqfybz(Double bqfybz) {
        this.bqfybz = bqfybz;
    }

    public Double getSkhxmj() {
        return skhxmj;
    }

    public void setSkhxmj(Double skhxmj) {
        this.skhxmj = skhxmj;
    }

    public Double getBtjk() {
        return btjk;
    }

    public void setBtjk(Double btjk) {
        this.btjk = btjk;
    }

    public Double getJymj() {
        return jymj;
    }

    public void setJymj(Double jymj) {
        this.jymj = jymj;
    }

    public Double getHbbc() {
        return hbbc;
    }

    public void setHbbc(Double hbbc) {
        this.hbbc = hbbc;
    }

    public Double getTctymj() {
        return tctymj;
    }

    public void setTctymj(Double tctymj) {
        this.tctymj = tctymj;
    }

    public Double getTctyjg() {
        return tctyjg;
    }

    public void setTctyjg(Double tctyjg) {
        this.tctyjg = tctyjg;
    }

    public Double getTctyss() {
        return tctyss;
    }

    public void setTctyss(Double tctyss) {
        this.tctyss = tctyss;
    }

    public Double getTctyss2() {
        return tctyss2;
    }

    public void setTctyss2(Double tctyss2) {
        this.tctyss2 = tctyss2;
    }

    public Double getZgfmj() {
        return zgfmj;
    }

    public void setZgfmj(Double zgfmj) {
        this.zgfmj = zgfmj;
    }

    public Double getZgfjg() {
        return zgfjg;
    }

    public void setZgfjg(Double zgfjg) {
        this.zgfjg = zgfjg;
    }

    public Double getZgfbqf() {
        return zgfbqf;
    }

    public void setZgfbqf(Double zgfbqf) {
        this.zgfbqf = zgfbqf;
    }

    public Double getZgfbqf2() {
        return zgfbqf2;
    }

    public void setZgfbqf2(Double zgfbqf2) {
        this.zgfbqf2 = zgfbqf2;
    }

    public Double getFswbc() {
        return fswbc;
    }

    public void setFswbc(Double fswbc) {
        this.fswbc = fswbc;
    }

    public Double getJlk() {
        return jlk;
    }

    public void setJlk(Double jlk) {
        this.jlk = jlk;
    }

    public Double getDbbzk() {
        return dbbzk;
    }

    public void setDbbzk(Double dbbzk) {
        this.dbbzk = dbbzk;
    }

    public Double getCjbz() {
        return cjbz;
    }

    public void setCjbz(Double cjbz) {
        this.cjbz = cjbz;
    }

    public Double getPgbcze() {
        return pgbcze;
    }

    public void setPgbcze(Double pgbcze) {
        this.pgbcze = pgbcze;
    }

    /**
     * Hands back the field's own Date object. A caller that calls setTime on it changes this
     * record without going through setJfrq.
     */
    public Date getJfrq() {
        return jfrq;
    }

    /**
     * Keeps the caller's Date object, not a copy, so later changes to that object show up here and
     * are written on the next save.
     */
    public void setJfrq(Date jfrq) {
        this.jfrq = jfrq;
    }

    public Date getLqfyrq() {
        return lqfyrq;
    }

    public void setLqfyrq(Date lqfyrq) {
        this.lqfyrq = lqfyrq;
    }

    public String getLqdz() {
        return lqdz;
    }

    public void setLqdz(String lqdz) {
        this.lqdz = lqdz;
    }

    public Double getHbbcjxgfyze() {
        return hbbcjxgfyze;
    }

    public void setHbbcjxgfyze(Double hbbcjxgfyze) {
        this.hbbcjxgfyze = hbbcjxgfyze;
    }

    public String getQtsx() {
        return qtsx;
    }

    public void setQtsx(String qtsx) {
        this.qtsx = qtsx;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getKfshtmbid() {
        return kfshtmbid;
    }

    public void setKfshtmbid(String kfshtmbid) {
        this.kfshtmbid = kfshtmbid;
    }

    public String getFdckfqymc() {
        return fdckfqymc;
    }

    public void setFdckfqymc(String fdckfqymc) {
        this.fdckfqymc = fdckfqymc;
    }

    /**
     * Unboxing the result into a primitive long when nothing was set throws NullPointerException.
     */
    public Long getFdckfqybh() {
        return fdckfqybh;
    }

    public void setFdckfqybh(Long fdckfqybh) {
        this.fdckfqybh = fdckfqybh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Returns the shared Date instance, as getJfrq does.
     */
    public Date getScsj() {
        return scsj;
    }

    public void setScsj(Date scsj) {
        this.scsj = scsj;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getHtlx() {
        return htlx;
    }

    public void setHtlx(String htlx) {
        this.htlx = htlx;
    }

    public String getZsxmmc() {
        return zsxmmc;
    }

    public void setZsxmmc(String zsxmmc) {
        this.zsxmmc = zsxmmc;
    }

    public String getAzxmmc() {
        return azxmmc;
    }

    public void setAzxmmc(String azxmmc) {
        this.azxmmc = azxmmc;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public Date getBasj() {
        return basj;
    }

    public void setBasj(Date basj) {
        this.basj = basj;
    }

    public Double getAzfwdj() {
        return azfwdj;
    }

    public void setAzfwdj(Double azfwdj) {
        this.azfwdj = azfwdj;
    }

    /**
     * Reads pgjg only. A value set through setPgj is not visible here.
     */
    public Double getPgjg() {
        return pgjg;
    }

    public void setPgjg(Double pgjg) {
        this.pgjg = pgjg;
    }

    public Double getFwcj() {
        return fwcj;
    }

    public void setFwcj(Double fwcj) {
        this.fwcj = fwcj;
    }


    /**
     * getTctyys and getTctyys2 further down read separate fields, and neither falls back to the
     * other when null.
     */
    public Double getTctyys() {
        return tctyys;
    }

    public void setTctyys(Double tctyys) {
        this.tctyys = tctyys;
    }

    public String getCqdhcjfkr() {
        return cqdhcjfkr;
    }

    public void setCqdhcjfkr(String cqdhcjfkr) {
        this.cqdhcjfkr = cqdhcjfkr;
    }

    public String getCqdhcjskr() {
        return cqdhcjskr;
    }

    public void setCqdhcjskr(String cqdhcjskr) {
        this.cqdhcjskr = cqdhcjskr;
    }

    public String getCqdhbckfkr() {
        return cqdhbckfkr;
    }

    public void setCqdhbckfkr(String cqdhbckfkr) {
        this.cqdhbckfkr = cqdhbckfkr;
    }

    public String getCqdhbckskr() {
        return cqdhbckskr;
    }

    public void setCqdhbckskr(String cqdhbckskr) {
        this.cqdhbckskr = cqdhbckskr;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    public Double getBqbznbz() {
        return bqbznbz;
    }

    public void setBqbznbz(Double bqbznbz) {
        this.bqbznbz = bqbznbz;
    }

    public Double getTctyssrbz() {
        return tctyssrbz;
    }

    public void setTctyssrbz(Double tctyssrbz) {
        this.tctyssrbz = tctyssrbz;
    }

    public Double getTctyssrs() {
        return tctyssrs;
    }

    public void setTctyssrs(Double tctyssrs) {
        this.tctyssrs = tctyssrs;
    }

    public Double getAzfwzjk() {
        return azfwzjk;
    }

    public void setAzfwzjk(Double azfwzjk) {
        this.azfwzjk = azfwzjk;
    }

    public Double getTctyys2() {
        return tctyys2;
    }

    public void setTctyys2(Double tctyys2) {
        this.tctyys2 = tctyys2;
    }

    /**
     * Like the other Date getters, returns the stored reference itself.
     */
    public Date getGszxdqsj() {
        return gszxdqsj;
    }

    public void setGszxdqsj(Date gszxdqsj) {
        this.gszxdqsj = gszxdqsj;
    }
}
