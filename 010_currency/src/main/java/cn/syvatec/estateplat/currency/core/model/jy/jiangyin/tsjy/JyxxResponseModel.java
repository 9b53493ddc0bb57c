package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy;

import java.util.List;

/**
 * Response holding a list of JyxxData plus dataidx, statuscode and statusmsg.
 */
public class JyxxResponseModel {
    /**
     * 签约合同信息
     */
    private List<JyxxData> data;
    private String dataidx;
    /**
     * statuscode is an int, so a response without it reads as 0.
     */
    private int statuscode;
    private String statusmsg;


    /**
     * @return data
     */
    public List<JyxxData> getData() {
        return data;
    }

    /**
     * @param data
     */
    public void setData(List<JyxxData> data) {
        // data keeps the caller's list by reference and may be null or empty. Readers must handle
        // both cases before iterating.
        this.data = data;
    }

    /**
     * 设置 dataidx
     *
     * @param dataidx
     */
    public void setDataidx(String dataidx) {
        this.dataidx = dataidx;
    }


    /**
     * 获取 dataidx
     *
     * @return
     */
    public String getDataidx() {
        return this.dataidx;
    }


    /**
     * 设置 statuscode
     *
     * @param statuscode
     */
    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }


    /**
     * 获取 statuscode
     *
     * @return
     */
    public int getStatuscode() {
        return this.statuscode;
    }


    /**
     * 设置 statusmsg
     *
     * @param statusmsg
     */
    public void setStatusmsg(String statusmsg) {
        this.statusmsg = statusmsg;
    }


    /**
     * 获取 statusmsg
     *
     * @return
     */
    public String getStatusmsg() {
        return this.statusmsg;
    }


}
