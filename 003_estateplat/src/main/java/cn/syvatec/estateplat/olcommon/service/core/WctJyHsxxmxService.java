package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import java.util.List;
import java.util.Map;

/**
 * The service that WctJyHsxxmxServiceImpl implements (its methods as the implementation has them).
 */
public interface WctJyHsxxmxService {

    void saveHsxxmx(WctJyHsxxmx wctJyHsxxmx);

    List<WctJyHsxxmx> getWctJyHsxxmxByMap(Map map);

    void deleteHsxxmx(Map map);

    void saveHsxxmxBatch(List<WctJyHsxxmx> hsxxmxList);

}
