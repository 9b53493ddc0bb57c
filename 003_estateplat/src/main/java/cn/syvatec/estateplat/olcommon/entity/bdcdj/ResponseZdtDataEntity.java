/*
 * Holds two byte arrays with plain accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class ResponseZdtDataEntity implements Serializable {
    /**
     * The getters return the stored array itself, not a copy, so writing into the returned array
     * changes this entity's bytes.
     */
    private byte[] base64Code;

    public byte[] getBase64Code() {
        return base64Code;
    }

    public void setBase64Code(byte[] base64Code) {
        this.base64Code = base64Code;
    }
    private byte[] zdt;

    public byte[] getZdt() {
        return zdt;
    }

    public void setZdt(byte[] zdt) {
        this.zdt = zdt;
    }
}
