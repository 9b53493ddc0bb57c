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

    /** Keeps the tax records. */
    void saveTaxationBatch(List<TaxationEntity> taxationList);

    /** The tax records (with their holders' ids) of an application by its receipt number (slbh). */
    List<TaxationEntity> selectTaxationQlridList(Map<String, String> map);

    /** Sets the tax values of the map on every tax record of the application of its receipt number (slbh). */
    void updateSwxxBatch(Map map);

    /**
     * 税务信息保存: the tax values of the map kept on the tax records of the application of its receipt number (slbh),
     * and its tax state (swzt) on the application where the map gives one.
     */
    void updateSqxxSwxx(Map map);

    /**
     * The tax payment link of an application: the tax system's answer (as a map) to the request's values, posted as
     * JSON to the interface set for the key swxt.pay.url; empty when it answers nothing.
     */
    Map getPayUrl(Map params);
}
