/*
 * Carries lzrzjzl, lzrzjzlmc, lzrzjzldm and sqid as strings with pass-through accessors, and forms
 * one entry of the wlxx list in RequestInitSqxxData.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestInitWlxxDataEntity implements Serializable {
    private String lzrzjzl;
    private String lzrzjzlmc;
    private String sqid;

    public String getLzrzjzl() {
        return lzrzjzl;
    }

    public void setLzrzjzl(String lzrzjzl) {
        this.lzrzjzl = lzrzjzl;
    }

    public String getLzrzjzlmc() {
        return lzrzjzlmc;
    }

    public void setLzrzjzlmc(String lzrzjzlmc) {
        this.lzrzjzlmc = lzrzjzlmc;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }
    /**
     * This field is declared late in the class but is still independent of lzrzjzl and lzrzjzlmc,
     * and setting one leaves the others as they were.
     */
    private String lzrzjzldm;

    public String getLzrzjzldm() {
        return lzrzjzldm;
    }

    public void setLzrzjzldm(String lzrzjzldm) {
        this.lzrzjzldm = lzrzjzldm;
    }
}
