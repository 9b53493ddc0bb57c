package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业企业人员关系 (a person working for a company), row of fcjy_cyzt_cyqyryglgx: the company qyid, the person
 * ryid, the post zqyzzw, whether it is in force (sfyx 1/2), and the times of joining and leaving.
 */
@Table(name = "fcjy_cyzt_cyqyryglgx")
public class FcjyCyztCyqyryglgx implements Serializable {

    @Id
    private String gxid;

    private String qyid;

    private String ryid;

    private String zqyzzw;

    private String sfyx;

    private Date jrqysj;

    private Date lkqysj;

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getRyid() {
        return ryid;
    }

    public void setRyid(String ryid) {
        this.ryid = ryid;
    }

    public String getZqyzzw() {
        return zqyzzw;
    }

    public void setZqyzzw(String zqyzzw) {
        this.zqyzzw = zqyzzw;
    }

    public String getSfyx() {
        return sfyx;
    }

    public void setSfyx(String sfyx) {
        this.sfyx = sfyx;
    }

    public Date getJrqysj() {
        return jrqysj;
    }

    public void setJrqysj(Date jrqysj) {
        this.jrqysj = jrqysj;
    }

    public Date getLkqysj() {
        return lkqysj;
    }

    public void setLkqysj(Date lkqysj) {
        this.lkqysj = lkqysj;
    }
}
