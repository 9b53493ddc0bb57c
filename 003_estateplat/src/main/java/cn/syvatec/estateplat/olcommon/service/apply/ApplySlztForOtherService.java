package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.jfzt.RequestJfztDataEntity;
import java.util.Map;

/**
 * The service interface that ApplySlztForOtherServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplySlztForOtherService {
    String updateSlzt(Map updateSlztMap);
    String saveSqxxSpxx(Map map);
    String saveSqxxSpxxBySw(Map map);
    String updateshztts(Map map);
    String updateJfzt(RequestJfztDataEntity requestJfztDataEntity);
    void updateFjxx(Map map);
    void liaoninghUpdateStatus(Map map);
}
