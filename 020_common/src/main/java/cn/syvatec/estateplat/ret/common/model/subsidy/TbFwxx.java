/*
 * Holds one row of the tb_fwxx table as a plain bean with getters and setters and no logic. Floor
 * values are Strings and the three area values are nullable Doubles, so callers convert and
 * null-check them before numeric use.
 */
package cn.syvatec.estateplat.ret.common.model.subsidy;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "tb_fwxx")
public class TbFwxx {
    /**
     * fwxxid is the String primary key of the row.
     */
    @Id
    private String fwxxid; //房屋信息ID
    /**
     * A btbh String column also appears in TbGfhtbt; nothing in this class enforces a link between
     * the two.
     */
    private String btbh;//收储编号
    private String xmmc; //项目名称
    private String fwzl;//房屋坐落
    /**
     * zcs and szc are Strings, so comparing floors needs parsing, and parsing throws
     * NumberFormatException on non-numeric text.
     */
    private String zcs;//总层数
    private String szc;//所在层
    /**
     * jzmj, tnjzmj and ftjzmj are independent Double columns; no sum or consistency between them
     * is computed or checked here.
     */
    private Double jzmj;//建筑面积
    private String dyh;
    private String jzjg;//结构
    private Double tnjzmj;//套内建筑面积
    private Double ftjzmj;//分摊建筑面积
    private String fwbh;//房屋编号
    private String fwyt;//房屋用途
    /**
     * bdcdyh is a String column of the same name as in FcjyXjspfZrht.
     */
    private String bdcdyh;//不动产单元号

    public String getFwxxid() {
        return fwxxid;
    }

    public void setFwxxid(String fwxxid) {
        this.fwxxid = fwxxid;
    }

    public String getBtbh() {
        return btbh;
    }

    public void setBtbh(String btbh) {
        this.btbh = btbh;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public String getDyh() {
        return dyh;
    }

    public void setDyh(String dyh) {
        this.dyh = dyh;
    }

    public String getJzjg() {
        return jzjg;
    }

    public void setJzjg(String jzjg) {
        this.jzjg = jzjg;
    }

    public Double getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(Double tnjzmj) {
        this.tnjzmj = tnjzmj;
    }

    public Double getFtjzmj() {
        return ftjzmj;
    }

    public void setFtjzmj(Double ftjzmj) {
        this.ftjzmj = ftjzmj;
    }

    public String getFwbh() {
        return fwbh;
    }

    public void setFwbh(String fwbh) {
        this.fwbh = fwbh;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }
}
