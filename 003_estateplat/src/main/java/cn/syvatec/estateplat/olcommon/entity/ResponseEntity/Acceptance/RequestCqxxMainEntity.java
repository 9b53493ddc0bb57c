/*
 * Carries two strings, xmid and xzqydm, as a small bean with plain accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

public class RequestCqxxMainEntity {
    private String xmid;
    private String xzqydm;

    public String getXzqydm() {
        return xzqydm;
    }

    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    /**
     * Prints only xmid and leaves xzqydm out of the text. For example, xmid "12" gives
     * RequestCqxxMainEntity{xmid='12'}.
     */
    @Override
    public String toString() {
        return "RequestCqxxMainEntity{" +
                "xmid='" + xmid + '\'' +
                '}';
    }
}
