package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.register.common.model.HyztFwtcCheck;
import java.util.List;

/**
 * The service that ReApplyCheckServiceImpl implements (its methods as it has them).
 */
public interface ReApplyCheckService {

    String ntCheckHyztFwtc(List<HyztFwtcCheck> hyztFwtcCheckList);
}
