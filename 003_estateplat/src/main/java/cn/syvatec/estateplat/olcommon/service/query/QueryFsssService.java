package cn.syvatec.estateplat.olcommon.service.query;

import java.util.List;

/**
 * The service interface that QueryFsssServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface QueryFsssService {
    <T> List<T> getResultListMultithread(List<String> requestCs, String xzqydm, Class<T> clazz);
}
