package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;

import java.util.List;
import java.util.Map;

/**
 * The invoices of an application: the service its callers use (its methods as they call them).
 */
public interface GxYySqxxFpxxService {

    List<GxYySqxxFpxx> selectGxYySqxxFpxxList(Map map);

    void saveGxYySqxxFpxxBatch(List<GxYySqxxFpxx> fpxxList);
}
