/*
 * Holds one List of sqslbh strings behind plain accessors; the setter stores the caller's list
 * itself, so later changes to it show here.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx;

import java.util.List;
import java.io.Serializable;

public class RequestBjjdDataEntity implements Serializable {
    private List<String> sqslbhList;

    public List<String> getSqslbhList() {
        return sqslbhList;
    }

    public void setSqslbhList(List<String> sqslbhList) {
        this.sqslbhList = sqslbhList;
    }
}
