/*
 * Maps one row of fcjy_clf_jjhtzt through JPA @Table and @Id, holding one party to a brokerage
 * contract as its description says, with jjhtid and hbh of the same names and types as in
 * FcjyClfJjht. Because ztid is the key and jjhtid is not, several party rows can carry the same
 * jjhtid, and nothing in the class checks these values. Plain getters and setters store values as
 * given.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @description 存量房经纪合同主体
 */
@Table(name = "fcjy_clf_jjhtzt")
public class FcjyClfJjhtzt implements InsertVo {
    /**
     * No generation strategy is declared, so ztid stays null until setZtid is called.
     */
    @Id
    private String ztid; //主体id
    private String jjhtid; //经纪合同id
    private String hbh; //合并号
    private String ztlb; //主体类别
    /**
     * The party fields and the dlr-prefixed fields below run in parallel, one set for the party
     * and one for its agent as the field comments describe. They are set separately, and none
     * falls back to the other when empty.
     */
    private String ztxm; //主体姓名
    private String zjlb; //证件类别
    private String zjhm; //证件号码
    private String dz; //地址
    private String lxdh; //联系电话
    /**
     * yb, like every contact field here, is a String, so leading zeros are kept and no format is
     * checked.
     */
    private String yb; //邮编
    private String dlrxm; //代理人姓名
    private String dlrzjlb; //代理人证件类别
    private String dlrzjhm; //代理人证件号码
    private String dlrdz; //代理人地址
    private String dlrlxdh; //代理人联系电话
    private String dlryb; //代理人邮编

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getJjhtid() {
        return jjhtid;
    }

    public void setJjhtid(String jjhtid) {
        this.jjhtid = jjhtid;
    }

    public String getHbh() {
        return hbh;
    }

    public void setHbh(String hbh) {
        this.hbh = hbh;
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

    public String getZjlb() {
        return zjlb;
    }

    public void setZjlb(String zjlb) {
        this.zjlb = zjlb;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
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
}
