package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业企业信用记录 (a company's credit record), row of fcjy_cyzt_cyqyxyjl: the company qyid, the record's number
 * among the company's records xyjlbh, who recorded it and when.
 */
@Table(name = "fcjy_cyzt_cyqyxyjl")
public class FcjyCyztCyqyxyjl implements Serializable {

    @Id
    private String xyjlid;

    private String qyid;

    private Long xyjlbh;

    private String jlry;

    private Date jlsj;

    public String getXyjlid() {
        return xyjlid;
    }

    public void setXyjlid(String xyjlid) {
        this.xyjlid = xyjlid;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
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
