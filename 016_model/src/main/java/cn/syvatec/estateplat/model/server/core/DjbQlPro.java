/*
 * Carries twelve String fields with bare getters and setters. It has no @Table or @Id annotation,
 * so nothing here ties it to one table, and it works as a plain Serializable holder.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

/**
 * 登记簿权利页
 */
public class DjbQlPro implements Serializable {
    private String bdcdyh;
    private String cf;
    /**
     * dy and dya differ only by the trailing a; they are separate fields, and setting one leaves
     * the other untouched.
     */
    private String dy;
    private String dya;
    private String mc;
    private String qlid;
    /**
     * qllx shares its name with the dictionary BdcZdQllx but is not checked against it.
     */
    private String qllx;
    private String qt;
    private String tableName;
    private String yg;
    private String yy;
    private String zys;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public String getDy() {
        return dy;
    }

    public void setDy(String dy) {
        this.dy = dy;
    }

    public String getDya() {
        return dya;
    }

    public void setDya(String dya) {
        this.dya = dya;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getYg() {
        return yg;
    }

    public void setYg(String yg) {
        this.yg = yg;
    }

    public String getYy() {
        return yy;
    }

    public void setYy(String yy) {
        this.yy = yy;
    }

    public String getZys() {
        return zys;
    }

    public void setZys(String zys) {
        this.zys = zys;
    }
}
