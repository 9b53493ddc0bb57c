/*
 * WwxxParameter bundles inputs that travel together: a proid, a raw data String, one GxWwSqxm, its
 * GxWwSqxx list and a list of type strings. Every field starts null, and the accessors only store
 * and return, so anything receiving this object has to handle members that were never set.
 */
package cn.syvatec.estateplat.currency.core.model.wwxx;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;

import java.util.List;

/**
 * 外网信息参数: what the checks of an online application (WwCjCheckService) are given: the application, its records, its project, its data and the application types.
 */
public class WwxxParameter {
    private String proid;
    /**
     * data is kept as an unparsed String, and any structure inside it is left for the reader to
     * interpret.
     */
    private String data;
    private GxWwSqxm gxWwSqxm;
    /**
     * The lists are stored by reference, not copied, so the caller and this object share them.
     */
    private List<GxWwSqxx> gxWwSqxxList;
    private List<String> sqlxList;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public GxWwSqxm getGxWwSqxm() {
        return gxWwSqxm;
    }

    public void setGxWwSqxm(GxWwSqxm gxWwSqxm) {
        this.gxWwSqxm = gxWwSqxm;
    }

    public List<GxWwSqxx> getGxWwSqxxList() {
        return gxWwSqxxList;
    }

    public void setGxWwSqxxList(List<GxWwSqxx> gxWwSqxxList) {
        this.gxWwSqxxList = gxWwSqxxList;
    }

    public List<String> getSqlxList() {
        return sqlxList;
    }

    public void setSqlxList(List<String> sqlxList) {
        this.sqlxList = sqlxList;
    }
}
