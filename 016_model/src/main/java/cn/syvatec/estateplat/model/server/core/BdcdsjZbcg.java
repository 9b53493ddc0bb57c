/*
 * Persistent record for the BDCDSJ_ZBCG table with cgid as its @Id key, a string zbmc and a Date
 * zbscsj, each held in a plain field behind an unchecked getter and setter.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "BDCDSJ_ZBCG")
public class BdcdsjZbcg {

    @Id
    private String cgid;
    private String zbmc;
    private Date zbscsj;

    public String getCgid() {
        return cgid;
    }

    public void setCgid(String cgid) {
        this.cgid = cgid;
    }

    public String getZbmc() {
        return zbmc;
    }

    public void setZbmc(String zbmc) {
        this.zbmc = zbmc;
    }

    /**
     * The stored Date is returned itself, so mutating it changes this record.
     */
    public Date getZbscsj() {
        return zbscsj;
    }

    public void setZbscsj(Date zbscsj) {
        this.zbscsj = zbscsj;
    }
}
