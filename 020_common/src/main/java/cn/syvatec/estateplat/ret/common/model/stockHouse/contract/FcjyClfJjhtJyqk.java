/*
 * Maps one row of fcjy_clf_jjht_jyqk through JPA @Table and @Id, holding sale and fee terms as its
 * field comments describe. It links to FcjyClfJjht through jjhtid and hbh, which have the same
 * names and types there. Plain getters and setters store values as given, and no amount is
 * computed inside the class.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @description 委托人-交易情况
 */
@Table(name = "fcjy_clf_jjht_jyqk")
public class FcjyClfJjhtJyqk implements InsertVo {
    @Id
    private String id; //id
    private String jjhtid; //经纪合同ID
    private String hbh; //合并号
    /**
     * Amounts are boxed Doubles, so unset values are null and must be checked before unboxing. A
     * binary double also cannot hold most decimal amounts exactly: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private Double nsjg; //拟售价格
    private String fkfs; //付款方式
    private String fkfsqt; //付款方式其他
    private String sfcd; //是否产调
    private String sfcdsm; //产调说明
    /**
     * zjfbl and zjfjg sit side by side, but neither is derived from the other or from nsjg. Each
     * changes only through its own setter.
     */
    private Double zjfbl; //中介服务费比例
    private Double zjfjg; //中介服务费价格
    /**
     * An Integer, so an unset term is null rather than 0, and no range or unit is checked.
     */
    private Integer zjffkqx; //中介服务费付款期限
    /**
     * wyjbl and wyj follow the same rule: neither is computed from the other.
     */
    private Double wyjbl; //违约金比例
    private Double wyj; //违约金
    private String zjfqtsm; //中介服务费其他说明
    private Double nzjg; //拟租价格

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

    public Double getNsjg() {
        return nsjg;
    }

    public void setNsjg(Double nsjg) {
        this.nsjg = nsjg;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }

    public String getFkfsqt() {
        return fkfsqt;
    }

    public void setFkfsqt(String fkfsqt) {
        this.fkfsqt = fkfsqt;
    }

    public String getSfcd() {
        return sfcd;
    }

    public void setSfcd(String sfcd) {
        this.sfcd = sfcd;
    }

    public String getSfcdsm() {
        return sfcdsm;
    }

    public void setSfcdsm(String sfcdsm) {
        this.sfcdsm = sfcdsm;
    }

    public Double getZjfbl() {
        return zjfbl;
    }

    public void setZjfbl(Double zjfbl) {
        this.zjfbl = zjfbl;
    }

    public Double getZjfjg() {
        return zjfjg;
    }

    public void setZjfjg(Double zjfjg) {
        this.zjfjg = zjfjg;
    }

    public Integer getZjffkqx() {
        return zjffkqx;
    }

    public void setZjffkqx(Integer zjffkqx) {
        this.zjffkqx = zjffkqx;
    }

    public Double getWyjbl() {
        return wyjbl;
    }

    public void setWyjbl(Double wyjbl) {
        this.wyjbl = wyjbl;
    }

    public Double getWyj() {
        return wyj;
    }

    public void setWyj(Double wyj) {
        this.wyj = wyj;
    }

    public String getZjfqtsm() {
        return zjfqtsm;
    }

    public void setZjfqtsm(String zjfqtsm) {
        this.zjfqtsm = zjfqtsm;
    }

    public Double getNzjg() {
        return nzjg;
    }

    public void setNzjg(Double nzjg) {
        this.nzjg = nzjg;
    }
}
