/*
 * Wraps the list of records the query returns, each entry a map whose value is one CdzmInfo. The
 * list is stored and returned by reference and is null until set.
 */
package cn.syvatec.estateplat.currency.core.model.jy.lyg;

import java.util.List;
import java.util.Map;

/**
 * 连云港家庭成员的房屋登记信息, each under the key cdzmInfo
 */
public class CdzmInfoList {
    private List<Map<String, CdzmInfo>> cdzmInfoList;

    public List<Map<String, CdzmInfo>> getCdzmInfoList() {
        return cdzmInfoList;
    }

    public void setCdzmInfoList(List<Map<String, CdzmInfo>> cdzmInfoList) {
        this.cdzmInfoList = cdzmInfoList;
    }
}
