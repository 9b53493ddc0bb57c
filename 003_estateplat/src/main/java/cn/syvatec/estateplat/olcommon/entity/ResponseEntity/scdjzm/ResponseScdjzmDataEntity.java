/*
 * Outermost level of this package's answer: a scdjxx list of ResponseScdjxxDataEntity records,
 * each with its own qlrlist. The list is stored by reference and stays null until setScdjxx is
 * called.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm;

import java.io.Serializable;

public class ResponseScdjzmDataEntity implements Serializable {

    private java.util.List<ResponseScdjxxDataEntity> scdjxx;

    public java.util.List<ResponseScdjxxDataEntity> getScdjxx() {
        return scdjxx;
    }

    public void setScdjxx(java.util.List<ResponseScdjxxDataEntity> scdjxx) {
        this.scdjxx = scdjxx;
    }
}
