/*
 * Holds one notice's ygdjzmh, djsj and ywrmc as strings, and its holders as a list of YhCxYgQlrxx.
 * djsj is a String, so no date format is checked here. The list reference is stored and returned
 * as given and is null until set.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行查询的预告信息: an advance notice on the unit.
 */
public class YhCxYgxx {
    private String ygdjzmh;
    private String djsj;
    private String ywrmc;
    private List<YhCxYgQlrxx> yhCxYgQlrxxList;

    public String getYgdjzmh() {
        return ygdjzmh;
    }

    public void setYgdjzmh(String ygdjzmh) {
        this.ygdjzmh = ygdjzmh;
    }

    public String getDjsj() {
        return djsj;
    }

    public void setDjsj(String djsj) {
        this.djsj = djsj;
    }

    public String getYwrmc() {
        return ywrmc;
    }

    public void setYwrmc(String ywrmc) {
        this.ywrmc = ywrmc;
    }

    public List<YhCxYgQlrxx> getYhCxYgQlrxxList() {
        return yhCxYgQlrxxList;
    }

    public void setYhCxYgQlrxxList(List<YhCxYgQlrxx> yhCxYgQlrxxList) {
        this.yhCxYgQlrxxList = yhCxYgQlrxxList;
    }
}
