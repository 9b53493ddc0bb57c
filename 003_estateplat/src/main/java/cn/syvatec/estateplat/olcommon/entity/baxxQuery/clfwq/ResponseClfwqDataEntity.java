/*
 * Holds one record of the data list in ResponseClfwqEntity: houseusage with houseusagemc, a
 * housecode, and a buyerlist and sellerlist of ResponseWqBuyerEntity and ResponseWqSellerEntity.
 * Every accessor reads or writes its field directly, so the lists are shared by reference and stay
 * null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq;

import cn.syvatec.estateplat.olcommon.entity.baxxQuery.ResponseWqBuyerEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.ResponseWqSellerEntity;
import java.util.List;

import java.io.Serializable;

public class ResponseClfwqDataEntity implements Serializable {
    private String houseusage;

    public String getHouseusage() {
        return houseusage;
    }

    public void setHouseusage(String houseusage) {
        this.houseusage = houseusage;
    }
    /**
     * Buyers and sellers are kept in separate lists, with no link between positions in one list
     * and positions in the other, and nothing requires the two lists to be the same size.
     */
    private List<ResponseWqBuyerEntity> buyerlist;

    public List<ResponseWqBuyerEntity> getBuyerlist() {
        return buyerlist;
    }

    public void setBuyerlist(List<ResponseWqBuyerEntity> buyerlist) {
        this.buyerlist = buyerlist;
    }
    private List<ResponseWqSellerEntity> sellerlist;

    public List<ResponseWqSellerEntity> getSellerlist() {
        return sellerlist;
    }

    public void setSellerlist(List<ResponseWqSellerEntity> sellerlist) {
        this.sellerlist = sellerlist;
    }
    private String houseusagemc;

    public String getHouseusagemc() {
        return houseusagemc;
    }

    public void setHouseusagemc(String houseusagemc) {
        this.houseusagemc = houseusagemc;
    }
    private String housecode;

    public String getHousecode() {
        return housecode;
    }

    public void setHousecode(String housecode) {
        this.housecode = housecode;
    }
}
