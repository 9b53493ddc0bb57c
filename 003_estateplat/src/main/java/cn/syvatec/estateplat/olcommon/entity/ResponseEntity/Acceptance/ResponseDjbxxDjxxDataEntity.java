/*
 * Holds two Strings of a djxx entry, zsdjdw and zsdjsj, with hand-written getters and setters in
 * place of Lombok. As a result, equals and hashCode stay Object's identity versions.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class ResponseDjbxxDjxxDataEntity implements Serializable {
    private String zsdjdw;
    private String zsdjsj;

    public String getZsdjdw() {
        return zsdjdw;
    }

    public void setZsdjdw(String zsdjdw) {
        this.zsdjdw = zsdjdw;
    }

    public String getZsdjsj() {
        return zsdjsj;
    }

    public void setZsdjsj(String zsdjsj) {
        this.zsdjsj = zsdjsj;
    }
}
