/*
 * Wraps a list of Sfcjyz results under bdcdyhList; the list is stored and returned as given,
 * without copying.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.util.List;

public class ResponseSfcjzyEntity {
    private List<Sfcjyz> bdcdyhList;

    public List<Sfcjyz> getBdcdyhList() {
        return bdcdyhList;
    }

    public void setBdcdyhList(List<Sfcjyz> bdcdyhList) {
        this.bdcdyhList = bdcdyhList;
    }
}
