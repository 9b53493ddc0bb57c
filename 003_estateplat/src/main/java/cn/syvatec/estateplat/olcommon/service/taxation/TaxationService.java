package cn.syvatec.estateplat.olcommon.service.taxation;

import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;

import java.util.List;
import java.util.Map;

/**
 * The tax records of the applications (gx_yy_sqxx_sw).
 */
public interface TaxationService {

    /** The tax records of an application by its receipt number (slbh) or its id (sqid). */
    List<TaxationEntity> selectTaxationList(Map map);
}
