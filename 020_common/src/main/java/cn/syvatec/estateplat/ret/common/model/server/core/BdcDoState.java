/*
 * Carries a registration's type, reason, apply date, promised date, status and current stage as
 * six String properties in a serializable bean. It has no JPA annotations, so it holds values
 * without being mapped to a table here.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

public class BdcDoState implements Serializable{
    private String djlx;//登记类型
    private String djyy;//登记原因
    /**
     * Both dates are kept as Strings, so no format is checked here, and whatever text a caller
     * sets is returned unchanged.
     */
    private String applyDate;//申请时间
    private String promise;//预计时间
    private String applyStatus;//申请状态
    private String applyActivity;//申请业务办理阶段

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getApplyActivity() {
        return applyActivity;
    }

    public void setApplyActivity(String applyActivity) {
        this.applyActivity = applyActivity;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getPromise() {
        return promise;
    }

    public void setPromise(String promise) {
        this.promise = promise;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }
}
