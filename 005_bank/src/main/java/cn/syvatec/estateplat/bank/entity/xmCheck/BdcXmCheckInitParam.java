/*
 * Bundles a sqlxdm code string with a list of CheckBdcxxEntity items, each naming one record to be
 * checked.
 */
package cn.syvatec.estateplat.bank.entity.xmCheck;

import java.io.Serializable;
import java.util.List;

/**
 * 项目验证接口报文: BdcXmCheckInitParam
 */
public class BdcXmCheckInitParam implements Serializable {
    private String sqlxdm;
    /**
     * Null until set; an empty list carries no items, and the list is stored without copying.
     */
    private List<CheckBdcxxEntity> checkBdcxxList;

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public List<CheckBdcxxEntity> getCheckBdcxxList() {
        return checkBdcxxList;
    }

    public void setCheckBdcxxList(List<CheckBdcxxEntity> checkBdcxxList) {
        this.checkBdcxxList = checkBdcxxList;
    }
}
