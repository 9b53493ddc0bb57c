/*
 * Links one attachment id to the list of signing entries that apply to it.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.currency;

import java.util.List;

public class SignQsrxxQswj {
    //附件ID
    private String fjid;
    //签署信息列表
    private List<SignQsrxxQswjxx> qsxxList;

    public String getFjid() {
        return fjid;
    }

    public void setFjid(String fjid) {
        this.fjid = fjid;
    }

    public List<SignQsrxxQswjxx> getQsxxList() {
        return qsxxList;
    }

    /**
     * Keeps the given list reference; null is accepted.
     */
    public void setQsxxList(List<SignQsrxxQswjxx> qsxxList) {
        this.qsxxList = qsxxList;
    }
}
