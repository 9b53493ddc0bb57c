/*
 * Maps table gx_yh_ygxx through JPA annotations with key qlid and two more String columns, ywid
 * and gyfs, the same three fields GxYhCqxx opens with.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 预告信息
 */
@Table(name = "gx_yh_ygxx")
public class GxYhYgxx implements Serializable {
    @Id
    private String qlid;
    /**
     * An ordinary column here; only qlid is the key.
     */
    private String ywid;
    private String gyfs;

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }
}
