package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxWlzsxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.WlzsxxEntity;
import java.util.List;
import java.util.Map;

/**
 * The service that SqxxWlzsxxServiceImpl implements (its methods as the implementation has them).
 */
public interface SqxxWlzsxxService {

    List<WlzsxxEntity> selectSqxxWlzsxx(Map map);

    List<GxYySqxxWlzsxx> selectGxYySqxxWlzsxx(Map map);

    void saveSqxxWlzsxxBatch(List<GxYySqxxWlzsxx> list);

    void updateSqxxWlzsxx(GxYySqxxWlzsxx gxYySqxxWlzsxx);

}
