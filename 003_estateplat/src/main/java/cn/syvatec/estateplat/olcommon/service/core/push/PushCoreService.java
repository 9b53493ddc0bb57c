package cn.syvatec.estateplat.olcommon.service.core.push;

import cn.syvatec.estateplat.olcommon.entity.push.Push;
import java.util.Map;

/**
 * The service that UpdateSlztServiceImpl implements (its methods as the implementation has them).
 */
public interface PushCoreService {

    Map<String, Object> doWork(Push push);

}
