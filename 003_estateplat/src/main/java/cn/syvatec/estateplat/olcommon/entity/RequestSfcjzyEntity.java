/*
 * Wraps one list of String-to-String maps under bdcdyhList; the setter stores the given list
 * itself without copying it.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.util.List;
import java.util.Map;

public class RequestSfcjzyEntity {
    private List<Map<String,String>> bdcdyhList;

    public List<Map<String, String>> getBdcdyhList() {
        return bdcdyhList;
    }

    public void setBdcdyhList(List<Map<String, String>> bdcdyhList) {
        this.bdcdyhList = bdcdyhList;
    }
}
