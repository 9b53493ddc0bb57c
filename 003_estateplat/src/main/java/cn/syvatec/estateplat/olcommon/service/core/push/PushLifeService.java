package cn.syvatec.estateplat.olcommon.service.core.push;

import java.util.Map;

/**
 * Pushes an application (by its 受理编号) to the registration system: the service its callers use.
 */
public interface PushLifeService {

    Map<String, Object> pushSqxx(String slbh);
}
