package cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.SqxxModelNew;
import java.util.List;
import java.util.Map;

/**
 * The service that ApplyQueryThirdDyZtbdcdjServiceImpl, ApplyQueryThirdLpxxZtbdcdjServiceImpl, ApplyQueryThirdLpxxCurrencyServiceImpl, ApplyQueryThirdCqzxxCurrencyServiceImpl implement (its methods as they have them).
 */
public interface ApplyQueryThirdService {

    List<SqxxModelNew> queryApplySqxxModelList(Map<String, String> requestDyxx, JkglModel jkglModel);
}
