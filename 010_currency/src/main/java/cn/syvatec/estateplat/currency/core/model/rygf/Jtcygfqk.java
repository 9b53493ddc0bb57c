package cn.syvatec.estateplat.currency.core.model.rygf;

/**
 * A house a family member owns: the holders' ID numbers and names, the location, the certificate
 */
public class Jtcygfqk {
    private String jtcyzjh;
    private String jtcymc;
    private String fwzl;
    private String cqzh;

    public String getJtcyzjh() {
        return jtcyzjh;
    }

    public void setJtcyzjh(String jtcyzjh) {
        this.jtcyzjh = jtcyzjh;
    }

    public String getJtcymc() {
        return jtcymc;
    }

    public void setJtcymc(String jtcymc) {
        this.jtcymc = jtcymc;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }
}
