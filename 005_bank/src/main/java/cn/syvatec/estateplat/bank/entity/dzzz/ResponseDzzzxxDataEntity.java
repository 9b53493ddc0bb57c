package cn.syvatec.estateplat.bank.entity.dzzz;

import java.io.Serializable;

/**
 * 电子证照接口报文: ResponseDzzzxxDataEntity, a certificate found (its mark zzbs, its name zzmc)
 */
public class ResponseDzzzxxDataEntity implements Serializable {
    private String zzbs;
    private String zzmc;

    public String getZzbs() {
        return zzbs;
    }

    public void setZzbs(String zzbs) {
        this.zzbs = zzbs;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }
}
