/*
 * Maps one row of fcjy_clf_jjht_qttk through JPA @Table and @Id. Each row is keyed by its own id
 * and linked to FcjyClfJjht by jjhtid and hbh, which have the same names and types there. Every
 * field is a String, read and written through plain accessors.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @description 委托人-其他条款
 */
@Table(name = "fcjy_clf_jjht_qttk")
public class FcjyClfJjhtQttk implements InsertVo {
    @Id
    private String id; //id
    private String jjhtid; //经纪合同ID
    private String hbh; //合并号
    private String jfywsm; //甲方义务说明
    private String yfywsm; //乙方义务说明
    /**
     * 1：按实际发生费用收取佣金
     * 2： 按实际交易价格 %收取佣金
     */
    private String zyjjfs; //佣金计收方式
    private String zyjjqt; //其他条款
    private String qtyd; //其他约定

    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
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

    public String getJfywsm() {
        return jfywsm;
    }

    public void setJfywsm(String jfywsm) {
        this.jfywsm = jfywsm;
    }

    public String getYfywsm() {
        return yfywsm;
    }

    public void setYfywsm(String yfywsm) {
        this.yfywsm = yfywsm;
    }

    public String getZyjjfs() {
        return zyjjfs;
    }

    /**
     * Accepts any String. The codes listed on the field are not checked, so a value other than "1"
     * or "2" is stored as is, and comparisons must be made as text.
     */
    public void setZyjjfs(String zyjjfs) {
        this.zyjjfs = zyjjfs;
    }

    public String getZyjjqt() {
        return zyjjqt;
    }

    public void setZyjjqt(String zyjjqt) {
        this.zyjjqt = zyjjqt;
    }

    public String getQtyd() {
        return qtyd;
    }

    public void setQtyd(String qtyd) {
        this.qtyd = qtyd;
    }
}
