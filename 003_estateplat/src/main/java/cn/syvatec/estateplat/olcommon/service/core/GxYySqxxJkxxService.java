package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;

import java.util.List;

/**
 * The payment notices of an application: the service its callers use (its methods as they call them).
 */
public interface GxYySqxxJkxxService {

    List<GxYySqxxJkxx> selectGxYySqxxJkxxList(GxYySqxxJkxx gxYySqxxJkxx);

    void insertGxYySqxxJkxx(GxYySqxxJkxx gxYySqxxJkxx);

    void updateGxYySqxxJkxx(GxYySqxxJkxx gxYySqxxJkxx);
}
