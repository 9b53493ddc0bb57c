/*
 * Holds one payment-term row of a contract, keyed by fkfsid and tied to its contract by htid;
 * FklxServiceImpl reads these rows by htid ordered by fklx and saves them one at a time.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A payment term (付款方式) of a sales contract: its kind (fklx 1, 2, 3) and its way (fkfs), row of fcjy_xjspf_mmht_fkfs.
 */
@Table(name = "fcjy_xjspf_mmht_fkfs")
public class FcjyXjspfMmhtFkfs implements Serializable {

    /**
     * Callers may leave fkfsid blank; FklxServiceImpl.saveFcjyXjspfMmhtFkfs fills it in before the
     * row is saved.
     */
    @Id
    private String fkfsid;
    private String htid;
    private String fklx;
    private String fkfs;

    public String getFkfsid() {
        return fkfsid;
    }

    public void setFkfsid(String fkfsid) {
        this.fkfsid = fkfsid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getFklx() {
        return fklx;
    }

    public void setFklx(String fklx) {
        this.fklx = fklx;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }
}
