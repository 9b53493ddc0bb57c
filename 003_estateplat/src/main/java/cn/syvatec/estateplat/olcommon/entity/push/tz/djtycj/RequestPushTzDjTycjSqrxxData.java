/*
 * Describes one entry of the sqrxx list in RequestPushTzDjTycjckData through twelve String fields
 * with hand-written accessors. The fields form a qlr group and a dlr group with the same shape
 * (mc, zjlx, zjhm and a phone-style lxdh field), plus gyfs and gyfe. There is no equals or
 * hashCode override, so two instances holding the same values are still unequal under equals,
 * unlike the @Data types beside it.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;

public class RequestPushTzDjTycjSqrxxData implements Serializable {

    private String qlrmc;

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    private String qlrzjlx;

    public String getQlrzjlx() {
        return qlrzjlx;
    }

    public void setQlrzjlx(String qlrzjlx) {
        this.qlrzjlx = qlrzjlx;
    }

    private String qlrzjhm;

    public String getQlrzjhm() {
        return qlrzjhm;
    }

    public void setQlrzjhm(String qlrzjhm) {
        this.qlrzjhm = qlrzjhm;
    }

    private String qlrzl;

    public String getQlrzl() {
        return qlrzl;
    }

    public void setQlrzl(String qlrzl) {
        this.qlrzl = qlrzl;
    }

    private String qlrxz;

    public String getQlrxz() {
        return qlrxz;
    }

    public void setQlrxz(String qlrxz) {
        this.qlrxz = qlrxz;
    }

    private String gyfs;

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    /**
     * Held as free text; nothing in this class checks its format or ties it to gyfs.
     */
    private String gyfe;

    public String getGyfe() {
        return gyfe;
    }

    public void setGyfe(String gyfe) {
        this.gyfe = gyfe;
    }

    private String lxdh;

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    /**
     * The dlr fields are stored independently of the qlr fields; setting one group never fills or
     * clears the other.
     */
    private String dlrmc;

    public String getDlrmc() {
        return dlrmc;
    }

    public void setDlrmc(String dlrmc) {
        this.dlrmc = dlrmc;
    }

    private String dlrzjlx;

    public String getDlrzjlx() {
        return dlrzjlx;
    }

    public void setDlrzjlx(String dlrzjlx) {
        this.dlrzjlx = dlrzjlx;
    }

    private String dlrzjhm;

    public String getDlrzjhm() {
        return dlrzjhm;
    }

    public void setDlrzjhm(String dlrzjhm) {
        this.dlrzjhm = dlrzjhm;
    }

    private String dlrlxdh;

    public String getDlrlxdh() {
        return dlrlxdh;
    }

    public void setDlrlxdh(String dlrlxdh) {
        this.dlrlxdh = dlrlxdh;
    }
}
