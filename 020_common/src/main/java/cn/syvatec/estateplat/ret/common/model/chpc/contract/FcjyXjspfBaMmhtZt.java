/*
 * Carries one snapshot row of a contract party as a mutable bean. baid, bahtid and basxh come from
 * FcjyXjspfBaParent, and no field declared here carries @Id, so the key column is the inherited
 * baid. Each getter returns its field as stored, and each setter assigns its argument without
 * checks. The fields fall into groups that share a prefix (dlr, dbr, jjjg). The dlr and dbr groups
 * repeat most of the same suffixes, so a value read from one group has a matching slot in the
 * other for most columns.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

/**
 * Filing snapshot of a sales contract's party (FcjyXjspfMmhtZt), row of fcjy_xjspf_ba_mmht_zt.
 */
@Table(name = "fcjy_xjspf_ba_mmht_zt")
public class FcjyXjspfBaMmhtZt extends FcjyXjspfBaParent implements Serializable {

    /**
     * ztid is an ordinary column here, not the key. The mapping itself does not make it unique;
     * rows are told apart by the inherited baid.
     */
    private String ztid;

    /**
     * htid sits beside the inherited bahtid. Nothing in the class keeps the two equal: each
     * changes only through its own setter.
     */
    private String htid;

    private String ztlb;

    private String ztxm;

    private String dz;

    private String yb;

    /**
     * The dlr group starting here shares the suffixes xm, zjlb, gsd, zjhm, dz, lxdh, yb, gj, csrq,
     * xb, gjdqlx, gjdq and lx with the dbr group below. dlrgmfs and dlrszqy exist only on the dlr
     * side.
     */
    private String dlrxm;

    private String dlrzjlb;

    private String dlrgsd;

    private String dlrzjhm;

    private String dlrdz;

    private String dlrlxdh;

    private String dlryb;

    private String dlrgj;

    /**
     * dlrcsrq is a mutable java.util.Date. The getter returns the stored object and the setter
     * keeps the argument it is given, so calling setTime on either reference later also changes
     * this snapshot.
     */
    private Date dlrcsrq;

    private String dlrxb;

    private String dlrgjdqlx;

    private String dlrgjdq;

    private String dbrxm;

    private String dbrzjlb;

    private String dbrgsd;

    /**
     * dbrssxz, and dbrsqxzlx further down, have no dlr counterpart.
     */
    private String dbrssxz;

    private String dbrzjhm;

    private String dbrdz;

    private String dbrlxdh;

    private String dbryb;

    private String dbrgj;

    private Date dbrcsrq;

    private String dbrxb;

    private String dbrgjdqlx;

    private String dbrgjdq;

    private String yyzzzch;

    private String qyzzzsh;

    private String wtxsjjjg;

    private String jjjgbazmh;

    private String dbrlx;

    private String dlrlx;

    private String jjjgtxdz;

    private String jjjgyzbm;

    private String jjjgyyzzzch;

    /**
     * sxh is a nullable Integer, and the same holds for the inherited basxh. Unboxing a null into
     * an int throws NullPointerException. Two Integer objects holding equal values above 127, for
     * example 200 and 200, can compare false with ==, so compare them with equals or compareTo.
     */
    private Integer sxh;

    private String dbrsqxzlx;

    private String jjjgfddbr;

    private String jjjglxdh;

    private String dlrgmfs;

    /**
     * No serialVersionUID is declared here or in the parent, so Java derives one from the class
     * members. Adding, removing or retyping a field such as this one makes instances serialized
     * before the change fail to deserialize.
     */
    private String dlrszqy;

    /**
     * Like every getter in the class, this returns the field unchanged. Setters neither trim nor
     * check for null, so null and an empty string stay distinct values.
     */
    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getZtlb() {
        return ztlb;
    }

    public void setZtlb(String ztlb) {
        this.ztlb = ztlb;
    }

    public String getZtxm() {
        return ztxm;
    }

    public void setZtxm(String ztxm) {
        this.ztxm = ztxm;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getYb() {
        return yb;
    }

    public void setYb(String yb) {
        this.yb = yb;
    }

    public String getDlrxm() {
        return dlrxm;
    }

    public void setDlrxm(String dlrxm) {
        this.dlrxm = dlrxm;
    }

    public String getDlrzjlb() {
        return dlrzjlb;
    }

    public void setDlrzjlb(String dlrzjlb) {
        this.dlrzjlb = dlrzjlb;
    }

    public String getDlrgsd() {
        return dlrgsd;
    }

    public void setDlrgsd(String dlrgsd) {
        this.dlrgsd = dlrgsd;
    }

    public String getDlrzjhm() {
        return dlrzjhm;
    }

    public void setDlrzjhm(String dlrzjhm) {
        this.dlrzjhm = dlrzjhm;
    }

    public String getDlrdz() {
        return dlrdz;
    }

    public void setDlrdz(String dlrdz) {
        this.dlrdz = dlrdz;
    }

    public String getDlrlxdh() {
        return dlrlxdh;
    }

    public void setDlrlxdh(String dlrlxdh) {
        this.dlrlxdh = dlrlxdh;
    }

    public String getDlryb() {
        return dlryb;
    }

    public void setDlryb(String dlryb) {
        this.dlryb = dlryb;
    }

    public String getDlrgj() {
        return dlrgj;
    }

    public void setDlrgj(String dlrgj) {
        this.dlrgj = dlrgj;
    }

    public Date getDlrcsrq() {
        return dlrcsrq;
    }

    public void setDlrcsrq(Date dlrcsrq) {
        this.dlrcsrq = dlrcsrq;
    }

    public String getDlrxb() {
        return dlrxb;
    }

    public void setDlrxb(String dlrxb) {
        this.dlrxb = dlrxb;
    }

    public String getDlrgjdqlx() {
        return dlrgjdqlx;
    }

    public void setDlrgjdqlx(String dlrgjdqlx) {
        this.dlrgjdqlx = dlrgjdqlx;
    }

    public String getDlrgjdq() {
        return dlrgjdq;
    }

    public void setDlrgjdq(String dlrgjdq) {
        this.dlrgjdq = dlrgjdq;
    }

    public String getDbrxm() {
        return dbrxm;
    }

    public void setDbrxm(String dbrxm) {
        this.dbrxm = dbrxm;
    }

    public String getDbrzjlb() {
        return dbrzjlb;
    }

    public void setDbrzjlb(String dbrzjlb) {
        this.dbrzjlb = dbrzjlb;
    }

    public String getDbrgsd() {
        return dbrgsd;
    }

    public void setDbrgsd(String dbrgsd) {
        this.dbrgsd = dbrgsd;
    }

    public String getDbrssxz() {
        return dbrssxz;
    }

    public void setDbrssxz(String dbrssxz) {
        this.dbrssxz = dbrssxz;
    }

    public String getDbrzjhm() {
        return dbrzjhm;
    }

    public void setDbrzjhm(String dbrzjhm) {
        this.dbrzjhm = dbrzjhm;
    }

    public String getDbrdz() {
        return dbrdz;
    }

    public void setDbrdz(String dbrdz) {
        this.dbrdz = dbrdz;
    }

    public String getDbrlxdh() {
        return dbrlxdh;
    }

    public void setDbrlxdh(String dbrlxdh) {
        this.dbrlxdh = dbrlxdh;
    }

    public String getDbryb() {
        return dbryb;
    }

    public void setDbryb(String dbryb) {
        this.dbryb = dbryb;
    }

    public String getDbrgj() {
        return dbrgj;
    }

    public void setDbrgj(String dbrgj) {
        this.dbrgj = dbrgj;
    }

    /**
     * getDbrcsrq hands out the same Date object held in dbrcsrq, as getDlrcsrq does for dlrcsrq,
     * so callers that need to change it should work on a copy.
     */
    public Date getDbrcsrq() {
        return dbrcsrq;
    }

    public void setDbrcsrq(Date dbrcsrq) {
        this.dbrcsrq = dbrcsrq;
    }

    public String getDbrxb() {
        return dbrxb;
    }

    public void setDbrxb(String dbrxb) {
        this.dbrxb = dbrxb;
    }

    public String getDbrgjdqlx() {
        return dbrgjdqlx;
    }

    public void setDbrgjdqlx(String dbrgjdqlx) {
        this.dbrgjdqlx = dbrgjdqlx;
    }

    public String getDbrgjdq() {
        return dbrgjdq;
    }

    public void setDbrgjdq(String dbrgjdq) {
        this.dbrgjdq = dbrgjdq;
    }

    public String getYyzzzch() {
        return yyzzzch;
    }

    public void setYyzzzch(String yyzzzch) {
        this.yyzzzch = yyzzzch;
    }

    public String getQyzzzsh() {
        return qyzzzsh;
    }

    public void setQyzzzsh(String qyzzzsh) {
        this.qyzzzsh = qyzzzsh;
    }

    public String getWtxsjjjg() {
        return wtxsjjjg;
    }

    public void setWtxsjjjg(String wtxsjjjg) {
        this.wtxsjjjg = wtxsjjjg;
    }

    public String getJjjgbazmh() {
        return jjjgbazmh;
    }

    public void setJjjgbazmh(String jjjgbazmh) {
        this.jjjgbazmh = jjjgbazmh;
    }

    public String getDbrlx() {
        return dbrlx;
    }

    public void setDbrlx(String dbrlx) {
        this.dbrlx = dbrlx;
    }

    public String getDlrlx() {
        return dlrlx;
    }

    public void setDlrlx(String dlrlx) {
        this.dlrlx = dlrlx;
    }

    public String getJjjgtxdz() {
        return jjjgtxdz;
    }

    public void setJjjgtxdz(String jjjgtxdz) {
        this.jjjgtxdz = jjjgtxdz;
    }

    public String getJjjgyzbm() {
        return jjjgyzbm;
    }

    public void setJjjgyzbm(String jjjgyzbm) {
        this.jjjgyzbm = jjjgyzbm;
    }

    public String getJjjgyyzzzch() {
        return jjjgyyzzzch;
    }

    public void setJjjgyyzzzch(String jjjgyyzzzch) {
        this.jjjgyyzzzch = jjjgyyzzzch;
    }

    /**
     * May return null. Guard before unboxing, for example before using it as an array index or in
     * a loop bound.
     */
    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public String getDbrsqxzlx() {
        return dbrsqxzlx;
    }

    public void setDbrsqxzlx(String dbrsqxzlx) {
        this.dbrsqxzlx = dbrsqxzlx;
    }

    public String getJjjgfddbr() {
        return jjjgfddbr;
    }

    public void setJjjgfddbr(String jjjgfddbr) {
        this.jjjgfddbr = jjjgfddbr;
    }

    public String getJjjglxdh() {
        return jjjglxdh;
    }

    public void setJjjglxdh(String jjjglxdh) {
        this.jjjglxdh = jjjglxdh;
    }

    public String getDlrgmfs() {
        return dlrgmfs;
    }

    public void setDlrgmfs(String dlrgmfs) {
        this.dlrgmfs = dlrgmfs;
    }

    public String getDlrszqy() {
        return dlrszqy;
    }

    public void setDlrszqy(String dlrszqy) {
        this.dlrszqy = dlrszqy;
    }
}
