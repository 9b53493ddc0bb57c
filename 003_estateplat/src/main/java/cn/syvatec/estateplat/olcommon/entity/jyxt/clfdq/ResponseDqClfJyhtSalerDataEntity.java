/*
 * Holds the seller side of a response as five plain strings with matching getters and setters;
 * nothing here checks or converts a value, so each field stays null until a setter or a mapper
 * fills it.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.clfdq;

/**
 * Name, ID number, ID type, phone and address are kept apart as text, and an empty string and a
 * missing value are stored differently, null versus "".
 */
public class ResponseDqClfJyhtSalerDataEntity {
    private String salermc;   //卖受人
    private String salerzjh;   //卖受人证件号
    private String salerzjlx;   //卖受人证件类型
    private String salerlxdh;   //卖受人联系电话
    private String salerdz;   //卖受人地址

    public String getSalermc() {
        return salermc;
    }

    public void setSalermc(String salermc) {
        this.salermc = salermc;
    }

    public String getSalerzjh() {
        return salerzjh;
    }

    public void setSalerzjh(String salerzjh) {
        this.salerzjh = salerzjh;
    }

    public String getSalerzjlx() {
        return salerzjlx;
    }

    public void setSalerzjlx(String salerzjlx) {
        this.salerzjlx = salerzjlx;
    }

    public String getSalerlxdh() {
        return salerlxdh;
    }

    public void setSalerlxdh(String salerlxdh) {
        this.salerlxdh = salerlxdh;
    }

    public String getSalerdz() {
        return salerdz;
    }

    public void setSalerdz(String salerdz) {
        this.salerdz = salerdz;
    }
}
