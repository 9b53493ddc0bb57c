/*
 * Holds one entry of the data list carried by ResponseSpfwqEntity: six String values and two
 * lists, one of ResponseWqBuyerEntity and one of ResponseWqSellerEntity. Each field has a getter
 * and a setter that read and write it directly, with no checks and no defaults, so any value that
 * is never set stays null.
 */
package cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq;

import cn.syvatec.estateplat.olcommon.entity.baxxQuery.ResponseWqBuyerEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.ResponseWqSellerEntity;
import java.util.List;

import java.io.Serializable;

public class ResponseSpfwqDataEntity implements Serializable {
    private String rightsstatus;

    public String getRightsstatus() {
        return rightsstatus;
    }

    public void setRightsstatus(String rightsstatus) {
        this.rightsstatus = rightsstatus;
    }
    private String houseusage;

    public String getHouseusage() {
        return houseusage;
    }

    public void setHouseusage(String houseusage) {
        this.houseusage = houseusage;
    }
    private String houseusagemc;

    public String getHouseusagemc() {
        return houseusagemc;
    }

    public void setHouseusagemc(String houseusagemc) {
        this.houseusagemc = houseusagemc;
    }
    private String housestructure;

    public String getHousestructure() {
        return housestructure;
    }

    public void setHousestructure(String housestructure) {
        this.housestructure = housestructure;
    }
    private String housestructuremc;

    public String getHousestructuremc() {
        return housestructuremc;
    }

    public void setHousestructuremc(String housestructuremc) {
        this.housestructuremc = housestructuremc;
    }
    /**
     * The setter keeps the very list it is given rather than a copy, so later changes by the
     * caller show through getBuyerlist; a null list stays null.
     */
    private List<ResponseWqBuyerEntity> buyerlist;

    public List<ResponseWqBuyerEntity> getBuyerlist() {
        return buyerlist;
    }

    public void setBuyerlist(List<ResponseWqBuyerEntity> buyerlist) {
        this.buyerlist = buyerlist;
    }
    /**
     * Follows the same reference rule as buyerlist: the stored list is the caller's own object,
     * and an unset list is null, not empty.
     */
    private List<ResponseWqSellerEntity> sellerlist;

    public List<ResponseWqSellerEntity> getSellerlist() {
        return sellerlist;
    }

    public void setSellerlist(List<ResponseWqSellerEntity> sellerlist) {
        this.sellerlist = sellerlist;
    }
    private String housecode;

    public String getHousecode() {
        return housecode;
    }

    public void setHousecode(String housecode) {
        this.housecode = housecode;
    }
}
