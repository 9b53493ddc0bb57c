/*
 * Carries four values for one record: three Strings, and ghsj, a Date whose fastjson annotation
 * fixes its text form.
 */
package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.gh;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class GhxxData {
    /**
     * 合同编号
     */
    private String htbh;

    /**
     * 是否过户
     */
    private String sfgh;

    /**
     * 过户时间
     */
    @JSONField(format = "yyyy-MM-dd")
    private Date ghsj;

    /**
     * 是否领取提醒
     */
    private String sflqtx;

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getSfgh() {
        return sfgh;
    }

    public void setSfgh(String sfgh) {
        this.sfgh = sfgh;
    }

    /**
     * fastjson writes ghsj with the yyyy-MM-dd pattern, so the time of day is dropped from JSON
     * output. The same Date object is returned, so changing it changes this record.
     */
    public Date getGhsj() {
        return ghsj;
    }

    public void setGhsj(Date ghsj) {
        this.ghsj = ghsj;
    }

    public String getSflqtx() {
        return sflqtx;
    }

    public void setSflqtx(String sflqtx) {
        this.sflqtx = sflqtx;
    }
}
