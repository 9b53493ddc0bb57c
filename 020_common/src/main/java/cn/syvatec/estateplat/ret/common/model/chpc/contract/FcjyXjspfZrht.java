/*
 * Holds one row of the fcjy_xjspf_zrht table as a plain JPA-annotated bean. Each column is a
 * private field with a getter and setter that read or write it directly, with no checks or derived
 * values. It is Serializable, so instances can be written out through Java serialization as well
 * as mapped by a persistence layer. The cmr-prefixed and msr-prefixed groups carry the same nine
 * kinds of data, one group for each party.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_zrht")
public class FcjyXjspfZrht implements Serializable {
    /**
     * Marks htid as the sole primary key, so a String id must be present before the row can be
     * saved or looked up by key.
     */
    @Id
    private String htid;//主键
    /**
     * Boxed Long, so an unset contract number is null rather than zero.
     */
    private Long htbh; //合同编号
    private String htzl;
    private String hid;
    private String xmid;
    private String xmmc;//项目名称
    /**
     * Both dates are mutable java.util.Date objects stored and returned by reference, so changing
     * a returned Date changes this entity too.
     */
    private Date htqdrq;//合同签订日期
    private Date htqrrq;//合同确认日期
    /**
     * jzmj, htje and dj are boxed Doubles that default to null; nothing here computes one from
     * another or checks that they agree.
     */
    private Double jzmj;
    private Double htje;//合同总金额
    private Double dj;
    private String bz;
    private String shzt;//审核状态
    private String bdcdyh;//不动产单元号
    private String userid; //操作人ID
    private String fh;
    /**
     * First party block of nine fields, matched one for one by the msr block below; keep the two
     * in step when adding a field.
     */
    private String cmrxm;//乙方（转让人）姓名
    private String cmrzjlb;//乙方（转让人）证件种类
    private String cmrzjhm;//乙方（转让人）证件号码
    private String cmrdz;//乙方（转让人）地址
    private String cmrlxdh;//乙方（转让人）联系电话
    private String cmryb;//乙方（转让人）邮编
    private String cmrgj;//乙方（转让人）国籍
    private Date cmrcsrq;//乙方（转让人）出生日期
    private String cmrxb;//乙方（转让人）性别
    /**
     * Second party block, with the same field kinds and types as the cmr block above.
     */
    private String msrxm;//甲方（受让人）姓名
    private String msrzjlb;//甲方（受让人）证件种类
    private String msrzjhm;//甲方（受让人）证件号码
    private String msrdz;//甲方（受让人）地址
    private String msrlxdh;//甲方（受让人）联系电话
    private String msryb;//甲方（受让人）邮编
    private String msrgj;//甲方（受让人）国籍
    private Date msrcsrq;//甲方（受让人）出生日期
    private String msrxb;//甲方（受让人）性别
    private String zryy;//转让原由

    /**
     * The public no-argument constructor lets frameworks create an empty instance and then fill it
     * through the setters.
     */
    public FcjyXjspfZrht() {
    }

    public String getHtid() {
        return this.htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    /**
     * Returns the boxed value as stored; unboxing it into a primitive long throws
     * NullPointerException when no number was set.
     */
    public Long getHtbh() {
        return htbh;
    }

    public void setHtbh(Long htbh) {
        this.htbh = htbh;
    }

    public String getHtzl() {
        return this.htzl;
    }

    public void setHtzl(String htzl) {
        this.htzl = htzl;
    }

    public String getHid() {
        return this.hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getXmid() {
        return this.xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXmmc() {
        return this.xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public Date getHtqdrq() {
        return this.htqdrq;
    }

    public void setHtqdrq(Date htqdrq) {
        this.htqdrq = htqdrq;
    }

    public Date getHtqrrq() {
        return this.htqrrq;
    }

    public void setHtqrrq(Date htqrrq) {
        this.htqrrq = htqrrq;
    }


    /**
     * The Double getters may return null, so callers doing arithmetic must check for null before
     * unboxing.
     */
    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Double getHtje() {
        return htje;
    }

    public void setHtje(Double htje) {
        this.htje = htje;
    }

    public Double getDj() {
        return dj;
    }

    public void setDj(Double dj) {
        this.dj = dj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getShzt() {
        return this.shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }


    public String getCmrxm() {
        return cmrxm;
    }

    public void setCmrxm(String cmrxm) {
        this.cmrxm = cmrxm;
    }

    public String getCmrzjlb() {
        return cmrzjlb;
    }

    public void setCmrzjlb(String cmrzjlb) {
        this.cmrzjlb = cmrzjlb;
    }

    public String getCmrzjhm() {
        return cmrzjhm;
    }

    public void setCmrzjhm(String cmrzjhm) {
        this.cmrzjhm = cmrzjhm;
    }

    public String getCmrdz() {
        return cmrdz;
    }

    public void setCmrdz(String cmrdz) {
        this.cmrdz = cmrdz;
    }

    public String getCmrlxdh() {
        return cmrlxdh;
    }

    public void setCmrlxdh(String cmrlxdh) {
        this.cmrlxdh = cmrlxdh;
    }

    public String getCmryb() {
        return cmryb;
    }

    public void setCmryb(String cmryb) {
        this.cmryb = cmryb;
    }

    public String getCmrgj() {
        return cmrgj;
    }

    public void setCmrgj(String cmrgj) {
        this.cmrgj = cmrgj;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getCmrcsrq() {
        return cmrcsrq;
    }

    public void setCmrcsrq(Date cmrcsrq) {
        this.cmrcsrq = cmrcsrq;
    }

    public String getCmrxb() {
        return cmrxb;
    }

    public void setCmrxb(String cmrxb) {
        this.cmrxb = cmrxb;
    }

    public String getMsrxm() {
        return msrxm;
    }

    public void setMsrxm(String msrxm) {
        this.msrxm = msrxm;
    }

    public String getMsrzjlb() {
        return msrzjlb;
    }

    public void setMsrzjlb(String msrzjlb) {
        this.msrzjlb = msrzjlb;
    }

    public String getMsrzjhm() {
        return msrzjhm;
    }

    public void setMsrzjhm(String msrzjhm) {
        this.msrzjhm = msrzjhm;
    }

    public String getMsrdz() {
        return msrdz;
    }

    public void setMsrdz(String msrdz) {
        this.msrdz = msrdz;
    }

    public String getMsrlxdh() {
        return msrlxdh;
    }

    public void setMsrlxdh(String msrlxdh) {
        this.msrlxdh = msrlxdh;
    }

    public String getMsryb() {
        return msryb;
    }

    public void setMsryb(String msryb) {
        this.msryb = msryb;
    }

    public String getMsrgj() {
        return msrgj;
    }

    public void setMsrgj(String msrgj) {
        this.msrgj = msrgj;
    }

    /**
     * Returns the stored Date itself, not a copy, like the other Date getters.
     */
    public Date getMsrcsrq() {
        return msrcsrq;
    }

    public void setMsrcsrq(Date msrcsrq) {
        this.msrcsrq = msrcsrq;
    }

    public String getMsrxb() {
        return msrxb;
    }

    public void setMsrxb(String msrxb) {
        this.msrxb = msrxb;
    }

    /**
     * Last column of the mapping; the setter below stores any String, including null or empty,
     * unchanged.
     */
    public String getZryy() {
        return zryy;
    }

    public void setZryy(String zryy) {
        this.zryy = zryy;
    }
}
