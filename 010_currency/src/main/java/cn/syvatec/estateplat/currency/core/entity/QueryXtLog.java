/*
 * Adds six String fields to those inherited from BdcXtLog, each with a plain getter and setter and
 * no checks, so one object carries a whole log row. The @Table annotation on this subclass names
 * the table that the combined row goes to.
 */
package cn.syvatec.estateplat.currency.core.entity;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLog;

import javax.persistence.Table;

/**
 * The query log of 010's outside interfaces (QueryLogAspect): the system log's fields, the address, the
 * answer and the query's number, purpose and area, kept in query_xt_log.
 */
@Table(name = "query_xt_log")
public class QueryXtLog extends BdcXtLog {
    private String jkdz;
    private String servername;
    private String cxbh;
    private String cxmd;
    private String cxdq;
    private String responsejson;

    public String getJkdz() {
        return jkdz;
    }

    public void setJkdz(String jkdz) {
        this.jkdz = jkdz;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getCxbh() {
        return cxbh;
    }

    public void setCxbh(String cxbh) {
        this.cxbh = cxbh;
    }

    public String getCxmd() {
        return cxmd;
    }

    public void setCxmd(String cxmd) {
        this.cxmd = cxmd;
    }

    public String getCxdq() {
        return cxdq;
    }

    public void setCxdq(String cxdq) {
        this.cxdq = cxdq;
    }

    public String getResponsejson() {
        return responsejson;
    }

    /**
     * The answer is kept as a single String exactly as passed, with no trimming or length limit
     * applied by this class.
     */
    public void setResponsejson(String responsejson) {
        this.responsejson = responsejson;
    }
}
