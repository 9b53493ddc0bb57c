package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业企业证书 (a company's certificate), row of fcjy_cyzt_cyqyzs: the company (qyid, and its number and name as
 * copied from its basic information), the state zszt (1 有效, 2 注销), the date of issue and the term of validity.
 */
@Table(name = "fcjy_cyzt_cyqyzs")
public class FcjyCyztCyqyzs implements Serializable {

    @Id
    private String zsid;

    private String qyid;

    private Long qybh;

    private String qymc;

    private String zszt;

    private Date fzrq;

    private Date yxqqssj;

    private Date yxqjssj;

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public Long getQybh() {
        return qybh;
    }

    public void setQybh(Long qybh) {
        this.qybh = qybh;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getZszt() {
        return zszt;
    }

    public void setZszt(String zszt) {
        this.zszt = zszt;
    }

    public Date getFzrq() {
        return fzrq;
    }

    public void setFzrq(Date fzrq) {
        this.fzrq = fzrq;
    }

    public Date getYxqqssj() {
        return yxqqssj;
    }

    public void setYxqqssj(Date yxqqssj) {
        this.yxqqssj = yxqqssj;
    }

    public Date getYxqjssj() {
        return yxqjssj;
    }

    public void setYxqjssj(Date yxqjssj) {
        this.yxqjssj = yxqjssj;
    }
}
