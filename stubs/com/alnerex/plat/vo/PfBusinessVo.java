package com.alnerex.plat.vo;

/**
 * Stand-in for the maker's platform value com.alnerex.plat.vo.PfBusinessVo: a business that workflow
 * definitions belong to (table pf_business).
 */
public class PfBusinessVo {

    private String businessId;
    private String businessName;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
