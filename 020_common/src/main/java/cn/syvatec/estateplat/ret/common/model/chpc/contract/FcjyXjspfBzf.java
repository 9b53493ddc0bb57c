/*
 * Holds a row key bzfid marked @Id plus three String columns. Every accessor reads or writes its
 * field directly, and nothing is validated or derived, so a lookup by any column matches exactly
 * the text that was stored.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 保障房 (subsidised housing) contract row of fcjy_xjspf_bzf, looked up by id, contract code, buyer code
 * and contract status.
 */
@Table(name = "fcjy_xjspf_bzf")
public class FcjyXjspfBzf implements Serializable {

    @Id
    private String bzfid;

    private String compactCode;

    private String buyerCode;

    /**
     * htzt is free text. Any status value or null is accepted and simply overwrites the previous
     * one.
     */
    private String htzt;

    public String getBzfid() {
        return bzfid;
    }

    public void setBzfid(String bzfid) {
        this.bzfid = bzfid;
    }

    public String getCompactCode() {
        return compactCode;
    }

    public void setCompactCode(String compactCode) {
        this.compactCode = compactCode;
    }

    public String getBuyerCode() {
        return buyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }

    public String getHtzt() {
        return htzt;
    }

    public void setHtzt(String htzt) {
        this.htzt = htzt;
    }
}
