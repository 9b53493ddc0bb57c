/*
 * One ygxx entry of ResponseXzqlMainEntity, holding ywrmc and bdcqzmh with hand-written accessors;
 * the second field is declared between the first field's methods.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class ResponseXzxxYgxxEntity implements Serializable {
    private String ywrmc;

    public String getYwrmc() {
        return ywrmc;
    }

    public void setYwrmc(String ywrmc) {
        this.ywrmc = ywrmc;
    }
    private String bdcqzmh;

    public String getBdcqzmh() {
        return bdcqzmh;
    }

    public void setBdcqzmh(String bdcqzmh) {
        this.bdcqzmh = bdcqzmh;
    }
}
