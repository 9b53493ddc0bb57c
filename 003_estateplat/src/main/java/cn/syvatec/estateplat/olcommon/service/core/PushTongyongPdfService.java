package cn.syvatec.estateplat.olcommon.service.core;

import java.util.Map;

/**
 * The service that PushPdfYqBdcdjsqsslServiceImpl implements (its methods as the implementation has them).
 */
public interface PushTongyongPdfService {

    Map<String, Object> doWork(Map push);

    String getIntetfacaCode();

}
