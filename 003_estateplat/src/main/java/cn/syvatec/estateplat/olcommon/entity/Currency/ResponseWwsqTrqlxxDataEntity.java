package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

public class ResponseWwsqTrqlxxDataEntity implements Serializable {
    private String fwyt;
    private String fwytmc;
    private String gyqkdm;
    private String gyqkmc;

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getFwytmc() {
        return fwytmc;
    }

    public void setFwytmc(String fwytmc) {
        this.fwytmc = fwytmc;
    }

    public String getGyqkdm() {
        return gyqkdm;
    }

    public void setGyqkdm(String gyqkdm) {
        this.gyqkdm = gyqkdm;
    }

    public String getGyqkmc() {
        return gyqkmc;
    }

    public void setGyqkmc(String gyqkmc) {
        this.gyqkmc = gyqkmc;
    }
}
