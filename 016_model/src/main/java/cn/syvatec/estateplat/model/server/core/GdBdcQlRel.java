/*
 * Holds one row of table gd_bdc_ql_rel, keyed by relid, joining a bdcid with a qlid, with bdclx
 * stored beside them. qlid has the same name as the @Id of GdFwQl and GdFwsyq.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 不动产与权利关系
 */
@Table(name = "gd_bdc_ql_rel")
public class GdBdcQlRel implements Serializable {
    @Id
    private String relid;
    /**
     * bdcid and qlid are plain Strings. Nothing here stops two rows from holding the same pair.
     */
    private String bdcid;
    private String bdclx;
    private String qlid;

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getBdcid() {
        return bdcid;
    }

    public void setBdcid(String bdcid) {
        this.bdcid = bdcid;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }
}
