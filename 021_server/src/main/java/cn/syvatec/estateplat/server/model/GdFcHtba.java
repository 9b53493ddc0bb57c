/*
 * Plain entity mapped through javax.persistence annotations to the gd_fc_htba table. It holds a
 * house id, the seller and buyer names, and each party's certificate number, each exposed through
 * plain getters and setters.
 */
package cn.syvatec.estateplat.server.model;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * gd_fc_htba 合同备案表
 */
@Table(name = "gd_fc_htba")
public class GdFcHtba {

    @Id
    private String id;
    /**
     * 房屋id
     */
    private String fwid;
    /**
     * 卖方
     */
    private String seller;
    /**
     * 卖方证件号
     */
    private String sellerzjh;
    /**
     * 买方
     */
    private String buyer;
    /**
     * 买方证件号
     */
    private String buyerzjh;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFwid() {
        return fwid;
    }

    public void setFwid(String fwid) {
        this.fwid = fwid;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSellerzjh() {
        return sellerzjh;
    }

    public void setSellerzjh(String sellerzjh) {
        this.sellerzjh = sellerzjh;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getBuyerzjh() {
        return buyerzjh;
    }

    public void setBuyerzjh(String buyerzjh) {
        this.buyerzjh = buyerzjh;
    }

}
