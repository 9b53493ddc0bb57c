package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 承包经营权 (an old contracted land right), with the fields 015_form's GdCqServiceImpl carries over to the
 * register's right: the sharing of the contract, its term, the land's nature, the way of farming, the crop, the yield
 * and the contracted area.
 */
@Table(name = "gd_cq")
public class GdCq implements Serializable {
    @Id
    private String cqid;
    private String cdgyqk;
    private Date qlksrq;
    private Date qljsrq;
    private String tdsuqxz;
    private String yzyfs;
    private String cyzl;
    private Double syzcl;
    private Double cbmj;

    public String getCqid() {
        return cqid;
    }

    public void setCqid(String cqid) {
        this.cqid = cqid;
    }

    public String getCdgyqk() {
        return cdgyqk;
    }

    public void setCdgyqk(String cdgyqk) {
        this.cdgyqk = cdgyqk;
    }

    public Date getQlksrq() {
        return qlksrq;
    }

    public void setQlksrq(Date qlksrq) {
        this.qlksrq = qlksrq;
    }

    public Date getQljsrq() {
        return qljsrq;
    }

    public void setQljsrq(Date qljsrq) {
        this.qljsrq = qljsrq;
    }

    public String getTdsuqxz() {
        return tdsuqxz;
    }

    public void setTdsuqxz(String tdsuqxz) {
        this.tdsuqxz = tdsuqxz;
    }

    public String getYzyfs() {
        return yzyfs;
    }

    public void setYzyfs(String yzyfs) {
        this.yzyfs = yzyfs;
    }

    public String getCyzl() {
        return cyzl;
    }

    public void setCyzl(String cyzl) {
        this.cyzl = cyzl;
    }

    public Double getSyzcl() {
        return syzcl;
    }

    public void setSyzcl(Double syzcl) {
        this.syzcl = syzcl;
    }

    public Double getCbmj() {
        return cbmj;
    }

    public void setCbmj(Double cbmj) {
        this.cbmj = cbmj;
    }
}
