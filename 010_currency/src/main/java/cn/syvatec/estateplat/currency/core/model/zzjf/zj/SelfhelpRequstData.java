package cn.syvatec.estateplat.currency.core.model.zzjf.zj;

/**
 * A self-service payment machine's request (自助缴费机): the business's number (ywh), the payment's state (state: 0, 1 paid) and way (zffs).
 */
public class SelfhelpRequstData {
    private String ywh;
    private String state;
    private String zffs;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZffs() {
        return zffs;
    }

    public void setZffs(String zffs) {
        this.zffs = zffs;
    }
}
