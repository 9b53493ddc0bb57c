package cn.syvatec.estateplat.form.core.mapper;

import java.util.List;
import java.util.Map;

/**
 * The dictionaries the application form reads (DM, MC); statements in mapper/form/BdcZdGlMapper.xml.
 */
public interface BdcZdGlMapper {

    /**
     * 共有方式 (bdc_zd_gyfs).
     */
    List<Map> getZdGyfs();

    /**
     * 不动产类型 (bdc_zd_bdclx).
     */
    List<Map> getZdBdclx();
}
