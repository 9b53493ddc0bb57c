package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业人员证书 (a person's certificate), row of fcjy_cyzt_cyryzs: the person (ryid, name xm, gender xb), the post
 * gwzw and employer gzdw, the state zszt (1 有效, 2 注销), the date of issue and the date of training pxrq.
 */
@Table(name = "fcjy_cyzt_cyryzs")
public class FcjyCyztCyryzs implements Serializable {

    @Id
    private String zsid;

    private String ryid;

    private String xm;

    private String xb;

    private String gwzw;

    private String gzdw;

    private String zszt;

    private Date fzrq;

    private Date pxrq;

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }

    public String getRyid() {
        return ryid;
    }

    public void setRyid(String ryid) {
        this.ryid = ryid;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getGwzw() {
        return gwzw;
    }

    public void setGwzw(String gwzw) {
        this.gwzw = gwzw;
    }

    public String getGzdw() {
        return gzdw;
    }

    public void setGzdw(String gzdw) {
        this.gzdw = gzdw;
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

    public Date getPxrq() {
        return pxrq;
    }

    public void setPxrq(Date pxrq) {
        this.pxrq = pxrq;
    }
}
