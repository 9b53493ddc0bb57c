/*
 * Carries one contract row as a mutable bean keyed by the @Id field cqhtid. Its getters return
 * each field unchanged, and its setters store their arguments with no checks. Most numeric fields
 * are Double and cqdhfs is the only Integer. fdckfqybh is a String here, unlike the Long of the
 * same name in FcjyXjspfBaYxsxk. No field is computed from another, so every related value must be
 * set on its own.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 拆迁合同 (demolition resettlement contract), row of fcjy_xjspf_cqht; FcjyXjspfBaCqht is its filing snapshot.
 */
@Table(name = "fcjy_xjspf_cqht")
public class FcjyXjspfCqht implements Serializable {

    /**
     * cqhtid is the key and is never generated here. It stays null until setCqhtid is called.
     */
    @Id
    private String cqhtid;

    private String cqxybh;

    private String fdckfqymc;

    private String xmmc;

    private String xmid;

    private String szd;

    /**
     * szd, szx, szn and szb are four separate Strings. Nothing in the class joins or splits them.
     */
    private String szx;

    private String szn;

    private String szb;

    private String fwcqxkzh;

    private String cqcbdw;

    private String zzlx;

    private String ssxz;

    private String cqzh;

    private Double cqjzmj;

    /**
     * cqdhfs is a nullable Integer. Unboxing a null throws NullPointerException, so check it
     * before doing arithmetic or comparing with ==.
     */
    private Integer cqdhfs;

    private Double pgbcze;

    private String zh;

    private String dyh;

    private String fjh;

    /**
     * azfjzmj, azfbdcdyh and azffcth have twins with the suffix 2 (azfjzmj2, azfbdcdyh2,
     * azffcth2). The two sets are independent: setting the first set neither fills nor clears the
     * second.
     */
    private Double azfjzmj;

    private String azfbdcdyh;

    private String azffcth;

    private Double azffwjk;

    private Double bcce;

    private String bcf;

    private String scf;

    private String azfdz;

    private Double azfjzmj2;

    private String azfbdcdyh2;

    private String azffcth2;

    /**
     * The azzcn and azzcw fields are two parallel triples ending in mjc, dj and ce, all Double. ce
     * is stored, never computed: setting azzcnmjc to 10.0 and azzcndj to 5000.0 leaves azzcnce at
     * whatever it held before, so all three must be set together to stay consistent.
     */
    private Double azzcnmjc;

    private Double azzcndj;

    private Double azzcnce;

    private Double azzcwmjc;

    private Double azzcwdj;

    private Double azzcwce;

    /**
     * lccj, cxcj and cjze are each set on their own. Changing lccj or cxcj does not update cjze.
     */
    private Double lccj;

    private Double cxcj;

    private Double cjze;

    private String yfczsx;

    /**
     * blrq, bqbzfzfrq, gdrqz, zxgdrqz, scsj, basj and gszxdqsj are java.util.Date. Their getters
     * return the stored reference without copying, so mutating a returned value alters this
     * object.
     */
    private Date blrq;

    private Double bcbz;

    private Date bqbzfzfrq;

    private Date gdrqz;

    private String zzgdfdz;

    private Date zxgdrqz;

    /**
     * lsazbzfbz is a String and lsazbzfze a Double. The class does not link them, so a null in one
     * says nothing about the other.
     */
    private String lsazbzfbz;

    private Double lsazbzfze;

    private String zffs;

    private String wyzr;

    private String qtsx;

    private String kfshtmbid;

    private String bz;

    /**
     * shzt accepts any String or null. No order between values is enforced, and each set replaces
     * the last.
     */
    private String shzt;

    private String userid;

    /**
     * Held as String, whereas FcjyXjspfBaYxsxk keeps fdckfqybh as Long. Copying between them needs
     * Long.valueOf or String.valueOf, and Long.valueOf throws NumberFormatException on text that
     * is not a number.
     */
    private String fdckfqybh;

    private Date scsj;

    /**
     * hid is a single String value, unlike the hids list text held by FcjyXjspfBaYxsxk.
     */
    private String hid;

    private Date basj;

    private Date gszxdqsj;

    private String qddz;

    /**
     * No serialVersionUID is declared, so Java derives one from the members. Adding, removing or
     * retyping a field such as wjsy breaks deserialization of instances written before the change.
     */
    private String wjsy;

    /**
     * Each getter in this class returns its field as stored, and each setter assigns its argument
     * without trimming, range checks or null checks.
     */
    public String getCqhtid() {
        return cqhtid;
    }

    public void setCqhtid(String cqhtid) {
        this.cqhtid = cqhtid;
    }

    public String getCqxybh() {
        return cqxybh;
    }

    public void setCqxybh(String cqxybh) {
        this.cqxybh = cqxybh;
    }

    public String getFdckfqymc() {
        return fdckfqymc;
    }

    public void setFdckfqymc(String fdckfqymc) {
        this.fdckfqymc = fdckfqymc;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getSzd() {
        return szd;
    }

    public void setSzd(String szd) {
        this.szd = szd;
    }

    public String getSzx() {
        return szx;
    }

    public void setSzx(String szx) {
        this.szx = szx;
    }

    public String getSzn() {
        return szn;
    }

    public void setSzn(String szn) {
        this.szn = szn;
    }

    public String getSzb() {
        return szb;
    }

    public void setSzb(String szb) {
        this.szb = szb;
    }

    public String getFwcqxkzh() {
        return fwcqxkzh;
    }

    public void setFwcqxkzh(String fwcqxkzh) {
        this.fwcqxkzh = fwcqxkzh;
    }

    public String getCqcbdw() {
        return cqcbdw;
    }

    public void setCqcbdw(String cqcbdw) {
        this.cqcbdw = cqcbdw;
    }

    public String getZzlx() {
        return zzlx;
    }

    public void setZzlx(String zzlx) {
        this.zzlx = zzlx;
    }

    public String getSsxz() {
        return ssxz;
    }

    public void setSsxz(String ssxz) {
        this.ssxz = ssxz;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public Double getCqjzmj() {
        return cqjzmj;
    }

    public void setCqjzmj(Double cqjzmj) {
        this.cqjzmj = cqjzmj;
    }

    public Integer getCqdhfs() {
        return cqdhfs;
    }

    /**
     * Accepts null, negative values and 0 alike. Nothing here limits the range.
     */
    public void setCqdhfs(Integer cqdhfs) {
        this.cqdhfs = cqdhfs;
    }

    public Double getPgbcze() {
        return pgbcze;
    }

    public void setPgbcze(Double pgbcze) {
        this.pgbcze = pgbcze;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getDyh() {
        return dyh;
    }

    public void setDyh(String dyh) {
        this.dyh = dyh;
    }

    public String getFjh() {
        return fjh;
    }

    public void setFjh(String fjh) {
        this.fjh = fjh;
    }

    public Double getAzfjzmj() {
        return azfjzmj;
    }

    public void setAzfjzmj(Double azfjzmj) {
        this.azfjzmj = azfjzmj;
    }

    public String getAzfbdcdyh() {
        return azfbdcdyh;
    }

    public void setAzfbdcdyh(String azfbdcdyh) {
        this.azfbdcdyh = azfbdcdyh;
    }

    public String getAzffcth() {
        return azffcth;
    }

    public void setAzffcth(String azffcth) {
        this.azffcth = azffcth;
    }

    public Double getAzffwjk() {
        return azffwjk;
    }

    public void setAzffwjk(Double azffwjk) {
        this.azffwjk = azffwjk;
    }

    public Double getBcce() {
        return bcce;
    }

    public void setBcce(Double bcce) {
        this.bcce = bcce;
    }

    public String getBcf() {
        return bcf;
    }

    public void setBcf(String bcf) {
        this.bcf = bcf;
    }

    public String getScf() {
        return scf;
    }

    public void setScf(String scf) {
        this.scf = scf;
    }

    public String getAzfdz() {
        return azfdz;
    }

    public void setAzfdz(String azfdz) {
        this.azfdz = azfdz;
    }

    public Double getAzfjzmj2() {
        return azfjzmj2;
    }

    public void setAzfjzmj2(Double azfjzmj2) {
        this.azfjzmj2 = azfjzmj2;
    }

    public String getAzfbdcdyh2() {
        return azfbdcdyh2;
    }

    public void setAzfbdcdyh2(String azfbdcdyh2) {
        this.azfbdcdyh2 = azfbdcdyh2;
    }

    public String getAzffcth2() {
        return azffcth2;
    }

    public void setAzffcth2(String azffcth2) {
        this.azffcth2 = azffcth2;
    }

    public Double getAzzcnmjc() {
        return azzcnmjc;
    }

    public void setAzzcnmjc(Double azzcnmjc) {
        this.azzcnmjc = azzcnmjc;
    }

    public Double getAzzcndj() {
        return azzcndj;
    }

    public void setAzzcndj(Double azzcndj) {
        this.azzcndj = azzcndj;
    }

    public Double getAzzcnce() {
        return azzcnce;
    }

    public void setAzzcnce(Double azzcnce) {
        this.azzcnce = azzcnce;
    }

    public Double getAzzcwmjc() {
        return azzcwmjc;
    }

    public void setAzzcwmjc(Double azzcwmjc) {
        this.azzcwmjc = azzcwmjc;
    }

    public Double getAzzcwdj() {
        return azzcwdj;
    }

    public void setAzzcwdj(Double azzcwdj) {
        this.azzcwdj = azzcwdj;
    }

    public Double getAzzcwce() {
        return azzcwce;
    }

    public void setAzzcwce(Double azzcwce) {
        this.azzcwce = azzcwce;
    }

    public Double getLccj() {
        return lccj;
    }

    public void setLccj(Double lccj) {
        this.lccj = lccj;
    }

    public Double getCxcj() {
        return cxcj;
    }

    public void setCxcj(Double cxcj) {
        this.cxcj = cxcj;
    }

    public Double getCjze() {
        return cjze;
    }

    public void setCjze(Double cjze) {
        this.cjze = cjze;
    }

    public String getYfczsx() {
        return yfczsx;
    }

    public void setYfczsx(String yfczsx) {
        this.yfczsx = yfczsx;
    }

    public Date getBlrq() {
        return blrq;
    }

    public void setBlrq(Date blrq) {
        this.blrq = blrq;
    }

    public Double getBcbz() {
        return bcbz;
    }

    public void setBcbz(Double bcbz) {
        this.bcbz = bcbz;
    }

    public Date getBqbzfzfrq() {
        return bqbzfzfrq;
    }

    public void setBqbzfzfrq(Date bqbzfzfrq) {
        this.bqbzfzfrq = bqbzfzfrq;
    }

    public Date getGdrqz() {
        return gdrqz;
    }

    public void setGdrqz(Date gdrqz) {
        this.gdrqz = gdrqz;
    }

    public String getZzgdfdz() {
        return zzgdfdz;
    }

    public void setZzgdfdz(String zzgdfdz) {
        this.zzgdfdz = zzgdfdz;
    }

    public Date getZxgdrqz() {
        return zxgdrqz;
    }

    public void setZxgdrqz(Date zxgdrqz) {
        this.zxgdrqz = zxgdrqz;
    }

    public String getLsazbzfbz() {
        return lsazbzfbz;
    }

    public void setLsazbzfbz(String lsazbzfbz) {
        this.lsazbzfbz = lsazbzfbz;
    }

    public Double getLsazbzfze() {
        return lsazbzfze;
    }

    /**
     * Stores any Double, including NaN or a negative amount. Callers comparing it with == get
     * false for NaN even against itself, so use Double.isNaN when that case matters.
     */
    public void setLsazbzfze(Double lsazbzfze) {
        this.lsazbzfze = lsazbzfze;
    }

    public String getZffs() {
        return zffs;
    }

    public void setZffs(String zffs) {
        this.zffs = zffs;
    }

    public String getWyzr() {
        return wyzr;
    }

    public void setWyzr(String wyzr) {
        this.wyzr = wyzr;
    }

    public String getQtsx() {
        return qtsx;
    }

    public void setQtsx(String qtsx) {
        this.qtsx = qtsx;
    }

    public String getKfshtmbid() {
        return kfshtmbid;
    }

    public void setKfshtmbid(String kfshtmbid) {
        this.kfshtmbid = kfshtmbid;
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

    public String getFdckfqybh() {
        return fdckfqybh;
    }

    public void setFdckfqybh(String fdckfqybh) {
        this.fdckfqybh = fdckfqybh;
    }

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

    public Date getBasj() {
        return basj;
    }

    public void setBasj(Date basj) {
        this.basj = basj;
    }

    public Date getGszxdqsj() {
        return gszxdqsj;
    }

    public void setGszxdqsj(Date gszxdqsj) {
        this.gszxdqsj = gszxdqsj;
    }

    public String getQddz() {
        return qddz;
    }

    public void setQddz(String qddz) {
        this.qddz = qddz;
    }

    public String getWjsy() {
        return wjsy;
    }

    public void setWjsy(String wjsy) {
        this.wjsy = wjsy;
    }
}
