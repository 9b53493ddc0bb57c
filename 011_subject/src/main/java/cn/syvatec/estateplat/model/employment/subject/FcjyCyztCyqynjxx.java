package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业企业年检信息 (a company's annual check), row of fcjy_cyzt_cyqynjxx: the company number qybh, the check's
 * number among the company's checks qynjbh, its kind qynjlx, who recorded it and when.
 */
@Table(name = "fcjy_cyzt_cyqynjxx")
public class FcjyCyztCyqynjxx implements Serializable {

    @Id
    private String qynjid;

    private Long qybh;

    private Long qynjbh;

    private String qynjlx;

    private String jlry;

    private Date jlsj;

    public String getQynjid() {
        return qynjid;
    }

    public void setQynjid(String qynjid) {
        this.qynjid = qynjid;
    }

    public Long getQybh() {
        return qybh;
    }

    public void setQybh(Long qybh) {
        this.qybh = qybh;
    }

    public Long getQynjbh() {
        return qynjbh;
    }

    public void setQynjbh(Long qynjbh) {
        this.qynjbh = qynjbh;
    }

    public String getQynjlx() {
        return qynjlx;
    }

    public void setQynjlx(String qynjlx) {
        this.qynjlx = qynjlx;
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
