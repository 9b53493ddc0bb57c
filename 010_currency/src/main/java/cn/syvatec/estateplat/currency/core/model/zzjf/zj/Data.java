package cn.syvatec.estateplat.currency.core.model.zzjf.zj;

/**
 * A payment order as the self-service payment machine shows it: the business's number, its registration's date (shrq), the item, payer, payee, amount due (ysje) and state.
 */
public class Data {
    private String ywh;
    private String shrq;
    private String jfxm;
    private String jfry;
    private String skfmc;
    private Double ysje;
    private String state;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getShrq() {
        return shrq;
    }

    public void setShrq(String shrq) {
        this.shrq = shrq;
    }

    public String getJfxm() {
        return jfxm;
    }

    public void setJfxm(String jfxm) {
        this.jfxm = jfxm;
    }

    public String getJfry() {
        return jfry;
    }

    public void setJfry(String jfry) {
        this.jfry = jfry;
    }

    public String getSkfmc() {
        return skfmc;
    }

    public void setSkfmc(String skfmc) {
        this.skfmc = skfmc;
    }

    public Double getYsje() {
        return ysje;
    }

    public void setYsje(Double ysje) {
        this.ysje = ysje;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
