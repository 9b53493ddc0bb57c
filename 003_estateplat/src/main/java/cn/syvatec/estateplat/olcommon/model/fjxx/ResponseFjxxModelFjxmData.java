/*
 * Describes one attachment slot of an application, tied to it through sqid and xmid, with its
 * type, title, rules, sample link, defaults, upload limit and download modes. Every field is a
 * String with a plain getter and setter. Flags and counts are therefore stored unparsed, and any
 * conversion or checking falls to the code that reads them.
 */
package cn.syvatec.estateplat.olcommon.model.fjxx;

/**
 * 与申请对应的申请附件信息
 */
public class ResponseFjxxModelFjxmData {
    private String fjlxmc;   //附件类型名称
    private String sqid;   //申请id
    private String xmid;    //项目id
    private String fjlxdm;  //附件类型代码
    private String fjbt;    //附件标题
    /**
     * fjsfyc and fjsfbt hold flags as text; this class fixes no encoding for yes or no.
     */
    private String fjsfyc;  //附件是否允许重复上传
    private String fjsfbt;  //附件是否必填
    private String smUrl;     //上传文件示例
    private String fjSm;    //附件说明
    private String mrfjlx;  //默认附件类型
    /**
     * mrfjys, mrfjfs and maxCount are numbers kept as strings, so a non-numeric or empty value is
     * accepted here and only fails where a caller parses it.
     */
    private String mrfjys;  //默认附件页数
    private String mrfjfs;    //默认附件份数
    private String maxCount;  //附件类型最大上传数量
    private String xzfs;     //申请附件信息下载方式
    /**
     * Kept alongside xzfs with no fallback between the two; a reader choosing the interconnection
     * path must read this field itself.
     */
    private String hyXzfs;     // 互联互通申请附件信息下载方式

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public String getXzfs() {
        return xzfs;
    }

    public void setXzfs(String xzfs) {
        this.xzfs = xzfs;
    }

    public String getHyXzfs() {
        return hyXzfs;
    }

    public void setHyXzfs(String hyXzfs) {
        this.hyXzfs = hyXzfs;
    }

    public String getMrfjlx() {
        return mrfjlx;
    }

    public void setMrfjlx(String mrfjlx) {
        this.mrfjlx = mrfjlx;
    }

    public String getMrfjys() {
        return mrfjys;
    }

    public void setMrfjys(String mrfjys) {
        this.mrfjys = mrfjys;
    }

    public String getMrfjfs() {
        return mrfjfs;
    }

    public void setMrfjfs(String mrfjfs) {
        this.mrfjfs = mrfjfs;
    }

    public String getFjlxmc() {
        return fjlxmc;
    }

    public void setFjlxmc(String fjlxmc) {
        this.fjlxmc = fjlxmc;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getFjlxdm() {
        return fjlxdm;
    }

    public void setFjlxdm(String fjlxdm) {
        this.fjlxdm = fjlxdm;
    }

    public String getFjbt() {
        return fjbt;
    }

    public void setFjbt(String fjbt) {
        this.fjbt = fjbt;
    }

    public String getFjsfyc() {
        return fjsfyc;
    }

    public void setFjsfyc(String fjsfyc) {
        this.fjsfyc = fjsfyc;
    }

    public String getFjsfbt() {
        return fjsfbt;
    }

    public void setFjsfbt(String fjsfbt) {
        this.fjsfbt = fjsfbt;
    }

    public String getSmUrl() {
        return smUrl;
    }

    public void setSmUrl(String smUrl) {
        this.smUrl = smUrl;
    }

    public String getFjSm() {
        return fjSm;
    }

    public void setFjSm(String fjSm) {
        this.fjSm = fjSm;
    }
}
