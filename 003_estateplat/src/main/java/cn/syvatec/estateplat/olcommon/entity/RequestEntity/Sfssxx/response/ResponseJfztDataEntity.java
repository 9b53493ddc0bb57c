/*
 * Holds three string values, jfzt, ajzt and bdczmh, that ResponseJfztEntity carries as its data
 * part. Any value never set stays null.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

/**
 * @Description: 返回数据entity
 */
public class ResponseJfztDataEntity {
    private String jfzt;
    private String ajzt;
    /**
     * No format is enforced, so both an empty string and null can reach callers.
     */
    private String bdczmh;

    public String getJfzt() {
        return jfzt;
    }

    public void setJfzt(String jfzt) {
        this.jfzt = jfzt;
    }

    public String getAjzt() {
        return ajzt;
    }

    public void setAjzt(String ajzt) {
        this.ajzt = ajzt;
    }

    public String getBdczmh() {
        return bdczmh;
    }

    public void setBdczmh(String bdczmh) {
        this.bdczmh = bdczmh;
    }
}
