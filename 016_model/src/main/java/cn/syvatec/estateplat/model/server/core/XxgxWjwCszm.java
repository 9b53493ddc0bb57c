/*
 * Holds one birth-certificate record for the table xxgx_wjw_cszm as a mutable bean. Each field has
 * a plain getter and setter and starts as null. cszmid is the key, separate from both certificate
 * numbers.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name="xxgx_wjw_cszm")
public class XxgxWjwCszm {

    /**
     * Key of the row, assigned by the caller. It is distinct from cszmbh and csyxzmbh, so those
     * numbers may repeat across rows unless prevented elsewhere.
     */
    @Id
    private String cszmid;
    private String cszmbh;//出生证明编号 Y
    private String mqxm;//母亲姓名
    private String mqzjhm;//母亲证件号码
    private String xsexm;//新生儿姓名
    /**
     * xsexbbm and xsexb hold the newborn's sex in two separate columns. Nothing here keeps them in
     * step, so a setter call on one leaves the other unchanged.
     */
    private String xsexbbm;//新生儿性别编码
    private String xsexb;//新生儿性别
    private String csdq;//出生地区
    /**
     * A java.util.Date, so it can keep a time of day. The object is stored and returned by
     * reference, not copied.
     */
    private Date cssj;//出生时间
    private String csyxzmbh;//出生医学证明编号
    private String fqxm;//父亲姓名
    /**
     * The mother's and father's identity numbers are kept as strings, which preserves any letters
     * or leading zeros that a numeric type would lose.
     */
    private String fqzjhm;//父亲证件号码
    private String proid;

    public String getCszmid() {
        return cszmid;
    }

    public void setCszmid(String cszmid) {
        this.cszmid = cszmid;
    }

    public String getCszmbh() {
        return cszmbh;
    }

    public void setCszmbh(String cszmbh) {
        this.cszmbh = cszmbh;
    }

    public String getMqxm() {
        return mqxm;
    }

    public void setMqxm(String mqxm) {
        this.mqxm = mqxm;
    }

    public String getMqzjhm() {
        return mqzjhm;
    }

    public void setMqzjhm(String mqzjhm) {
        this.mqzjhm = mqzjhm;
    }

    public String getXsexm() {
        return xsexm;
    }

    public void setXsexm(String xsexm) {
        this.xsexm = xsexm;
    }

    public String getXsexbbm() {
        return xsexbbm;
    }

    public void setXsexbbm(String xsexbbm) {
        this.xsexbbm = xsexbbm;
    }

    public String getXsexb() {
        return xsexb;
    }

    public void setXsexb(String xsexb) {
        this.xsexb = xsexb;
    }

    public String getCsdq() {
        return csdq;
    }

    public void setCsdq(String csdq) {
        this.csdq = csdq;
    }

    public Date getCssj() {
        return cssj;
    }

    public void setCssj(Date cssj) {
        this.cssj = cssj;
    }

    public String getCsyxzmbh() {
        return csyxzmbh;
    }

    public void setCsyxzmbh(String csyxzmbh) {
        this.csyxzmbh = csyxzmbh;
    }

    public String getFqxm() {
        return fqxm;
    }

    public void setFqxm(String fqxm) {
        this.fqxm = fqxm;
    }

    public String getFqzjhm() {
        return fqzjhm;
    }

    public void setFqzjhm(String fqzjhm) {
        this.fqzjhm = fqzjhm;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
