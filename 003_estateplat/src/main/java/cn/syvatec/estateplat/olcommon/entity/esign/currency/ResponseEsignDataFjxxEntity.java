/*
 * Pairs an attachment id and name with the attachment content as a Base64 string, stored
 * unchecked.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.currency;

public class ResponseEsignDataFjxxEntity {
    private String fjid;
    private String base64;
    private String fjmc;

    public String getFjid() {
        return fjid;
    }

    public void setFjid(String fjid) {
        this.fjid = fjid;
    }

    public String getBase64() {
        return base64;
    }

    /**
     * No decoding or validation happens here; the string is kept exactly as passed.
     */
    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }
}
