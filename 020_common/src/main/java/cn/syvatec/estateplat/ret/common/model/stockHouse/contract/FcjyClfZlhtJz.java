/*
 * Holds one lease contract record for an existing (second-hand) house as a flat bean mapped by the
 * javax.persistence @Table annotation to table fcjy_clf_zlht_jz, with zlhtid as its @Id. Every
 * field is a wrapper type, String or java.util.Date, so null stands for an unset value. The
 * accessors read and write the fields directly and never check, convert, copy or derive anything.
 * No field depends on another inside the class, so any rule between fields has to be kept by the
 * code that fills the object. The toString method prints the fields as a single text line for
 * logging.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>
 * 描述: 存量房租赁合同
 * </p>
 *
 */
@Table(name = "fcjy_clf_zlht_jz")
public class FcjyClfZlhtJz implements InsertVo {

    @Id
    private String zlhtid;
    /**
     * A Long separate from the String key above; nothing in this class fills it or keeps it in
     * step with zlhtid.
     */
    private Long zlhtbh;
    private String hbh;
    private String fwsyqzh;
    private String qlid;
    /**
     * Integer rather than int, so null (not set) and 0 are different states, and unboxing a null
     * value in calling code throws a NullPointerException.
     */
    private Integer qszytzrn;
    private String zlxs;
    private String zlfs;
    /**
     * jzrs and jzrsmax are independent; the class does not require one to be no larger than the
     * other, so any such limit must be checked elsewhere.
     */
    private Integer jzrs;
    private Integer jzrsmax;
    private String zlqdfs;
    private String fdcjjjgmc;
    private String fdcjjjgbh;
    private String fdcjjrbh;
    private String czjjhtbh;
    private String szjjhtbh;
    private String zlqymc;
    private String qtzlqd;
    /**
     * The three Date fields hold mutable java.util.Date objects by reference, and the class
     * enforces no order between zlqsrq and zljsrq.
     */
    private Date zlqsrq;
    private Date zljsrq;
    private Date jfjzrq;
    private Integer zldqtqtzts;
    /**
     * Amounts are binary Double values, so the class does not round them, and nothing ties zjzje
     * to zjjg.
     */
    private Double zjjg;
    private Double zjzje;
    private String zjzfsjjg;
    private String zjzffs;
    private String zjzfqtyd;
    private String drczxx;
    /**
     * Same Double handling as the rent amounts: null when unset, stored without rounding or range
     * checks.
     */
    private Double yjje;
    private String yjzffs;
    private Date yjzfqx;
    private String czrqtfylx;
    private String szrqtfylx;
    private String qtfylx;
    private String qtfyyd;
    private String fwcsjjfs;
    private Integer fwcstqtzts;
    private Integer fwcssdtzts;
    private String qttsqknr;
    private Integer jfzzhttqtcts;
    private Integer jfycjfqx;
    private Integer yfyczjlxts;
    private Integer yfyczjljts;
    private Double yftqfylj;
    private String htjcqtnr;
    /**
     * The numbered groups are not uniform: group 1 has wysx1, wyjbl1 and wypcfs1, group 2 has
     * wysx2 and wypcfs2, and groups 3 and 4 each have a wyjbl and a wypcfs field, so code that
     * loops over the groups by number must allow for the members each group lacks.
     */
    private String wysx1;
    private Double wyjbl1;
    private String wypcfs1;
    private String wysx2;
    private String wypcfs2;
    private Double wyjbl3;
    private String wypcfs3;
    private Double wyjbl4;
    private String wypcfs4;
    private Integer zzhttqtcts;
    private String qtwyzrnr;
    private String qtydnr;     //其他--约定内容
    private String zyjjfs;
    private String zcwyhmc;
    /**
     * htfs, jffs and yffs are separate Integers, and the class does not require htfs to equal jffs
     * plus yffs or any other sum.
     */
    private Integer htfs;      //合同份数
    private Integer jffs;
    private Integer yffs;
    /**
     * A free String; the allowed status values are not defined in this class, so callers must
     * agree on them.
     */
    private String shzt;     //审核状态
    private Date qdsj;
    private Date basj;
    private Date jfqdsj;
    private Date yfqdsj;
    private String jfqddd;
    private String yfqddd;
    /**
     * Each field ending in qt sits beside the field of the same name without that suffix, but the
     * class never sets or clears either one from the other.
     */
    private String zlxsqt; //租赁形式其他
    private String zjzfsjjgqt;
    private String zjzffsqt;
    private String yjzffsqt;
    private String wypcfsqt1; //违约赔偿方式其他
    private String wypcfsqt2; //违约赔偿方式其他
    private String wypcfsqt3; //违约赔偿方式其他
    private String wypcfsqt4; //违约赔偿方式其他
    private String shxydm;
    private String zyjjrdjh;
    /**
     * Like shzt, bgzt and sfts are plain Strings with no value set defined here.
     */
    private String bgzt; //变更状态
    private String sfts;
    /**
     * Stored as a Date reference like the other time fields, and null until a caller sets it.
     */
    private Date cxsj; //撤销时间

    /**
     * Returns slsj, which is declared further down; Java lets methods use fields declared later in
     * the class body.
     */
    public String getSlsj() {
        return slsj;
    }

    /**
     * Stores the given String unchanged; null is accepted.
     */
    public void setSlsj(String slsj) {
        this.slsj = slsj;
    }

    public String getSlzt() {
        return slzt;
    }

    public void setSlzt(String slzt) {
        this.slzt = slzt;
    }

    /**
     * slsj is a String, unlike the other time-like fields that are Date, so no date parsing or
     * formatting happens for it in this class.
     */
    private String slsj;
    /**
     * Declared after its accessors, with no annotation, like every field except zlhtid.
     */
    private String slzt;

    public Date getCxsj() {
        return cxsj;
    }

    /**
     * Keeps the caller's Date instance itself, so later changes the caller makes to that object
     * also change this record.
     */
    public void setCxsj(Date cxsj) {
        this.cxsj = cxsj;
    }

    public String getSfts() {
        return sfts;
    }

    public void setSfts(String sfts) {
        this.sfts = sfts;
    }

    public String getBgzt() {
        return bgzt;
    }

    public void setBgzt(String bgzt) {
        this.bgzt = bgzt;
    }

    public String getZlxsqt() {
        return zlxsqt;
    }

    public void setZlxsqt(String zlxsqt) {
        this.zlxsqt = zlxsqt;
    }

    public String getZjzfsjjgqt() {
        return zjzfsjjgqt;
    }

    public void setZjzfsjjgqt(String zjzfsjjgqt) {
        this.zjzfsjjgqt = zjzfsjjgqt;
    }

    public String getZjzffsqt() {
        return zjzffsqt;
    }

    public void setZjzffsqt(String zjzffsqt) {
        this.zjzffsqt = zjzffsqt;
    }

    public String getYjzffsqt() {
        return yjzffsqt;
    }

    public void setYjzffsqt(String yjzffsqt) {
        this.yjzffsqt = yjzffsqt;
    }

    public String getWypcfsqt1() {
        return wypcfsqt1;
    }

    public void setWypcfsqt1(String wypcfsqt1) {
        this.wypcfsqt1 = wypcfsqt1;
    }

    public String getWypcfsqt2() {
        return wypcfsqt2;
    }

    public void setWypcfsqt2(String wypcfsqt2) {
        this.wypcfsqt2 = wypcfsqt2;
    }

    public String getWypcfsqt3() {
        return wypcfsqt3;
    }

    public void setWypcfsqt3(String wypcfsqt3) {
        this.wypcfsqt3 = wypcfsqt3;
    }

    public String getWypcfsqt4() {
        return wypcfsqt4;
    }

    public void setWypcfsqt4(String wypcfsqt4) {
        this.wypcfsqt4 = wypcfsqt4;
    }

    /**
     * Hands back the key set last, or null if it was never set.
     */
    public String getZlhtid() {
        return zlhtid;
    }

    /**
     * Replaces the key with no check, so null or a duplicate value is accepted here and only
     * caught, if at all, when the record is stored.
     */
    public void setZlhtid(String zlhtid) {
        this.zlhtid = zlhtid;
    }

    /**
     * Returns the boxed Long as stored; assigning it to a primitive long in calling code throws a
     * NullPointerException while it is unset.
     */
    public Long getZlhtbh() {
        return zlhtbh;
    }

    public void setZlhtbh(Long zlhtbh) {
        this.zlhtbh = zlhtbh;
    }

    public String getHbh() {
        return hbh;
    }

    public void setHbh(String hbh) {
        this.hbh = hbh;
    }

    public String getFwsyqzh() {
        return fwsyqzh;
    }

    public void setFwsyqzh(String fwsyqzh) {
        this.fwsyqzh = fwsyqzh;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public Integer getQszytzrn() {
        return qszytzrn;
    }

    public void setQszytzrn(Integer qszytzrn) {
        this.qszytzrn = qszytzrn;
    }

    public String getZlxs() {
        return zlxs;
    }

    public void setZlxs(String zlxs) {
        this.zlxs = zlxs;
    }

    public String getZlfs() {
        return zlfs;
    }

    public void setZlfs(String zlfs) {
        this.zlfs = zlfs;
    }

    public Integer getJzrs() {
        return jzrs;
    }

    public void setJzrs(Integer jzrs) {
        this.jzrs = jzrs;
    }

    public Integer getJzrsmax() {
        return jzrsmax;
    }

    public void setJzrsmax(Integer jzrsmax) {
        this.jzrsmax = jzrsmax;
    }

    public String getZlqdfs() {
        return zlqdfs;
    }

    public void setZlqdfs(String zlqdfs) {
        this.zlqdfs = zlqdfs;
    }

    public String getFdcjjjgmc() {
        return fdcjjjgmc;
    }

    public void setFdcjjjgmc(String fdcjjjgmc) {
        this.fdcjjjgmc = fdcjjjgmc;
    }

    public String getFdcjjjgbh() {
        return fdcjjjgbh;
    }

    public void setFdcjjjgbh(String fdcjjjgbh) {
        this.fdcjjjgbh = fdcjjjgbh;
    }

    public String getFdcjjrbh() {
        return fdcjjrbh;
    }

    public void setFdcjjrbh(String fdcjjrbh) {
        this.fdcjjrbh = fdcjjrbh;
    }

    public String getCzjjhtbh() {
        return czjjhtbh;
    }

    public void setCzjjhtbh(String czjjhtbh) {
        this.czjjhtbh = czjjhtbh;
    }

    public String getSzjjhtbh() {
        return szjjhtbh;
    }

    public void setSzjjhtbh(String szjjhtbh) {
        this.szjjhtbh = szjjhtbh;
    }

    public String getZlqymc() {
        return zlqymc;
    }

    public void setZlqymc(String zlqymc) {
        this.zlqymc = zlqymc;
    }

    public String getQtzlqd() {
        return qtzlqd;
    }

    public void setQtzlqd(String qtzlqd) {
        this.qtzlqd = qtzlqd;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that changes it changes this
     * record too.
     */
    public Date getZlqsrq() {
        return zlqsrq;
    }

    /**
     * Stores the reference passed in; if the caller later changes that Date, the start date held
     * here changes with it.
     */
    public void setZlqsrq(Date zlqsrq) {
        this.zlqsrq = zlqsrq;
    }

    public Date getZljsrq() {
        return zljsrq;
    }

    public void setZljsrq(Date zljsrq) {
        this.zljsrq = zljsrq;
    }

    public Date getJfjzrq() {
        return jfjzrq;
    }

    public void setJfjzrq(Date jfjzrq) {
        this.jfjzrq = jfjzrq;
    }

    public Integer getZldqtqtzts() {
        return zldqtqtzts;
    }

    public void setZldqtqtzts(Integer zldqtqtzts) {
        this.zldqtqtzts = zldqtqtzts;
    }

    /**
     * Returns null when no rent was set, so arithmetic in calling code must test for null before
     * unboxing.
     */
    public Double getZjjg() {
        return zjjg;
    }

    public void setZjjg(Double zjjg) {
        this.zjjg = zjjg;
    }

    public Double getZjzje() {
        return zjzje;
    }

    public void setZjzje(Double zjzje) {
        this.zjzje = zjzje;
    }

    public String getZjzfsjjg() {
        return zjzfsjjg;
    }

    public void setZjzfsjjg(String zjzfsjjg) {
        this.zjzfsjjg = zjzfsjjg;
    }

    public String getZjzffs() {
        return zjzffs;
    }

    public void setZjzffs(String zjzffs) {
        this.zjzffs = zjzffs;
    }

    public String getZjzfqtyd() {
        return zjzfqtyd;
    }

    public void setZjzfqtyd(String zjzfqtyd) {
        this.zjzfqtyd = zjzfqtyd;
    }

    public String getDrczxx() {
        return drczxx;
    }

    public void setDrczxx(String drczxx) {
        this.drczxx = drczxx;
    }

    /**
     * Same null rule as the rent getters: unboxing an unset deposit into a double throws a
     * NullPointerException.
     */
    public Double getYjje() {
        return yjje;
    }

    public void setYjje(Double yjje) {
        this.yjje = yjje;
    }

    public String getYjzffs() {
        return yjzffs;
    }

    public void setYjzffs(String yjzffs) {
        this.yjzffs = yjzffs;
    }

    public Date getYjzfqx() {
        return yjzfqx;
    }

    public void setYjzfqx(Date yjzfqx) {
        this.yjzfqx = yjzfqx;
    }

    public String getCzrqtfylx() {
        return czrqtfylx;
    }

    public void setCzrqtfylx(String czrqtfylx) {
        this.czrqtfylx = czrqtfylx;
    }

    public String getSzrqtfylx() {
        return szrqtfylx;
    }

    public void setSzrqtfylx(String szrqtfylx) {
        this.szrqtfylx = szrqtfylx;
    }

    public String getQtfylx() {
        return qtfylx;
    }

    public void setQtfylx(String qtfylx) {
        this.qtfylx = qtfylx;
    }

    public String getQtfyyd() {
        return qtfyyd;
    }

    public void setQtfyyd(String qtfyyd) {
        this.qtfyyd = qtfyyd;
    }

    public String getFwcsjjfs() {
        return fwcsjjfs;
    }

    public void setFwcsjjfs(String fwcsjjfs) {
        this.fwcsjjfs = fwcsjjfs;
    }

    public Integer getFwcstqtzts() {
        return fwcstqtzts;
    }

    public void setFwcstqtzts(Integer fwcstqtzts) {
        this.fwcstqtzts = fwcstqtzts;
    }

    public Integer getFwcssdtzts() {
        return fwcssdtzts;
    }

    public void setFwcssdtzts(Integer fwcssdtzts) {
        this.fwcssdtzts = fwcssdtzts;
    }

    public String getQttsqknr() {
        return qttsqknr;
    }

    public void setQttsqknr(String qttsqknr) {
        this.qttsqknr = qttsqknr;
    }

    public Integer getJfzzhttqtcts() {
        return jfzzhttqtcts;
    }

    public void setJfzzhttqtcts(Integer jfzzhttqtcts) {
        this.jfzzhttqtcts = jfzzhttqtcts;
    }

    public Integer getJfycjfqx() {
        return jfycjfqx;
    }

    public void setJfycjfqx(Integer jfycjfqx) {
        this.jfycjfqx = jfycjfqx;
    }

    public Integer getYfyczjlxts() {
        return yfyczjlxts;
    }

    public void setYfyczjlxts(Integer yfyczjlxts) {
        this.yfyczjlxts = yfyczjlxts;
    }

    public Integer getYfyczjljts() {
        return yfyczjljts;
    }

    public void setYfyczjljts(Integer yfyczjljts) {
        this.yfyczjljts = yfyczjljts;
    }

    public Double getYftqfylj() {
        return yftqfylj;
    }

    public void setYftqfylj(Double yftqfylj) {
        this.yftqfylj = yftqfylj;
    }

    public String getHtjcqtnr() {
        return htjcqtnr;
    }

    public void setHtjcqtnr(String htjcqtnr) {
        this.htjcqtnr = htjcqtnr;
    }

    public String getWysx1() {
        return wysx1;
    }

    public void setWysx1(String wysx1) {
        this.wysx1 = wysx1;
    }

    /**
     * wyjbl1 is a Double with no range check, so a value such as 5 and a value such as 0.05 are
     * both accepted; the scale is up to the callers.
     */
    public Double getWyjbl1() {
        return wyjbl1;
    }

    public void setWyjbl1(Double wyjbl1) {
        this.wyjbl1 = wyjbl1;
    }

    public String getWypcfs1() {
        return wypcfs1;
    }

    public void setWypcfs1(String wypcfs1) {
        this.wypcfs1 = wypcfs1;
    }

    public String getWysx2() {
        return wysx2;
    }

    public void setWysx2(String wysx2) {
        this.wysx2 = wysx2;
    }

    public String getWypcfs2() {
        return wypcfs2;
    }

    public void setWypcfs2(String wypcfs2) {
        this.wypcfs2 = wypcfs2;
    }

    /**
     * There is no wyjbl2 field, so the Double accessors go from group 1 straight to group 3.
     */
    public Double getWyjbl3() {
        return wyjbl3;
    }

    public void setWyjbl3(Double wyjbl3) {
        this.wyjbl3 = wyjbl3;
    }

    public String getWypcfs3() {
        return wypcfs3;
    }

    public void setWypcfs3(String wypcfs3) {
        this.wypcfs3 = wypcfs3;
    }

    public Double getWyjbl4() {
        return wyjbl4;
    }

    public void setWyjbl4(Double wyjbl4) {
        this.wyjbl4 = wyjbl4;
    }

    public String getWypcfs4() {
        return wypcfs4;
    }

    public void setWypcfs4(String wypcfs4) {
        this.wypcfs4 = wypcfs4;
    }

    public Integer getZzhttqtcts() {
        return zzhttqtcts;
    }

    public void setZzhttqtcts(Integer zzhttqtcts) {
        this.zzhttqtcts = zzhttqtcts;
    }

    public String getQtwyzrnr() {
        return qtwyzrnr;
    }

    public void setQtwyzrnr(String qtwyzrnr) {
        this.qtwyzrnr = qtwyzrnr;
    }

    public String getQtydnr() {
        return qtydnr;
    }

    public void setQtydnr(String qtydnr) {
        this.qtydnr = qtydnr;
    }

    public String getZyjjfs() {
        return zyjjfs;
    }

    public void setZyjjfs(String zyjjfs) {
        this.zyjjfs = zyjjfs;
    }

    public String getZcwyhmc() {
        return zcwyhmc;
    }

    public void setZcwyhmc(String zcwyhmc) {
        this.zcwyhmc = zcwyhmc;
    }

    /**
     * Returns the boxed count as stored; a null here means the count was never set, not zero.
     */
    public Integer getHtfs() {
        return htfs;
    }

    public void setHtfs(Integer htfs) {
        this.htfs = htfs;
    }

    public Integer getJffs() {
        return jffs;
    }

    public void setJffs(Integer jffs) {
        this.jffs = jffs;
    }

    public Integer getYffs() {
        return yffs;
    }

    public void setYffs(Integer yffs) {
        this.yffs = yffs;
    }

    /**
     * Returns the status text exactly as set; no mapping to labels or codes happens here.
     */
    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    /**
     * Like the other Date getters, this hands out the stored reference.
     */
    public Date getQdsj() {
        return qdsj;
    }

    public void setQdsj(Date qdsj) {
        this.qdsj = qdsj;
    }

    public Date getBasj() {
        return basj;
    }

    public void setBasj(Date basj) {
        this.basj = basj;
    }

    public Date getJfqdsj() {
        return jfqdsj;
    }

    public void setJfqdsj(Date jfqdsj) {
        this.jfqdsj = jfqdsj;
    }

    public Date getYfqdsj() {
        return yfqdsj;
    }

    public void setYfqdsj(Date yfqdsj) {
        this.yfqdsj = yfqdsj;
    }

    public String getJfqddd() {
        return jfqddd;
    }

    public void setJfqddd(String jfqddd) {
        this.jfqddd = jfqddd;
    }

    public String getYfqddd() {
        return yfqddd;
    }

    public void setYfqddd(String yfqddd) {
        this.yfqddd = yfqddd;
    }

    /**
     * Returns the String as set; the class neither validates its length nor its format.
     */
    public String getShxydm() {
        return shxydm;
    }

    public void setShxydm(String shxydm) {
        this.shxydm = shxydm;
    }

    public String getZyjjrdjh() {
        return zyjjrdjh;
    }

    public void setZyjjrdjh(String zyjjrdjh) {
        this.zyjjrdjh = zyjjrdjh;
    }

    /**
     * Builds the text by plain concatenation, so it never throws on null fields and prints the
     * word null for each unset one.
     */
    @Override
    public String toString() {
        // String values are wrapped in single quotes and other types are not, so an unset String
        // prints as 'null' and cannot be told apart from the text "null". Doubles use
        // Double.toString, so a zjjg of 12000000.0 prints as 1.2E7 and 1500.0 prints as 1500.0.
        // Dates use Date.toString in the JVM's default time zone. A field added to the class
        // appears here only if a line is added for it.
        return "FcjyClfZlhtJz{" +
                "zlhtid='" + zlhtid + '\'' +
                ", zlhtbh=" + zlhtbh +
                ", hbh='" + hbh + '\'' +
                ", fwsyqzh='" + fwsyqzh + '\'' +
                ", qlid='" + qlid + '\'' +
                ", qszytzrn=" + qszytzrn +
                ", zlxs='" + zlxs + '\'' +
                ", zlfs='" + zlfs + '\'' +
                ", jzrs=" + jzrs +
                ", jzrsmax=" + jzrsmax +
                ", zlqdfs='" + zlqdfs + '\'' +
                ", fdcjjjgmc='" + fdcjjjgmc + '\'' +
                ", fdcjjjgbh='" + fdcjjjgbh + '\'' +
                ", fdcjjrbh='" + fdcjjrbh + '\'' +
                ", czjjhtbh='" + czjjhtbh + '\'' +
                ", szjjhtbh='" + szjjhtbh + '\'' +
                ", zlqymc='" + zlqymc + '\'' +
                ", qtzlqd='" + qtzlqd + '\'' +
                ", zlqsrq=" + zlqsrq +
                ", zljsrq=" + zljsrq +
                ", jfjzrq=" + jfjzrq +
                ", zldqtqtzts=" + zldqtqtzts +
                ", zjjg=" + zjjg +
                ", zjzje=" + zjzje +
                ", zjzfsjjg='" + zjzfsjjg + '\'' +
                ", zjzffs='" + zjzffs + '\'' +
                ", zjzfqtyd='" + zjzfqtyd + '\'' +
                ", drczxx='" + drczxx + '\'' +
                ", yjje=" + yjje +
                ", yjzffs='" + yjzffs + '\'' +
                ", yjzfqx=" + yjzfqx +
                ", czrqtfylx='" + czrqtfylx + '\'' +
                ", szrqtfylx='" + szrqtfylx + '\'' +
                ", qtfylx='" + qtfylx + '\'' +
                ", qtfyyd='" + qtfyyd + '\'' +
                ", fwcsjjfs='" + fwcsjjfs + '\'' +
                ", fwcstqtzts=" + fwcstqtzts +
                ", fwcssdtzts=" + fwcssdtzts +
                ", qttsqknr='" + qttsqknr + '\'' +
                ", jfzzhttqtcts=" + jfzzhttqtcts +
                ", jfycjfqx=" + jfycjfqx +
                ", yfyczjlxts=" + yfyczjlxts +
                ", yfyczjljts=" + yfyczjljts +
                ", yftqfylj=" + yftqfylj +
                ", htjcqtnr='" + htjcqtnr + '\'' +
                ", wysx1='" + wysx1 + '\'' +
                ", wyjbl1=" + wyjbl1 +
                ", wypcfs1='" + wypcfs1 + '\'' +
                ", wysx2='" + wysx2 + '\'' +
                ", wypcfs2='" + wypcfs2 + '\'' +
                ", wyjbl3=" + wyjbl3 +
                ", wypcfs3='" + wypcfs3 + '\'' +
                ", wyjbl4=" + wyjbl4 +
                ", wypcfs4='" + wypcfs4 + '\'' +
                ", zzhttqtcts=" + zzhttqtcts +
                ", qtwyzrnr='" + qtwyzrnr + '\'' +
                ", qtydnr='" + qtydnr + '\'' +
                ", zyjjfs='" + zyjjfs + '\'' +
                ", zcwyhmc='" + zcwyhmc + '\'' +
                ", htfs=" + htfs +
                ", jffs=" + jffs +
                ", yffs=" + yffs +
                ", shzt='" + shzt + '\'' +
                ", qdsj=" + qdsj +
                ", basj=" + basj +
                ", jfqdsj=" + jfqdsj +
                ", yfqdsj=" + yfqdsj +
                ", jfqddd='" + jfqddd + '\'' +
                ", yfqddd='" + yfqddd + '\'' +
                ", zlxsqt='" + zlxsqt + '\'' +
                ", zjzfsjjgqt='" + zjzfsjjgqt + '\'' +
                ", zjzffsqt='" + zjzffsqt + '\'' +
                ", yjzffsqt='" + yjzffsqt + '\'' +
                ", wypcfsqt1='" + wypcfsqt1 + '\'' +
                ", wypcfsqt2='" + wypcfsqt2 + '\'' +
                ", wypcfsqt3='" + wypcfsqt3 + '\'' +
                ", wypcfsqt4='" + wypcfsqt4 + '\'' +
                ", shxydm='" + shxydm + '\'' +
                ", zyjjrdjh='" + zyjjrdjh + '\'' +
                ", bgzt='" + bgzt + '\'' +
                ", sfts='" + sfts + '\'' +
                ", cxsj=" + cxsj +
                '}';
    }
}
