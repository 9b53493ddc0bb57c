/*
 * Mirrors ResponseWqBuyerEntity on the other side: sellerauthtype and its sellerauthtypemc twin,
 * kept in the sellerlist of ResponseClfwqDataEntity. The two strings are set separately, so
 * nothing keeps them matched.
 */
package cn.syvatec.estateplat.olcommon.entity.baxxQuery;

import java.io.Serializable;

public class ResponseWqSellerEntity implements Serializable {
    private String sellerauthtype;

    public String getSellerauthtype() {
        return sellerauthtype;
    }

    public void setSellerauthtype(String sellerauthtype) {
        this.sellerauthtype = sellerauthtype;
    }
    private String sellerauthtypemc;

    public String getSellerauthtypemc() {
        return sellerauthtypemc;
    }

    public void setSellerauthtypemc(String sellerauthtypemc) {
        this.sellerauthtypemc = sellerauthtypemc;
    }
}
