/*
 * Top level of the attachment response tree: xlmc and xldm identify the entry, and fjxx holds
 * ResponseFjxxModelData items, each nesting an item description and its file list, giving three
 * levels in all.
 */
package cn.syvatec.estateplat.olcommon.model.fjxx;

import java.util.List;

/**
 * 返回的附件信息
 */
public class ResponseFjxxModelEntity {
    private String xlmc;           //线路名称
    private String xldm;           //线路代码
    private List<ResponseFjxxModelData> fjxx;        //按ywid对应的附件信息

    public String getXlmc() {
        return xlmc;
    }

    public void setXlmc(String xlmc) {
        this.xlmc = xlmc;
    }

    public String getXldm() {
        return xldm;
    }

    public void setXldm(String xldm) {
        this.xldm = xldm;
    }

    public List<ResponseFjxxModelData> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<ResponseFjxxModelData> fjxx) {
        this.fjxx = fjxx;
    }
}
