package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcTdsyq;

/**
 * 土地所有权 (bdc_tdsyq); statements in mapper/form/BdcTdsyqMapper.xml.
 */
public interface BdcTdsyqMapper {

    /**
     * Writes the right's term (qlqssj, qljssj) as given, empty ones too.
     */
    void saveBdcTdsyqTdsyqx(BdcTdsyq bdcTdsyq);
}
