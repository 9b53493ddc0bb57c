package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;

/**
 * Base of the filing snapshots (备案) of a contract's records: each snapshot row has its own id (baid), the
 * contract it copies (bahtid = the contract's htid) and the snapshot's sequence number (basxh, the latest
 * is the highest).
 */
public class FcjyXjspfBaParent implements Serializable {

    @Id
    private String baid;

    private String bahtid;

    private Integer basxh;

    public String getBaid() {
        return baid;
    }

    public void setBaid(String baid) {
        this.baid = baid;
    }

    public String getBahtid() {
        return bahtid;
    }

    public void setBahtid(String bahtid) {
        this.bahtid = bahtid;
    }

    public Integer getBasxh() {
        return basxh;
    }

    public void setBasxh(Integer basxh) {
        this.basxh = basxh;
    }
}
