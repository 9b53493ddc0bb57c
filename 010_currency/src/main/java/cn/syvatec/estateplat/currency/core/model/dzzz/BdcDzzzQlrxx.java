package cn.syvatec.estateplat.currency.core.model.dzzz;

/**
 * A holder of an e-certificate: name (czzt), ID (czztdm), the ID's kind and its code (czztdmlx, czztdmlxdm).
 */
public class BdcDzzzQlrxx {
    private String czzt;
    private String czztdm;
    private String czztdmlx;
    private String czztdmlxdm;

    public String getCzzt() {
        return czzt;
    }

    public void setCzzt(String czzt) {
        this.czzt = czzt;
    }

    public String getCzztdm() {
        return czztdm;
    }

    public void setCzztdm(String czztdm) {
        this.czztdm = czztdm;
    }

    public String getCzztdmlx() {
        return czztdmlx;
    }

    public void setCzztdmlx(String czztdmlx) {
        this.czztdmlx = czztdmlx;
    }

    public String getCzztdmlxdm() {
        return czztdmlxdm;
    }

    public void setCzztdmlxdm(String czztdmlxdm) {
        this.czztdmlxdm = czztdmlxdm;
    }
}
