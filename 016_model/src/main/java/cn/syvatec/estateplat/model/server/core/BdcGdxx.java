package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 归档信息 (bdc_gdxx): a project's record in the archive, its archive number daid (004_analysis reads it), made when
 * 021_server's archive management posts the project (ArchivePostService).
 */
@Table(name = "bdc_gdxx")
public class BdcGdxx implements Serializable {
    @Id
    private String gdxxid;
    private String xmid;
    private String daid;

    public String getGdxxid() {
        return gdxxid;
    }

    public void setGdxxid(String gdxxid) {
        this.gdxxid = gdxxid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getDaid() {
        return daid;
    }

    public void setDaid(String daid) {
        this.daid = daid;
    }
}
