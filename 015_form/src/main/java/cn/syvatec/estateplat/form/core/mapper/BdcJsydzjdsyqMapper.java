package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;

/**
 * 建设用地使用权 (bdc_jsydzjdsyq); statements in mapper/form/BdcJsydzjdsyqMapper.xml.
 */
public interface BdcJsydzjdsyqMapper {

    /**
     * Writes the land-use term (syksqx, syjsqx) as given, empty ones too.
     */
    void saveBdcJsydzjdsyqTdsyqx(BdcJsydzjdsyq bdcJsydzjdsyq);
}
