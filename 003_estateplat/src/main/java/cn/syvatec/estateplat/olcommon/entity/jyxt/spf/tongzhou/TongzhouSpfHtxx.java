/*
 * Wraps a list of TongzhouSpfContract behind one getter and setter, storing and returning the
 * caller's list reference itself.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.tongzhou;

import java.util.List;

public class TongzhouSpfHtxx {
    private List<TongzhouSpfContract> contractList;

    public List<TongzhouSpfContract> getContractList() {
        return contractList;
    }

    public void setContractList(List<TongzhouSpfContract> contractList) {
        this.contractList = contractList;
    }
}
