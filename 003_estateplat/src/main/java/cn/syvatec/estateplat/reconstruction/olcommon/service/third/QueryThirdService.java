package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import java.util.List;
import java.util.Map;

/**
 * The service that QueryThirdServiceImpl implements (its methods as it has them).
 */
public interface QueryThirdService {

    <T> List<T> getResultListMultithread(String queryThirdType, Map<String, Object> requestCs, String jkgjz, List<String> xzqydmList, Class<T> clazz);
}
