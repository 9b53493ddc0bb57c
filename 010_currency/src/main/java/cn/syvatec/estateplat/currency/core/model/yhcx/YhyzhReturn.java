package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行查询结果 of the query of mortgages in the bank (已在行内抵押, v2.0/yhsq/queryYzhndyBdcxx): the code and message, the
 * units found, the certificates of their holders (cqzh, joined by ",") and their mortgages.
 */
public class YhyzhReturn {
    private String returnCode;
    private String returnData;
    private String cqzh;
    private List<YhyzhCxBdcxx> yhCxBdcxxList;
    private List<YhyzhCxDyaqxx> yhyzhCxDyaqxxList;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public List<YhyzhCxBdcxx> getYhCxBdcxxList() {
        return yhCxBdcxxList;
    }

    public void setYhCxBdcxxList(List<YhyzhCxBdcxx> yhCxBdcxxList) {
        this.yhCxBdcxxList = yhCxBdcxxList;
    }

    public List<YhyzhCxDyaqxx> getYhyzhCxDyaqxxList() {
        return yhyzhCxDyaqxxList;
    }

    public void setYhyzhCxDyaqxxList(List<YhyzhCxDyaqxx> yhyzhCxDyaqxxList) {
        this.yhyzhCxDyaqxxList = yhyzhCxDyaqxxList;
    }
}
