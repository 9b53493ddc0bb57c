package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcXtSfxm;

import java.util.HashMap;
import java.util.List;

/**
 * 收费项目配置 (bdc_xt_sfxm); statements in mapper/form/BdcXtSfxmMapper.xml.
 */
public interface BdcXtSfxmMapper {

    /**
     * The fee items of the application types (item codes) in the list "sqlxdms".
     */
    List<BdcXtSfxm> getBdcXtSfxm(HashMap map);
}
