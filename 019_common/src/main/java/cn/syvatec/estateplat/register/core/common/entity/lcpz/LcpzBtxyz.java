/*
 * JPA entity for table lcpz_btxyz: each row ties a verification record to an mxid and its
 * verification string, read and written through plain getters and setters.
 */
package cn.syvatec.estateplat.register.core.common.entity.lcpz;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "lcpz_btxyz")
public class LcpzBtxyz {
    //验证id
    @Id
    private String yzid;
    //不通项id
    private String mxid;
    //验证串
    private String yzxx;

    public String getYzid() {
        return yzid;
    }

    public void setYzid(String yzid) {
        this.yzid = yzid;
    }

    public String getMxid() {
        return mxid;
    }

    public void setMxid(String mxid) {
        this.mxid = mxid;
    }

    public String getYzxx() {
        return yzxx;
    }

    public void setYzxx(String yzxx) {
        this.yzxx = yzxx;
    }
}
