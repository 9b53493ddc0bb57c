/*
 * Holds one row of the gd_tddjk table as a plain bean: each private field stands for a column, and
 * each getter and setter reads or assigns its field directly, with no checks or conversion. The
 * djkid key is the value GdTddjkRel and GdTddjkxb also carry, so those rows point back at an entry
 * here. Every field is a reference or boxed type, so any of them stays null until set.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gd_tddjk")
public class GdTddjk {
    @Id
    private String djkid;   //登记库id
    private String proid;   //项目id
    private String djh;       //登记号
    /**
     * Boxed Integer, so null means no value is set; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer th;      //图号
    private String yt;       //用途
    private String zl;       //坐落
    private String qsxz;    //权属性质
    private String qlr;       //权属人
    private String dwxz;  //单位性质
    private String txdz;   //通讯地址
    private String syqlx;  //所有权类型
    private Date zzrq;        //终止日期
    private String tdzh;     //土地证号
    private String dcbh;      //调查编号
    private String spbh;      //审批编号
    private String ghkh;      //归档卷号
    private String tddj;       //土地等级
    private String bddj;
    private Double jzrjl;     //建筑容积率
    private Double jzmd;    //建筑密度
    private Double jzxg;     //建筑限高
    private Double jzwzdmj;     //建筑物占地面积
    private String jzwlx;   //建筑物类型
    private String sbjzwqs;  //上面是否有建筑物
    private String qsly;      //权属来源
    /**
     * A boxed Double: null means unset, and a test such as islogout == 1 unboxes the value and
     * throws NullPointerException when it is null, so test for null first.
     */
    private Double islogout;      //作废
    private String dwdm;     //单位代码
    private Date djrq; //登记日期
    private String djkbh;       //登记库编号
    private String sfzmtype; //身份证明类型
    private String sfzmnum;  //身份证明号
    private Double qdjg;   //取得价格
    /**
     * zdmj is held apart from the syqmj, dymj and ftmj areas below; this class keeps no relation
     * among them.
     */
    private Double zdmj;   //宗地面积
    /**
     * Both olddjh and djh are plain strings set separately; no code here links or compares them.
     */
    private String olddjh;  //旧登记号
    private String syqx;   //使用期限
    private String yb;     //邮编
    /**
     * syqmj, dymj and ftmj are set one by one; nothing here keeps syqmj equal to dymj plus ftmj,
     * so with dymj 80.0 and ftmj 20.0 syqmj stays whatever a caller last set.
     */
    private Double syqmj;   //使用权面积
    private Double dymj;    //独用面积
    private Double ftmj;   //分摊面积

    /**
     * Accessors from here on pass values straight through: setters take null, repeated or
     * out-of-range values alike, so any validation belongs to the callers.
     */
    public String getDjkid() {
        return djkid;
    }

    public void setDjkid(String djkid) {
        this.djkid = djkid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public Integer getTh() {
        return th;
    }

    public void setTh(Integer th) {
        this.th = th;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getQsxz() {
        return qsxz;
    }

    public void setQsxz(String qsxz) {
        this.qsxz = qsxz;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getDwxz() {
        return dwxz;
    }

    public void setDwxz(String dwxz) {
        this.dwxz = dwxz;
    }

    public String getTxdz() {
        return txdz;
    }

    public void setTxdz(String txdz) {
        this.txdz = txdz;
    }

    public String getSyqlx() {
        return syqlx;
    }

    public void setSyqlx(String syqlx) {
        this.syqlx = syqlx;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object also changes
     * this entity's end date.
     */
    public Date getZzrq() {
        return zzrq;
    }

    /**
     * Keeps the caller's Date reference; later changes the caller makes to that object show up
     * here.
     */
    public void setZzrq(Date zzrq) {
        this.zzrq = zzrq;
    }

    public String getTdzh() {
        return tdzh;
    }

    public void setTdzh(String tdzh) {
        this.tdzh = tdzh;
    }

    public String getDcbh() {
        return dcbh;
    }

    public void setDcbh(String dcbh) {
        this.dcbh = dcbh;
    }

    public String getSpbh() {
        return spbh;
    }

    public void setSpbh(String spbh) {
        this.spbh = spbh;
    }

    public String getGhkh() {
        return ghkh;
    }

    public void setGhkh(String ghkh) {
        this.ghkh = ghkh;
    }

    public String getTddj() {
        return tddj;
    }

    public void setTddj(String tddj) {
        this.tddj = tddj;
    }

    public String getBddj() {
        return bddj;
    }

    public void setBddj(String bddj) {
        this.bddj = bddj;
    }

    public Double getJzrjl() {
        return jzrjl;
    }

    public void setJzrjl(Double jzrjl) {
        this.jzrjl = jzrjl;
    }

    public Double getJzmd() {
        return jzmd;
    }

    public void setJzmd(Double jzmd) {
        this.jzmd = jzmd;
    }

    public Double getJzxg() {
        return jzxg;
    }

    public void setJzxg(Double jzxg) {
        this.jzxg = jzxg;
    }

    public Double getJzwzdmj() {
        return jzwzdmj;
    }

    public void setJzwzdmj(Double jzwzdmj) {
        this.jzwzdmj = jzwzdmj;
    }

    public String getJzwlx() {
        return jzwlx;
    }

    public void setJzwlx(String jzwlx) {
        this.jzwlx = jzwlx;
    }

    public String getSbjzwqs() {
        return sbjzwqs;
    }

    public void setSbjzwqs(String sbjzwqs) {
        this.sbjzwqs = sbjzwqs;
    }

    public String getQsly() {
        return qsly;
    }

    public void setQsly(String qsly) {
        this.qsly = qsly;
    }

    public Double getIslogout() {
        return islogout;
    }

    public void setIslogout(Double islogout) {
        this.islogout = islogout;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    /**
     * Same sharing as getZzrq: the returned Date is the field's own object.
     */
    public Date getDjrq() {
        return djrq;
    }

    public void setDjrq(Date djrq) {
        this.djrq = djrq;
    }

    public String getDjkbh() {
        return djkbh;
    }

    public void setDjkbh(String djkbh) {
        this.djkbh = djkbh;
    }

    public String getSfzmtype() {
        return sfzmtype;
    }

    public void setSfzmtype(String sfzmtype) {
        this.sfzmtype = sfzmtype;
    }

    public String getSfzmnum() {
        return sfzmnum;
    }

    public void setSfzmnum(String sfzmnum) {
        this.sfzmnum = sfzmnum;
    }

    public Double getQdjg() {
        return qdjg;
    }

    public void setQdjg(Double qdjg) {
        this.qdjg = qdjg;
    }

    public Double getZdmj() {
        return zdmj;
    }

    public void setZdmj(Double zdmj) {
        this.zdmj = zdmj;
    }

    public String getOlddjh() {
        return olddjh;
    }

    public void setOlddjh(String olddjh) {
        this.olddjh = olddjh;
    }

    public String getSyqx() {
        return syqx;
    }

    public void setSyqx(String syqx) {
        this.syqx = syqx;
    }

    public String getYb() {
        return yb;
    }

    public void setYb(String yb) {
        this.yb = yb;
    }

    public Double getSyqmj() {
        return syqmj;
    }

    public void setSyqmj(Double syqmj) {
        this.syqmj = syqmj;
    }

    public Double getDymj() {
        return dymj;
    }

    public void setDymj(Double dymj) {
        this.dymj = dymj;
    }

    public Double getFtmj() {
        return ftmj;
    }

    /**
     * Writes ftmj only; syqmj is not recalculated.
     */
    public void setFtmj(Double ftmj) {
        this.ftmj = ftmj;
    }
}
