/*
 * Maps one row of table gx_ww_sqxx keyed by sqxxid, with plain getters and setters over String,
 * Double and Date fields. Its xmid field has the same name as GxWwSqxm's key, and its sqxxid key
 * appears as a field in GxWwSqxxClxx and GxWwSqxxFjxx, so the four classes share these ids by
 * field name. Nothing in the classes fills or enforces those links, so callers must set matching
 * values themselves. Like the other share classes, it is Serializable without a serialVersionUID,
 * so changes to its fields or non-private methods change the derived one.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 外网申请信息
 */
@Table(name = "gx_ww_sqxx")
public class GxWwSqxx implements Serializable {
    @Id
    private String sqxxid;
    /**
     * The seven Double fields (bdbzzqse, bdcjz, jyjg, mj, pgjz, tddyjg, tdpgjg) are boxed, so null
     * stands for no value, and as binary floating point they are not exact decimals: adding 0.1
     * and 0.2 gives 0.30000000000000004.
     */
    private Double bdbzzqse;
    private String bdcdyh;
    private Double bdcjz;
    private String bdclx;
    private String bdcqzh;
    private String bz;
    private String cfjg;
    /**
     * cfjsrq, cfksrq, zwlxqxjsrq and zwlxqxksrq are the four Date fields; each is set on its own,
     * and nothing checks cfksrq against cfjsrq or zwlxqxksrq against zwlxqxjsrq.
     */
    private Date cfjsrq;
    private Date cfksrq;
    private String cflx;
    private String cfwh;
    private String djyy;
    private String djzx;
    private String dyfs;
    private String fczh;
    private String fj;
    private String fwjg;
    private String fwxz;
    private String fwyt;
    private String htbh;
    private String jfjg;
    private String jfwh;
    private String jfwj;
    private Double jyjg;
    private String lzr;
    private String lzrzjh;
    private String lzrzjzl;
    private Double mj;
    private String mmhth;
    private Double pgjz;
    /**
     * sfaj, sfdq, sffbcz and sfzjjg are Strings rather than booleans, so any value is stored as
     * given.
     */
    private String sfaj;
    private String sfdq;
    private String sffbcz;
    private String sfzjjg;
    /**
     * This sqlx is independent of GxWwSqxm's sqlx; setting one leaves the other unchanged.
     */
    private String sqlx;
    private String swzt;
    private Double tddyjg;
    private Double tdpgjg;
    private String tdzh;
    /**
     * xmid is a plain column here, not a key, so as far as this class goes, many rows may carry
     * the same xmid.
     */
    private String xmid;
    private String ycfid;
    private String zl;
    private String zsxmid;
    private Date zwlxqxjsrq;
    private Date zwlxqxksrq;

    public String getSqxxid() {
        return sqxxid;
    }

    public void setSqxxid(String sqxxid) {
        this.sqxxid = sqxxid;
    }

    public Double getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(Double bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public Double getBdcjz() {
        return bdcjz;
    }

    public void setBdcjz(Double bdcjz) {
        this.bdcjz = bdcjz;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getCfjg() {
        return cfjg;
    }

    public void setCfjg(String cfjg) {
        this.cfjg = cfjg;
    }

    /**
     * Returns the stored Date itself rather than a copy, so changes made through it reach this
     * record; every Date getter and setter in the class behaves this way.
     */
    public Date getCfjsrq() {
        return cfjsrq;
    }

    public void setCfjsrq(Date cfjsrq) {
        this.cfjsrq = cfjsrq;
    }

    public Date getCfksrq() {
        return cfksrq;
    }

    public void setCfksrq(Date cfksrq) {
        this.cfksrq = cfksrq;
    }

    public String getCflx() {
        return cflx;
    }

    public void setCflx(String cflx) {
        this.cflx = cflx;
    }

    public String getCfwh() {
        return cfwh;
    }

    public void setCfwh(String cfwh) {
        this.cfwh = cfwh;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getDjzx() {
        return djzx;
    }

    public void setDjzx(String djzx) {
        this.djzx = djzx;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getJfjg() {
        return jfjg;
    }

    public void setJfjg(String jfjg) {
        this.jfjg = jfjg;
    }

    public String getJfwh() {
        return jfwh;
    }

    public void setJfwh(String jfwh) {
        this.jfwh = jfwh;
    }

    public String getJfwj() {
        return jfwj;
    }

    public void setJfwj(String jfwj) {
        this.jfwj = jfwj;
    }

    /**
     * Returns the stored Double as is; a caller that unboxes it, as in double p = getJyjg(), gets
     * a NullPointerException when the value is null. The other Double getters behave the same way.
     */
    public Double getJyjg() {
        return jyjg;
    }

    public void setJyjg(Double jyjg) {
        this.jyjg = jyjg;
    }

    public String getLzr() {
        return lzr;
    }

    public void setLzr(String lzr) {
        this.lzr = lzr;
    }

    public String getLzrzjh() {
        return lzrzjh;
    }

    public void setLzrzjh(String lzrzjh) {
        this.lzrzjh = lzrzjh;
    }

    public String getLzrzjzl() {
        return lzrzjzl;
    }

    public void setLzrzjzl(String lzrzjzl) {
        this.lzrzjzl = lzrzjzl;
    }

    public Double getMj() {
        return mj;
    }

    public void setMj(Double mj) {
        this.mj = mj;
    }

    public String getMmhth() {
        return mmhth;
    }

    public void setMmhth(String mmhth) {
        this.mmhth = mmhth;
    }

    public Double getPgjz() {
        return pgjz;
    }

    public void setPgjz(Double pgjz) {
        this.pgjz = pgjz;
    }

    public String getSfaj() {
        return sfaj;
    }

    public void setSfaj(String sfaj) {
        this.sfaj = sfaj;
    }

    public String getSfdq() {
        return sfdq;
    }

    public void setSfdq(String sfdq) {
        this.sfdq = sfdq;
    }

    public String getSffbcz() {
        return sffbcz;
    }

    public void setSffbcz(String sffbcz) {
        this.sffbcz = sffbcz;
    }

    public String getSfzjjg() {
        return sfzjjg;
    }

    public void setSfzjjg(String sfzjjg) {
        this.sfzjjg = sfzjjg;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getSwzt() {
        return swzt;
    }

    public void setSwzt(String swzt) {
        this.swzt = swzt;
    }

    public Double getTddyjg() {
        return tddyjg;
    }

    public void setTddyjg(Double tddyjg) {
        this.tddyjg = tddyjg;
    }

    public Double getTdpgjg() {
        return tdpgjg;
    }

    public void setTdpgjg(Double tdpgjg) {
        this.tdpgjg = tdpgjg;
    }

    public String getTdzh() {
        return tdzh;
    }

    public void setTdzh(String tdzh) {
        this.tdzh = tdzh;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getYcfid() {
        return ycfid;
    }

    public void setYcfid(String ycfid) {
        this.ycfid = ycfid;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getZsxmid() {
        return zsxmid;
    }

    public void setZsxmid(String zsxmid) {
        this.zsxmid = zsxmid;
    }

    public Date getZwlxqxjsrq() {
        return zwlxqxjsrq;
    }

    public void setZwlxqxjsrq(Date zwlxqxjsrq) {
        this.zwlxqxjsrq = zwlxqxjsrq;
    }

    public Date getZwlxqxksrq() {
        return zwlxqxksrq;
    }

    /**
     * Stores the given Date reference unchanged; passing null clears the value.
     */
    public void setZwlxqxksrq(Date zwlxqxksrq) {
        this.zwlxqxksrq = zwlxqxksrq;
    }
}
