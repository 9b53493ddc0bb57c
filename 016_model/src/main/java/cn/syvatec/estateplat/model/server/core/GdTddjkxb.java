/*
 * Holds one row of gd_tddjkxb, a change record for a registration entry: djkid and djh identify
 * the GdTddjk row a change applies to, while the other fields record the change's content, the
 * people who handled, reviewed and updated it, and the dates involved. Mapping follows the same
 * javax.persistence pattern as GdTddjk, and every getter and setter reads or writes its field
 * directly with no checks.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gd_tddjkxb")
public class GdTddjkxb {
    /**
     * tddjkxbid keys the change row, apart from djkid, so several change rows may share one
     * registration entry.
     */
    @Id
    private String tddjkxbid;    //登记库修改表id
    private String proid;     //项目ID
    private String qlid;           //权利ID
    /**
     * Integer rather than int: null means no sequence number, and unboxing it throws
     * NullPointerException.
     */
    private Integer xh;            //序号（用于update库更新）
    private String djlx;            //登记类型
    private String tdzh;         //土地证号
    private String djh;             //登记号（登记类型用于delete库登记号）
    private String jbr;             //经办人
    private Date jbrq;             //经办日期
    private String shr;             //审核人
    private String xbnr;      //修改内容
    private String bz;         //备注
    private String gxr;             //更新人
    private Date gxrq;             //更新日期
    private String bsm;         //标识
    private String djkid;          //登记库id（用于update和delete库更新删除and查询）
    private String dwdm;        //单位代码
    /**
     * A String flag, so values must be compared with equals; this class does not restrict which
     * values are allowed.
     */
    private String sfzx;      //是否注销
    private String ghkh;   //归档卷号
    private String sqlx;     //申请类型
    /**
     * ldjh and djh are separate fields; neither is filled from the other here.
     */
    private String ldjh;     //老登记号
    /**
     * Same name and type as GdTddjk.djrq, but copying between the two is left to callers; nothing
     * here keeps them in step.
     */
    private Date djrq;      //登记日期

    public String getTddjkxbid() {
        return tddjkxbid;
    }

    public void setTddjkxbid(String tddjkxbid) {
        this.tddjkxbid = tddjkxbid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getTdzh() {
        return tdzh;
    }

    public void setTdzh(String tdzh) {
        this.tdzh = tdzh;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    /**
     * Returns the stored Date itself, so editing the returned object edits this record's handling
     * date.
     */
    public Date getJbrq() {
        return jbrq;
    }

    public void setJbrq(Date jbrq) {
        this.jbrq = jbrq;
    }

    public String getShr() {
        return shr;
    }

    public void setShr(String shr) {
        this.shr = shr;
    }

    public String getXbnr() {
        return xbnr;
    }

    public void setXbnr(String xbnr) {
        this.xbnr = xbnr;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getGxr() {
        return gxr;
    }

    public void setGxr(String gxr) {
        this.gxr = gxr;
    }

    public Date getGxrq() {
        return gxrq;
    }

    public void setGxrq(Date gxrq) {
        this.gxrq = gxrq;
    }

    public String getBsm() {
        return bsm;
    }

    public void setBsm(String bsm) {
        this.bsm = bsm;
    }

    public String getDjkid() {
        return djkid;
    }

    public void setDjkid(String djkid) {
        this.djkid = djkid;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getSfzx() {
        return sfzx;
    }

    public void setSfzx(String sfzx) {
        this.sfzx = sfzx;
    }

    public String getGhkh() {
        return ghkh;
    }

    public void setGhkh(String ghkh) {
        this.ghkh = ghkh;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getLdjh() {
        return ldjh;
    }

    public void setLdjh(String ldjh) {
        this.ldjh = ldjh;
    }

    public Date getDjrq() {
        return djrq;
    }

    /**
     * Stores the caller's Date reference as is; later changes to that object show up in this
     * record.
     */
    public void setDjrq(Date djrq) {
        this.djrq = djrq;
    }
}
