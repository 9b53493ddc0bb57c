package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.register.common.entity.dj3.SqxxTsjlEntity;
import java.util.List;
import java.util.Map;

/**
 * The records of an application's pushes to the registration system (推送记录): the service its callers use (its
 * methods as they call them).
 */
public interface ApplyTsjlService {

    void saveApplyTsjl(String slbh, String sqid, String ywxtslbh, String tszt, String slxx);

    void saveApplyTsjl(cn.syvatec.estateplat.register.common.entity.dj3.SqxxTsjlEntity sqxxTsjlEntity);

    /** The push records that match the map's slbh, tslx and tszt. */
    List<SqxxTsjlEntity> queryApplyTsjlByMap(Map map);
}
