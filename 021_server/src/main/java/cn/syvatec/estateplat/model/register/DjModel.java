package cn.syvatec.estateplat.model.register;

import java.util.List;

/**
 * 登记: an application to register, its holders and its applications (one project each).
 */
public class DjModel {
    private List<QlrModel> qlrLisr;
    private List<SqxxModel> sqxxModelList;

    public List<QlrModel> getQlrLisr() {
        return qlrLisr;
    }

    public void setQlrLisr(List<QlrModel> qlrLisr) {
        this.qlrLisr = qlrLisr;
    }

    public List<SqxxModel> getSqxxModelList() {
        return sqxxModelList;
    }

    public void setSqxxModelList(List<SqxxModel> sqxxModelList) {
        this.sqxxModelList = sqxxModelList;
    }
}
