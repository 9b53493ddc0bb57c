/*
 * Holds an application's xmid and sqlx strings and its YhWwsqDyaq list. Each YhWwsqDyaq in turn
 * lists YhWwsqBdcdy units and YhWwsqJkr borrowers, so units are reached two levels down. All
 * fields are null until set.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行网上申请: an online application of a bank (its mortgages).
 */
public class YhWwSqxm {
    private String xmid;
    private String sqlx;
    private List<YhWwsqDyaq> yhWwsqDyaqList;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public List<YhWwsqDyaq> getYhWwsqDyaqList() {
        return yhWwsqDyaqList;
    }

    public void setYhWwsqDyaqList(List<YhWwsqDyaq> yhWwsqDyaqList) {
        this.yhWwsqDyaqList = yhWwsqDyaqList;
    }
}
