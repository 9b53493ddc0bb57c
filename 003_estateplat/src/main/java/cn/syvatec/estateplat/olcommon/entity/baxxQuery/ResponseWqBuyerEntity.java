/*
 * Holds buyerauthtype and its buyerauthtypemc twin, each with a plain accessor;
 * ResponseClfwqDataEntity keeps these in its buyerlist. The two strings are set separately, so
 * nothing keeps them matched.
 */
package cn.syvatec.estateplat.olcommon.entity.baxxQuery;

import java.io.Serializable;

public class ResponseWqBuyerEntity implements Serializable {
    private String buyerauthtype;

    public String getBuyerauthtype() {
        return buyerauthtype;
    }

    public void setBuyerauthtype(String buyerauthtype) {
        this.buyerauthtype = buyerauthtype;
    }
    private String buyerauthtypemc;

    public String getBuyerauthtypemc() {
        return buyerauthtypemc;
    }

    public void setBuyerauthtypemc(String buyerauthtypemc) {
        this.buyerauthtypemc = buyerauthtypemc;
    }
}
