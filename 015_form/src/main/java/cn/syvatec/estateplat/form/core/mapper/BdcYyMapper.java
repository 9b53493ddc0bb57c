package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcYy;

/**
 * 异议 (bdc_yy); statements in mapper/form/BdcYyMapper.xml.
 */
public interface BdcYyMapper {

    /**
     * Writes the right's term (qlqssj, qljssj) as given, empty ones too.
     */
    void saveBdcYyQlqxforNull(BdcYy bdcYy);
}
