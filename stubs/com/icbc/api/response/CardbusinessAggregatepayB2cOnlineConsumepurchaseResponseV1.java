package com.icbc.api.response;

import com.icbc.api.IcbcResponse;

/**
 * Stand-in for the ICBC API SDK's answer of an online aggregate payment (the SDK is not on an open registry): the
 * merchant the order was placed with.
 */
public class CardbusinessAggregatepayB2cOnlineConsumepurchaseResponseV1 extends IcbcResponse {

    private String mer_id;

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }
}
