package cn.syvatec.estateplat.currency.core.model.check;

import java.util.List;

/**
 * A request for the checks of an online application: its application type and the units it names.
 */
public class CheckRequestJsonParm {
    private String sqlxdm;
    private List<CheckBdcxx> checkBdcxxList;

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public List<CheckBdcxx> getCheckBdcxxList() {
        return checkBdcxxList;
    }

    public void setCheckBdcxxList(List<CheckBdcxx> checkBdcxxList) {
        this.checkBdcxxList = checkBdcxxList;
    }
}
