package cn.syvatec.estateplat.currency.core.model.hlw.initv2;

/**
 * The content of a material of an online application (材料内容): a file's name, its address, or its bytes as
 * Base64 (perhaps after a "data:...," prefix).
 */
public class Clnr {
    private String fjmc;
    private String fjurl;
    private String bytes;

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    public String getFjurl() {
        return fjurl;
    }

    public void setFjurl(String fjurl) {
        this.fjurl = fjurl;
    }

    public String getBytes() {
        return bytes;
    }

    public void setBytes(String bytes) {
        this.bytes = bytes;
    }
}
