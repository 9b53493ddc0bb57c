/*
 * Binds the Head element of the feedback Message. XStream fills its four string fields from the
 * CREATETIME, RESPONSECODE, RESPONSEINFO and DIGITALSIGN tags, and the accessors only read and
 * write them.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "Head")
public class FeedBdcQlHeadEntity {

    /**
     * Kept as raw text with no date parsing here, so callers receive the time in whatever format
     * the XML carries.
     */
    @XStreamAlias(value = "CREATETIME")
    private String createtime; // 反馈生成时间

    /**
     * Held as a string, so checks against expected codes need string equality rather than numeric
     * comparison.
     */
    @XStreamAlias(value = "RESPONSECODE")
    private String responsecode; // 响应码

    @XStreamAlias(value = "RESPONSEINFO")
    private String responseinfo; // 响应消息

    /**
     * Only stored; this class does not verify the signature.
     */
    @XStreamAlias(value = "DIGITALSIGN")
    private String digitalsign; // 数字签名

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public String getResponseinfo() {
        return responseinfo;
    }

    public void setResponseinfo(String responseinfo) {
        this.responseinfo = responseinfo;
    }

    public String getDigitalsign() {
        return digitalsign;
    }

    public void setDigitalsign(String digitalsign) {
        this.digitalsign = digitalsign;
    }
}
