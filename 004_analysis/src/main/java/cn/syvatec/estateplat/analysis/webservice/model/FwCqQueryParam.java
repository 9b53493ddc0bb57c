/*
 * Body of the queryFwCqListByZdtzm endpoint: a zdtzm string plus a qlrlist held as a fastjson
 * JSONArray, with no XML root annotation.
 */
package cn.syvatec.estateplat.analysis.webservice.model;

import com.alibaba.fastjson.JSONArray;

/**
 * 根据宗地特征码和权利人查询房屋产权的参数
 */
public class FwCqQueryParam {
    public JSONArray qlrlist;

    public String zdtzm;

    public JSONArray getQlrlist() {
        return qlrlist;
    }

    public void setQlrlist(JSONArray qlrlist) {
        this.qlrlist = qlrlist;
    }

    public String getZdtzm() {
        return zdtzm;
    }

    public void setZdtzm(String zdtzm) {
        this.zdtzm = zdtzm;
    }
}
