/*
 * Holds a single String, xm, which is null until setXm stores the given value; getXm returns it
 * unchanged.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

public class ResponseUserCertDzzzCertinfoextensionEntity {
    private String xm;

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXm() {
        return this.xm;
    }
}
