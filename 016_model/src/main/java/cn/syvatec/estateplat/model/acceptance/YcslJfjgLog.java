/*
 * Carries the fields of one query-log row for table YCSL_JFJG_LOG: the case key proid, a party
 * type, a kind, a status and a url. Each field is bound by @Column to a lower-case column name,
 * and the accessors hold no logic.
 */
package cn.syvatec.estateplat.model.acceptance;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 查封状态查询日志表
 */
@Table(name = "YCSL_JFJG_LOG")
public class YcslJfjgLog {

    /**
     * Unlike the sibling classes, this class is not Serializable and has no serialVersionUID, so
     * passing an instance through Java serialization throws NotSerializableException.
     */
    @Column(name = "log_id")
    @Id
    private String logid;

    @Column(name = "proid")
    private String proid;

    @Column(name = "qlrlx")
    private String qlrlx;

    @Column(name = "jflx")
    private String jflx;

    @Column(name = "jfzt")
    private String jfzt;

    @Column(name = "url")
    private String url;

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getJflx() {
        return jflx;
    }

    public void setJflx(String jflx) {
        this.jflx = jflx;
    }

    public String getJfzt() {
        return jfzt;
    }

    public void setJfzt(String jfzt) {
        this.jfzt = jfzt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
