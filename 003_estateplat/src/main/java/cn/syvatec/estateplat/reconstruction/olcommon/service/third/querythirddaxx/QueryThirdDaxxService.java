package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import java.util.List;
import java.util.Map;

/**
 * The service that QueryThirdDaxxCurrencyServiceImpl implements (its methods as it has them).
 */
public interface QueryThirdDaxxService {

    List<ResponseDaDataEntity> queryDaxxModelList(Map<String, String> requestSqxx, JkglModel jkglModel);
}
