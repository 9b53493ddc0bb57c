/*
 * Groups two String indexes, a bdcdyh and a raw byte array hst; with no @Table or @Id it has no
 * table mapping of its own, and it is not Serializable.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

public class BdcHst {
    private String fwHstIndex  ;
    private String fwHsIndex ;
    private byte hst []  ;
    private String bdcdyh ;

    public String getFwHsIndex() {
        return fwHsIndex;
    }

    public void setFwHsIndex(String fwHsIndex) {
        this.fwHsIndex = fwHsIndex;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this object's bytes;
     * setHst likewise keeps the caller's array rather than a copy.
     */
    public byte[] getHst() {
        return hst;
    }

    public void setHst(byte[] hst) {
        this.hst = hst;
    }

    public String getFwHstIndex() {
        return fwHstIndex;
    }

    public void setFwHstIndex(String fwHstIndex) {
        this.fwHstIndex = fwHstIndex;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }
}
