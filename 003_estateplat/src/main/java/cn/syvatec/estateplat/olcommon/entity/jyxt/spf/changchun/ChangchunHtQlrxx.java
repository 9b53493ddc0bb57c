/*
 * Holds one rights-holder entry as five strings, and ChangchunSpfHtxx carries a list of these in
 * qlrxx. Nothing here checks, trims or links the values.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.changchun;

/**
 * @Description 权利人信息
 */
public class ChangchunHtQlrxx {
    /**
     * 名称
     */
    private String msr;
    /**
     * 证件号
     */
    private String msrzjh;

    public String getMsr() {
        return msr;
    }

    public void setMsr(String msr) {
        this.msr = msr;
    }

    public String getMsrzjh() {
        return msrzjh;
    }

    public void setMsrzjh(String msrzjh) {
        this.msrzjh = msrzjh;
    }

    /**
     * The fields read by these accessors are declared further down the class. Java resolves field
     * names across the whole class body, so that order has no effect on behaviour.
     */
    public String getMsrzjmc() {
        return msrzjmc;
    }

    public void setMsrzjmc(String msrzjmc) {
        this.msrzjmc = msrzjmc;
    }

    public String getMsrlxdh() {
        return msrlxdh;
    }

    public void setMsrlxdh(String msrlxdh) {
        this.msrlxdh = msrlxdh;
    }

    public String getGyqk() {
        return gyqk;
    }

    public void setGyqk(String gyqk) {
        this.gyqk = gyqk;
    }

    /**
     * 共有情况
     */
    private String gyqk;

    /**
     * 证件名称
     */
    private String msrzjmc;

    private String msrlxdh;
}
