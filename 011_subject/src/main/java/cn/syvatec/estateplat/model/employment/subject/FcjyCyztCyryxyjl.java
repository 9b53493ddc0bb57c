package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业人员信用记录 (a person's credit record), row of fcjy_cyzt_cyryxyjl: the person ryid, the record's number
 * among the person's records xyjlbh, who recorded it and when.
 */
@Table(name = "fcjy_cyzt_cyryxyjl")
public class FcjyCyztCyryxyjl implements Serializable {

    @Id
    private String xyjlid;

    private String ryid;

    private Long xyjlbh;

    private String jlry;

    private Date jlsj;

    public String getXyjlid() {
        return xyjlid;
    }

    public void setXyjlid(String xyjlid) {
        this.xyjlid = xyjlid;
    }

    public String getRyid() {
        return ryid;
    }

    public void setRyid(String ryid) {
        this.ryid = ryid;
    }

    public Long getXyjlbh() {
        return xyjlbh;
    }

    public void setXyjlbh(Long xyjlbh) {
        this.xyjlbh = xyjlbh;
    }

    public String getJlry() {
        return jlry;
    }

    public void setJlry(String jlry) {
        this.jlry = jlry;
    }

    public Date getJlsj() {
        return jlsj;
    }

    public void setJlsj(Date jlsj) {
        this.jlsj = jlsj;
    }
}
