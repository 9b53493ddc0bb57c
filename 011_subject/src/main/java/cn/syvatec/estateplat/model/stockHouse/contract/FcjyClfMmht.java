package cn.syvatec.estateplat.model.stockHouse.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 存量房买卖合同 (a sale contract of an existing house), row of fcjy_clf_mmht: its number htbh and state htzt.
 */
@Table(name = "fcjy_clf_mmht")
public class FcjyClfMmht implements Serializable {

    @Id
    private String htid;

    private String htbh;

    private String htzt;

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getHtzt() {
        return htzt;
    }

    public void setHtzt(String htzt) {
        this.htzt = htzt;
    }
}
