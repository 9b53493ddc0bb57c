/*
 * Groups, under one sequence number xh, an attachment item description with the list of files
 * uploaded for it. ResponseFjxxModelEntity holds a list of these, and each entry pairs one
 * ResponseFjxxModelFjxmData with a list of ResponseFjxxModelFjData.
 */
package cn.syvatec.estateplat.olcommon.model.fjxx;

import java.util.List;

/**
 * ywid对应的附件信息
 */
public class ResponseFjxxModelData {
    private String xh;     //序号
    private List<ResponseFjxxModelFjData> fjList;   //附件列表
    private ResponseFjxxModelFjxmData fjxm;      //附件项目


    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public List<ResponseFjxxModelFjData> getFjList() {
        return fjList;
    }

    public void setFjList(List<ResponseFjxxModelFjData> fjList) {
        this.fjList = fjList;
    }

    public ResponseFjxxModelFjxmData getFjxm() {
        return fjxm;
    }

    public void setFjxm(ResponseFjxxModelFjxmData fjxm) {
        this.fjxm = fjxm;
    }
}
