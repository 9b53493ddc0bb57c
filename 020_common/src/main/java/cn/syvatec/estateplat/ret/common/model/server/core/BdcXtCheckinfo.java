/*
 * Maps a row of bdc_xt_checkinfo, keyed by id, to a Serializable bean with plain accessors. Its
 * fields mix all-lowercase names with camelCase names such as checkCode and createSqlxdm. The
 * column each field maps to therefore depends on how the mapping layer converts field names into
 * column names.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_xt_checkinfo")
public class BdcXtCheckinfo implements Serializable {

    @Id
    private String id;
    private String sqlxdm;
    private String qllxdm;
    /**
     * checkCode is the only non-String field. As a boxed Integer it can be null, so compare it
     * with equals or check for null instead of unboxing it.
     */
    private Integer checkCode;
    private String checkModel;
    private String checkMsg;
    private String ysqlxdm;
    private String createSqlxdm;
    private String checkType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public String getQllxdm() {
        return qllxdm;
    }

    public void setQllxdm(String qllxdm) {
        this.qllxdm = qllxdm;
    }

    /**
     * Returns the Integer object itself. Comparing two results with == tests reference identity,
     * which can be false for equal values outside the cached range of -128 to 127, for example two
     * separately boxed values of 500.
     */
    public Integer getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(Integer checkCode) {
        this.checkCode = checkCode;
    }

    public String getCheckModel() {
        return checkModel;
    }

    public void setCheckModel(String checkModel) {
        this.checkModel = checkModel;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    public void setCheckMsg(String checkMsg) {
        this.checkMsg = checkMsg;
    }

    public String getYsqlxdm() {
        return ysqlxdm;
    }

    public void setYsqlxdm(String ysqlxdm) {
        this.ysqlxdm = ysqlxdm;
    }

    public String getCreateSqlxdm() {
        return createSqlxdm;
    }

    public void setCreateSqlxdm(String createSqlxdm) {
        this.createSqlxdm = createSqlxdm;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
}
