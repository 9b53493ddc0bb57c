/*
 * Lists TaxationEntity rows by a raw HashMap, batch-saves a list of them, and runs a batch update
 * driven by one HashMap.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import java.util.*;

public interface TaxationDao {

    List<TaxationEntity> selectTaxationList(HashMap arg0);

    int saveTaxationBatch(List<TaxationEntity> taxationList);

    int updateSwxxBatch(HashMap map);
}
