/*
 * Holds the buyer side of a response as five plain strings with matching getters and setters;
 * nothing here checks or converts a value, so each field stays null until a setter or a mapper
 * fills it.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.clfdq;

/**
 * Name, ID number, ID type, phone and address are kept apart as text, and an empty string and a
 * missing value are stored differently, null versus "".
 */
public class ResponseDqClfJyhtBuyerDataEntity {
    private String buyermc;   //买受人
    private String buyerzjh;   //买受人证件号
    private String buyerzjlx;   //买受人证件类型
    private String buyerlxdh;   //买受人联系电话
    private String buyerdz;   //买受人地址

    public String getBuyermc() {
        return buyermc;
    }

    public void setBuyermc(String buyermc) {
        this.buyermc = buyermc;
    }

    public String getBuyerzjh() {
        return buyerzjh;
    }

    public void setBuyerzjh(String buyerzjh) {
        this.buyerzjh = buyerzjh;
    }

    public String getBuyerzjlx() {
        return buyerzjlx;
    }

    public void setBuyerzjlx(String buyerzjlx) {
        this.buyerzjlx = buyerzjlx;
    }

    public String getBuyerlxdh() {
        return buyerlxdh;
    }

    public void setBuyerlxdh(String buyerlxdh) {
        this.buyerlxdh = buyerlxdh;
    }

    public String getBuyerdz() {
        return buyerdz;
    }

    public void setBuyerdz(String buyerdz) {
        this.buyerdz = buyerdz;
    }
}
