/*
 * Holds one row of the ls_fcjy_clf_csgp table as a plain mutable bean. Every field is a reference
 * type (String, Long, Integer, Double or Date), so each starts as null and stays null until its
 * setter is called; there is no constructor besides the implicit no-argument one. Each getter
 * returns its field unchanged and each setter overwrites it with no check, trimming or conversion,
 * so any validation must happen before the setters are called.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "ls_fcjy_clf_csgp")
public class LsFcjyClfCsgp implements  InsertVo{
    /**
     * Marks csgpid as the identifying column; since setCsgpid accepts null, nothing in this class
     * ensures a key is set before the object is used.
     */
    @Id
    private String csgpid;
    /**
     * Same String type as csgpid, so a key value can be copied into it directly, while ycsgpbh
     * below is a Long.
     */
    private String ycsgpid;//原出售挂牌ID
    /**
     * Boxed Long: unboxing a null value into a primitive long throws NullPointerException, so
     * callers should check for null first.
     */
    private Long ycsgpbh;
    private String gplx;
    private String gplb;
    private String hbh;
    private String qxh;
    private String slcbh;
    private String jyybh;
    private String gpbz;//挂盘备注
    /**
     * gpjg, mmgpjg and zlgpjg are three separate Double fields; setting one never updates or fills
     * in the others.
     */
    private Double gpjg;//挂牌价格
    private String fbzl;
    private String xqmc;

    private String hx;
    private Double rjl;
    private String fxt;
    private String jgt;
    /**
     * lc, szc and zcs are Strings, so sorting or comparing them goes by text, for example "10"
     * sorts before "9".
     */
    private String lc;
    private String cx;
    private String zxcd;

    private String fwzscl;
    private String wxzjjsfs;
    private String mjgc;
    private String ptss;
    private String jtxl;

    private String dlfw;
    private String wygs;
    private Double wyglf;
    /**
     * The Date fields (jfrq, gpqsrq, gpjzrq, czsj) hold mutable objects by reference, so changing
     * a Date after passing it to a setter also changes what the getter returns.
     */
    private Date jfrq;
    private String dzyzk;
    private Double jzmj;
    private Double ftmj;
    private String fwjg;
    private String fwlx;
    private String szc;
    private String zcs;
    private String cqzh;
    private String jcnf;

    private String qlr;
    private String qlrzjhm;
    private String qlrzz;
    private String qlrlxdh;
    /**
     * Boxed Integer; nothing in this class derives gpqx, gpqsrq or gpjzrq from one another, each
     * is set on its own.
     */
    private Integer gpqx;
    private Date gpqsrq;
    private Date gpjzrq;
    private String gpzt;
    private String czr;
    private Date czsj;
    private String czyy;
    private String czlx;
    /**
     * yfwlx, yfwjg, yghyt and yfwxz are also declared as Strings in LsFcjyClfCsgpFwgk, so their
     * values can be copied field for field between the two classes.
     */
    private String yfwlx;
    private String yfwjg;
    private String yghyt;
    private String bz;
    private String fwxz;
    private String yfwxz;

    private Double mmgpjg;//买卖合同挂牌价格
    private Double zlgpjg;//租赁合同挂牌价格

    /**
     * Long like ycsgpbh, with the same null-unboxing caution.
     */
    private Long jjhtbh;
    private String wtjglxfs;

    private String tdsyqr;
    private String tdsyqzh;
    private String tdsyqlx;
    /**
     * fttdmj, dytdmj and zdmj are Strings while jzmj and ftmj are Double, so these keep any text
     * given, non-numeric text included, and arithmetic on them needs a parse first.
     */
    private String fttdmj;
    private String dytdmj;
    private String zdmj;

    /**
     * Returns the key field as last set; null until setCsgpid has been called.
     */
    public String getCsgpid() {
        return csgpid;
    }

    /**
     * Accepts null or any String without complaint; no format or length is enforced here.
     */
    public void setCsgpid(String csgpid) {
        this.csgpid = csgpid;
    }

    public String getYcsgpid() {
        return ycsgpid;
    }

    public void setYcsgpid(String ycsgpid) {
        this.ycsgpid = ycsgpid;
    }

    public Long getYcsgpbh() {
        return ycsgpbh;
    }

    public void setYcsgpbh(Long ycsgpbh) {
        this.ycsgpbh = ycsgpbh;
    }

    public String getGplx() {
        return gplx;
    }

    public void setGplx(String gplx) {
        this.gplx = gplx;
    }

    public String getGplb() {
        return gplb;
    }

    public void setGplb(String gplb) {
        this.gplb = gplb;
    }

    public String getHbh() {
        return hbh;
    }

    public void setHbh(String hbh) {
        this.hbh = hbh;
    }

    public String getQxh() {
        return qxh;
    }

    public void setQxh(String qxh) {
        this.qxh = qxh;
    }

    public String getSlcbh() {
        return slcbh;
    }

    public void setSlcbh(String slcbh) {
        this.slcbh = slcbh;
    }

    public String getJyybh() {
        return jyybh;
    }

    public void setJyybh(String jyybh) {
        this.jyybh = jyybh;
    }

    public String getGpbz() {
        return gpbz;
    }

    public void setGpbz(String gpbz) {
        this.gpbz = gpbz;
    }

    /**
     * Returns the boxed Double, possibly null; an expression such as getGpjg() * 2 on a null value
     * throws NullPointerException when it unboxes.
     */
    public Double getGpjg() {
        return gpjg;
    }

    public void setGpjg(Double gpjg) {
        this.gpjg = gpjg;
    }

    public String getFbzl() {
        return fbzl;
    }

    public void setFbzl(String fbzl) {
        this.fbzl = fbzl;
    }

    public String getXqmc() {
        return xqmc;
    }

    public void setXqmc(String xqmc) {
        this.xqmc = xqmc;
    }

    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public Double getRjl() {
        return rjl;
    }

    public void setRjl(Double rjl) {
        this.rjl = rjl;
    }

    public String getFxt() {
        return fxt;
    }

    public void setFxt(String fxt) {
        this.fxt = fxt;
    }

    public String getJgt() {
        return jgt;
    }

    public void setJgt(String jgt) {
        this.jgt = jgt;
    }

    public String getLc() {
        return lc;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public String getCx() {
        return cx;
    }

    public void setCx(String cx) {
        this.cx = cx;
    }

    public String getZxcd() {
        return zxcd;
    }

    public void setZxcd(String zxcd) {
        this.zxcd = zxcd;
    }

    public String getFwzscl() {
        return fwzscl;
    }

    public void setFwzscl(String fwzscl) {
        this.fwzscl = fwzscl;
    }

    public String getWxzjjsfs() {
        return wxzjjsfs;
    }

    public void setWxzjjsfs(String wxzjjsfs) {
        this.wxzjjsfs = wxzjjsfs;
    }

    public String getMjgc() {
        return mjgc;
    }

    public void setMjgc(String mjgc) {
        this.mjgc = mjgc;
    }

    public String getPtss() {
        return ptss;
    }

    public void setPtss(String ptss) {
        this.ptss = ptss;
    }

    public String getJtxl() {
        return jtxl;
    }

    public void setJtxl(String jtxl) {
        this.jtxl = jtxl;
    }

    public String getDlfw() {
        return dlfw;
    }

    public void setDlfw(String dlfw) {
        this.dlfw = dlfw;
    }

    public String getWygs() {
        return wygs;
    }

    public void setWygs(String wygs) {
        this.wygs = wygs;
    }

    public Double getWyglf() {
        return wyglf;
    }

    public void setWyglf(Double wyglf) {
        this.wyglf = wyglf;
    }

    /**
     * Returns the stored Date itself, so a caller that calls setTime on it changes this object's
     * value as well.
     */
    public Date getJfrq() {
        return jfrq;
    }

    /**
     * Stores the caller's Date object itself rather than a copy.
     */
    public void setJfrq(Date jfrq) {
        this.jfrq = jfrq;
    }

    public String getDzyzk() {
        return dzyzk;
    }

    public void setDzyzk(String dzyzk) {
        this.dzyzk = dzyzk;
    }

    public Double getJzmj() {
        return jzmj;
    }

    /**
     * Double arithmetic rounds in binary, for example 0.1 + 0.2 gives 0.30000000000000004, so
     * exact comparisons on computed values can fail.
     */
    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Double getFtmj() {
        return ftmj;
    }

    public void setFtmj(Double ftmj) {
        this.ftmj = ftmj;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getJcnf() {
        return jcnf;
    }

    public void setJcnf(String jcnf) {
        this.jcnf = jcnf;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getQlrzjhm() {
        return qlrzjhm;
    }

    public void setQlrzjhm(String qlrzjhm) {
        this.qlrzjhm = qlrzjhm;
    }

    public String getQlrzz() {
        return qlrzz;
    }

    public void setQlrzz(String qlrzz) {
        this.qlrzz = qlrzz;
    }

    public String getQlrlxdh() {
        return qlrlxdh;
    }

    public void setQlrlxdh(String qlrlxdh) {
        this.qlrlxdh = qlrlxdh;
    }

    public Integer getGpqx() {
        return gpqx;
    }

    public void setGpqx(Integer gpqx) {
        this.gpqx = gpqx;
    }

    public Date getGpqsrq() {
        return gpqsrq;
    }

    /**
     * gpqsrq and gpjzrq are set independently; nothing here checks that gpqsrq falls before
     * gpjzrq.
     */
    public void setGpqsrq(Date gpqsrq) {
        this.gpqsrq = gpqsrq;
    }

    public Date getGpjzrq() {
        return gpjzrq;
    }

    public void setGpjzrq(Date gpjzrq) {
        this.gpjzrq = gpjzrq;
    }

    public String getGpzt() {
        return gpzt;
    }

    public void setGpzt(String gpzt) {
        this.gpzt = gpzt;
    }

    public String getCzr() {
        return czr;
    }

    public void setCzr(String czr) {
        this.czr = czr;
    }

    /**
     * Like the other Date getters, hands back the stored object rather than a copy.
     */
    public Date getCzsj() {
        return czsj;
    }

    public void setCzsj(Date czsj) {
        this.czsj = czsj;
    }

    public String getCzyy() {
        return czyy;
    }

    public void setCzyy(String czyy) {
        this.czyy = czyy;
    }

    public String getCzlx() {
        return czlx;
    }

    public void setCzlx(String czlx) {
        this.czlx = czlx;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getYfwlx() {
        return yfwlx;
    }

    public void setYfwlx(String yfwlx) {
        this.yfwlx = yfwlx;
    }

    public String getYfwjg() {
        return yfwjg;
    }

    public void setYfwjg(String yfwjg) {
        this.yfwjg = yfwjg;
    }

    public String getYghyt() {
        return yghyt;
    }

    public void setYghyt(String yghyt) {
        this.yghyt = yghyt;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getYfwxz() {
        return yfwxz;
    }

    public void setYfwxz(String yfwxz) {
        this.yfwxz = yfwxz;
    }

    /**
     * Independent of gpjg; a null here is returned as null, never replaced by gpjg.
     */
    public Double getMmgpjg() {
        return mmgpjg;
    }

    public void setMmgpjg(Double mmgpjg) {
        this.mmgpjg = mmgpjg;
    }

    public Double getZlgpjg() {
        return zlgpjg;
    }

    public void setZlgpjg(Double zlgpjg) {
        this.zlgpjg = zlgpjg;
    }

    /**
     * May return null; compare two Long values with equals, because == compares references and
     * only values from -128 to 127 are guaranteed to share cached objects.
     */
    public Long getJjhtbh() {
        return jjhtbh;
    }

    public void setJjhtbh(Long jjhtbh) {
        this.jjhtbh = jjhtbh;
    }

    public String getWtjglxfs() {
        return wtjglxfs;
    }

    public void setWtjglxfs(String wtjglxfs) {
        this.wtjglxfs = wtjglxfs;
    }

    public String getTdsyqr() {
        return tdsyqr;
    }

    public void setTdsyqr(String tdsyqr) {
        this.tdsyqr = tdsyqr;
    }

    public String getTdsyqzh() {
        return tdsyqzh;
    }

    public void setTdsyqzh(String tdsyqzh) {
        this.tdsyqzh = tdsyqzh;
    }

    public String getTdsyqlx() {
        return tdsyqlx;
    }

    public void setTdsyqlx(String tdsyqlx) {
        this.tdsyqlx = tdsyqlx;
    }

    /**
     * Returns the String as stored; a caller needing a number must parse it, and
     * Double.parseDouble throws NumberFormatException on text such as "abc".
     */
    public String getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(String fttdmj) {
        this.fttdmj = fttdmj;
    }

    public String getDytdmj() {
        return dytdmj;
    }

    public void setDytdmj(String dytdmj) {
        this.dytdmj = dytdmj;
    }

    public String getZdmj() {
        return zdmj;
    }

    /**
     * Like every setter in this class, simply replaces the field with the given value.
     */
    public void setZdmj(String zdmj) {
        this.zdmj = zdmj;
    }
}
