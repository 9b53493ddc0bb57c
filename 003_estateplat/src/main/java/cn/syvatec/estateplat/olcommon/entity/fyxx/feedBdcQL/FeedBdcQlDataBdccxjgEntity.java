/*
 * Maps one BDCCXJG element of the feedback XML. It holds a query's request code, result and
 * message, a DJBWJ string, and nine optional list wrappers, each bound to its own LIST element.
 * XStream fills the fields by matching element names through the aliases, so each alias must equal
 * the incoming tag exactly. FeedBdcQlDataBdcfklistEntity holds these objects as repeated BDCCXJG
 * items.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "BDCCXJG")
public class FeedBdcQlDataBdccxjgEntity {

    /**
     * The field names differ from the tags in case, so the alias, not the field name, decides
     * which element is read or written.
     */
    @XStreamAlias(value = "CXQQDH")
    private String cxqqdh; // 查询请求编码

    @XStreamAlias(value = "RESULT")
    private String result; // 查询结果

    @XStreamAlias(value = "MESSAGE")
    private String message; // 查询结果描述

    /**
     * DJBWJ is kept as a plain string, and nothing in this class parses it.
     */
    @XStreamAlias(value = "DJBWJ")
    private String djbwj;

    /**
     * Each list wrapper below is its own child element, not an implicit collection, so the XML
     * carries, for example, TDSYQLIST around its TDSYQ items. A wrapper missing from the XML
     * leaves its field null.
     */
    @XStreamAlias(value = "TDSYQLIST")
    private FeedBdcQlTdsyqListEntity tdsyqlist;


    @XStreamAlias(value = "JSYDSYQLIST")
    private FeedBdcQlJsydsyqListEntity jsydsyqlist;

    @XStreamAlias(value = "FDCQLIST")
    private FeedBdcQlFdcqListEntity fdcqlist;

    @XStreamAlias(value = "HYSYQLIST")
    private FeedBdcQlHysyqListEntity hysyqlist;

    @XStreamAlias(value = "GJZWSYQLIST")
    private FeedBdcQlGjzwsyqListEntity gjzwsyqlist;

    @XStreamAlias(value = "LQLIST")
    private FeedBdcQlLqListEntity lqlist;

    @XStreamAlias(value = "DYAQLIST")
    private FeedBdcQlDyaqListEntity dyaqlist;

    @XStreamAlias(value = "YGDJLIST")
    private FeedBdcQlYgdjListEntity ygdjlist;

    /**
     * CFDJLIST binds to FeedBdcQlCfdjListEntity, which in turn gathers the repeated CFDJ items.
     */
    @XStreamAlias(value = "CFDJLIST")
    private FeedBdcQlCfdjListEntity cfdjlist;



    /**
     * The accessors read and write the fields with no copying and no null checks, so a wrapper
     * returned here is the same object XStream built.
     */
    public String getCxqqdh() {
        return cxqqdh;
    }

    public void setCxqqdh(String cxqqdh) {
        this.cxqqdh = cxqqdh;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDjbwj() {
        return djbwj;
    }

    public void setDjbwj(String djbwj) {
        this.djbwj = djbwj;
    }

    public FeedBdcQlTdsyqListEntity getTdsyqlist() {
        return tdsyqlist;
    }

    public void setTdsyqlist(FeedBdcQlTdsyqListEntity tdsyqlist) {
        this.tdsyqlist = tdsyqlist;
    }

    public FeedBdcQlJsydsyqListEntity getJsydsyqlist() {
        return jsydsyqlist;
    }

    public void setJsydsyqlist(FeedBdcQlJsydsyqListEntity jsydsyqlist) {
        this.jsydsyqlist = jsydsyqlist;
    }

    public FeedBdcQlFdcqListEntity getFdcqlist() {
        return fdcqlist;
    }

    public void setFdcqlist(FeedBdcQlFdcqListEntity fdcqlist) {
        this.fdcqlist = fdcqlist;
    }

    public FeedBdcQlHysyqListEntity getHysyqlist() {
        return hysyqlist;
    }

    public void setHysyqlist(FeedBdcQlHysyqListEntity hysyqlist) {
        this.hysyqlist = hysyqlist;
    }

    public FeedBdcQlGjzwsyqListEntity getGjzwsyqlist() {
        return gjzwsyqlist;
    }

    public void setGjzwsyqlist(FeedBdcQlGjzwsyqListEntity gjzwsyqlist) {
        this.gjzwsyqlist = gjzwsyqlist;
    }

    public FeedBdcQlLqListEntity getLqlist() {
        return lqlist;
    }

    public void setLqlist(FeedBdcQlLqListEntity lqlist) {
        this.lqlist = lqlist;
    }

    public FeedBdcQlDyaqListEntity getDyaqlist() {
        return dyaqlist;
    }

    public void setDyaqlist(FeedBdcQlDyaqListEntity dyaqlist) {
        this.dyaqlist = dyaqlist;
    }

    public FeedBdcQlYgdjListEntity getYgdjlist() {
        return ygdjlist;
    }

    public void setYgdjlist(FeedBdcQlYgdjListEntity ygdjlist) {
        this.ygdjlist = ygdjlist;
    }

    public FeedBdcQlCfdjListEntity getCfdjlist() {
        return cfdjlist;
    }

    public void setCfdjlist(FeedBdcQlCfdjListEntity cfdjlist) {
        this.cfdjlist = cfdjlist;
    }
}
