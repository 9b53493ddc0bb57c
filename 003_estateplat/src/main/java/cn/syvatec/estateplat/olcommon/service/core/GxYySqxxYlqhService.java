package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxYlqh;
import java.util.List;

/**
 * The service that GxYySqxxYlqhServiceImpl implements (its methods as the implementation has them).
 */
public interface GxYySqxxYlqhService {

    void saveGxYySqxxYlqhBatch(List<GxYySqxxYlqh> gxYySqxxYlqhList);

}
