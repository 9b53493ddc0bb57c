package cn.syvatec.estateplat.currency.core.model.check;

import java.util.List;

/**
 * The result of an online application's checks: the findings, or an error message when the checks could not run.
 */
public class CheckResult {
    private List<CheckInfo> checkInfoList;
    private String errorMsg;

    public List<CheckInfo> getCheckInfoList() {
        return checkInfoList;
    }

    public void setCheckInfoList(List<CheckInfo> checkInfoList) {
        this.checkInfoList = checkInfoList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
