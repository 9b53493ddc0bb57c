package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行字典: 银行及其支行
 */
@Table(name = "bdc_zd_yhdz")
public class BdcZdYhdz implements Serializable {
    @Id
    private String id;
    private String bankname;
    private String subbankname;
    private Integer xh;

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
}
