/*
 * Carries one row of table bdc_zd_yhdz as a plain Serializable bean. Every field is private and
 * reached only through its public getter and setter, and no setter checks its input, so any field
 * may be null or empty until it is set. The id field, marked @Id, is the key column a persistence
 * mapper uses to find, update or delete the row, and the other fields are ordinary columns.
 */
package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行字典: 银行及其支行
 */
@Table(name = "bdc_zd_yhdz")
public class BdcZdYhdz implements Serializable {
    /**
     * Primary key of the row. No generation strategy is declared on it, so its value is whatever
     * the caller sets before the row is written.
     */
    @Id
    private String id;
    private String bankname;
    /**
     * bankname and subbankname are separate columns, and nothing in this class ties a subbankname
     * to a particular bankname.
     */
    private String subbankname;
    /**
     * Declared as Integer, not int, so it holds null when the column has no value; code that
     * unboxes it must check for null first.
     */
    private Integer xh;
    private String subzzjgdm;
    private String dh;
    private String lzrmc;
    private String lzrzjh;
    private String lzrsfzjzl;
    private String fdfzr;
    private String zzjgdm;
    private String dlgjj;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getSubbankname() {
        return subbankname;
    }

    public void setSubbankname(String subbankname) {
        this.subbankname = subbankname;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public String getSubzzjgdm() {
        return subzzjgdm;
    }

    public void setSubzzjgdm(String subzzjgdm) {
        this.subzzjgdm = subzzjgdm;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getLzrmc() {
        return lzrmc;
    }

    public void setLzrmc(String lzrmc) {
        this.lzrmc = lzrmc;
    }

    public String getLzrzjh() {
        return lzrzjh;
    }

    public void setLzrzjh(String lzrzjh) {
        this.lzrzjh = lzrzjh;
    }

    public String getLzrsfzjzl() {
        return lzrsfzjzl;
    }

    public void setLzrsfzjzl(String lzrsfzjzl) {
        this.lzrsfzjzl = lzrsfzjzl;
    }

    public String getFdfzr() {
        return fdfzr;
    }

    public void setFdfzr(String fdfzr) {
        this.fdfzr = fdfzr;
    }

    public String getZzjgdm() {
        return zzjgdm;
    }

    public void setZzjgdm(String zzjgdm) {
        this.zzjgdm = zzjgdm;
    }

    public String getDlgjj() {
        return dlgjj;
    }

    public void setDlgjj(String dlgjj) {
        this.dlgjj = dlgjj;
    }
}
