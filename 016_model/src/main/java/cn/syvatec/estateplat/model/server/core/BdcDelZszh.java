package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 删除证号: a certificate number issued and later deleted, which is not issued again.
 */
@Table(name = "bdc_del_zszh")
public class BdcDelZszh implements Serializable {
    @Id
    private String zszhid;
    private String bdcqzh;

    public String getZszhid() {
        return zszhid;
    }

    public void setZszhid(String zszhid) {
        this.zszhid = zszhid;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }
}
