package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 电子证照签发记录: a certificate's signing by the e-certificate system (its certificate zsid, the e-certificate's
 * mark zzbs, the error of the last try), when it was signed (qfsj) and when its PDF was fetched (xzsj).
 */
@Table(name = "bdc_dzzzqf")
public class BdcDzzzqf implements Serializable {
    @Id
    private String zsid;
    private String zzbs;
    private String errormsg;
    private Date qfsj;
    private Date xzsj;

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }

    public String getZzbs() {
        return zzbs;
    }

    public void setZzbs(String zzbs) {
        this.zzbs = zzbs;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public Date getQfsj() {
        return qfsj;
    }

    public void setQfsj(Date qfsj) {
        this.qfsj = qfsj;
    }

    public Date getXzsj() {
        return xzsj;
    }

    public void setXzsj(Date xzsj) {
        this.xzsj = xzsj;
    }
}
