package cn.syvatec.estateplat.olcommon.service.taxation;

import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import java.util.List;
import java.util.Map;

/**
 * The service that HaTaxationServiceImpl implements (its methods as it has them).
 */
public interface TaxationQueryService {

    Object assembleData(Map map);

    String sendRequest(Object reqstr);

    List<TaxationEntity> analysisData(String data);

    Boolean isSaveData();

    List<TaxationEntity> taxationRun(Map map);
}
