/*
 * Holds fjmc, fjurl and bytes, all Strings, through plain accessors. bytes is text rather than a
 * byte array, so whatever encoding its content uses is up to the code that fills it, and nothing
 * here decodes it.
 */
package cn.syvatec.estateplat.olcommon.entity.wwquery;

import java.io.Serializable;

public class ResponseFjxxClnr implements Serializable {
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
