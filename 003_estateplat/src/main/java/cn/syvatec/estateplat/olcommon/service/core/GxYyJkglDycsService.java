package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYyJkglDycs;
import java.util.List;
import java.util.Map;

/**
 * The service that GxYyJkglDycsServiceImpl implements (its methods as the implementation has them).
 */
public interface GxYyJkglDycsService {

    List<GxYyJkglDycs> selectGxYyJkglDycs(Map jkglDycsMap);

}
