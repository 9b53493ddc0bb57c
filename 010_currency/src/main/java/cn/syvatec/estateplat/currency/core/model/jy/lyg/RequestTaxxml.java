/*
 * Wraps the request's list of members, each a map holding one Info. The list is kept by reference,
 * so later changes to it show in the request.
 */
package cn.syvatec.estateplat.currency.core.model.jy.lyg;

import java.util.List;
import java.util.Map;

/**
 * 连云港家庭成员房屋查询的请求, each member under the key inInfo
 */
public class RequestTaxxml {
    private List<Map<String, Info>> inInfoList;

    public List<Map<String, Info>> getInInfoList() {
        return inInfoList;
    }

    public void setInInfoList(List<Map<String, Info>> inInfoList) {
        this.inInfoList = inInfoList;
    }
}
