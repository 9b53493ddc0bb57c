/*
 * Plain bean mapped to table bdc_zlcxsqs, one row per query application keyed by proid, with the
 * applicant's name and phone and an approval state, all as strings.
 */
package cn.syvatec.estateplat.analysis.model;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 自助查询申请书: an application for a query (its project proid), the applicant and the state of its approval.
 */
@Table(name = "bdc_zlcxsqs")
public class BdcZlcxsqs implements Serializable {
    /**
     * proid is the key, and the same value appears in BdcZfcxxx.proid, so the houses found by a
     * query can be matched to their application.
     */
    @Id
    private String proid;
    private String qlrmc;
    private String qlrdh;
    /**
     * The approval state is free text rather than an enum, so any value a caller writes is stored.
     */
    private String sqpzt;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrdh() {
        return qlrdh;
    }

    public void setQlrdh(String qlrdh) {
        this.qlrdh = qlrdh;
    }

    public String getSqpzt() {
        return sqpzt;
    }

    public void setSqpzt(String sqpzt) {
        this.sqpzt = sqpzt;
    }
}
