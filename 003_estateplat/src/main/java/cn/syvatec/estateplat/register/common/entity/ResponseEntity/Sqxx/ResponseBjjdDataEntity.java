/*
 * One String sqslbh per entry; ResponseBjjdEntity keeps a list of these as its data.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx;

import java.io.Serializable;

public class ResponseBjjdDataEntity implements Serializable {
    private String sqslbh;

    public String getSqslbh() {
        return sqslbh;
    }

    public void setSqslbh(String sqslbh) {
        this.sqslbh = sqslbh;
    }
}
