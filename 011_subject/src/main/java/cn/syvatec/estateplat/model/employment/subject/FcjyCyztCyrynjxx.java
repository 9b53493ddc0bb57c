package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业人员年检信息 (a person's annual check), row of fcjy_cyzt_cyrynjxx: the person number rybh, the check's
 * number among the person's checks rynjbh, its kind rynjlx, who recorded it and when.
 */
@Table(name = "fcjy_cyzt_cyrynjxx")
public class FcjyCyztCyrynjxx implements Serializable {

    @Id
    private String rynjid;

    private String rybh;

    private Long rynjbh;

    private String rynjlx;

    private String jlry;

    private Date jlsj;

    public String getRynjid() {
        return rynjid;
    }

    public void setRynjid(String rynjid) {
        this.rynjid = rynjid;
    }

    public String getRybh() {
        return rybh;
    }

    public void setRybh(String rybh) {
        this.rybh = rybh;
    }

    public Long getRynjbh() {
        return rynjbh;
    }

    public void setRynjbh(Long rynjbh) {
        this.rynjbh = rynjbh;
    }

    public String getRynjlx() {
        return rynjlx;
    }

    public void setRynjlx(String rynjlx) {
        this.rynjlx = rynjlx;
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
