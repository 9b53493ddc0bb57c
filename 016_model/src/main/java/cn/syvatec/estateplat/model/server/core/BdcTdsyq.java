package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Table;

/**
 * 土地所有权 (bdc_tdsyq): the right's common fields in QllxParent; the unit number it keeps.
 */
@Table(name = "bdc_tdsyq")
public class BdcTdsyq extends QllxParent implements QllxVo {
    private String bdcdyh;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }
}
