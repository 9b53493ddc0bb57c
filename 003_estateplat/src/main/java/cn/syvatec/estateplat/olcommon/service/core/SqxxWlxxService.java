package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import java.util.List;
import java.util.Map;

/**
 * The service that SqxxWlxxServiceImpl implements (its methods as the implementation has them).
 */
public interface SqxxWlxxService {

    void saveSqxxWlxxBatch(List<SqxxWlxx> list);

    List<SqxxWlxx> querySqxxWlxxByMap(Map map);

    void updateSqWlxx(SqxxWlxx sqxxWlxx);

    void updateSqWlxxList(List<SqxxWlxx> sqxxWlxxs);

}
