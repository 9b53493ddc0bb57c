package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 债务人信息: a mortgagee's debtor (the mortgagor's name).
 */
public class YhZwrxx {
    private String zwrmc;

    public String getZwrmc() {
        return zwrmc;
    }

    public void setZwrmc(String zwrmc) {
        this.zwrmc = zwrmc;
    }
}
