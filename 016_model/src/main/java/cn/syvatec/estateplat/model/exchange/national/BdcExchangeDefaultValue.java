package cn.syvatec.estateplat.model.exchange.national;

import javax.persistence.Column;
import javax.persistence.Table;

/**
 * A default value of the national access exchange (bdc_exchange_default_value): the value (defaultvalue) that an access
 * record's field (fieldname) of a table (table_name, the record's XML name) takes when it is empty, for every workflow
 * (wdid) and registration kind (djzx), or only for those given. 010_currency's BdcdjExchangeDefaultValueServiceImpl reads them.
 */
@Table(name = "bdc_exchange_default_value")
public class BdcExchangeDefaultValue {
    @Column(name = "table_name")
    private String tableName;
    private String fieldname;
    private String defaultvalue;
    private String wdid;
    private String djzx;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    public void setDefaultvalue(String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

    public String getWdid() {
        return wdid;
    }

    public void setWdid(String wdid) {
        this.wdid = wdid;
    }

    public String getDjzx() {
        return djzx;
    }

    public void setDjzx(String djzx) {
        this.djzx = djzx;
    }
}
