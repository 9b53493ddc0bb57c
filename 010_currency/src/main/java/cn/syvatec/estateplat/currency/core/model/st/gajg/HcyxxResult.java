package cn.syvatec.estateplat.currency.core.model.st.gajg;

/**
 * A member of a household as the public security answers it (户成员): name, ID number, relation to the head of the
 * household, the household's address.
 */
public class HcyxxResult {
    private String xm;
    private String zjhm;
    private String yhzgx;
    private String hjdz;

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getYhzgx() {
        return yhzgx;
    }

    public void setYhzgx(String yhzgx) {
        this.yhzgx = yhzgx;
    }

    public String getHjdz() {
        return hjdz;
    }

    public void setHjdz(String hjdz) {
        this.hjdz = hjdz;
    }
}
