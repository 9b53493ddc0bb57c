package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import java.util.List;
import java.util.Map;

/**
 * The service interface that GxYyFjYqServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface GxYyFjYqService {
    void updateFjYqQszt(GxYyFjYq fjYq);
    void updateFjYqWjxzzt(GxYyFjYq fjYq);
    List<GxYyFjYq> selectYyFjYqByMap(Map map);
    List<Map> selectFjYqByMap(Map map);
    List<Map> selectFjYqBySlbh(String slbh);
    void saveGxYyFjYqBatch(List<GxYyFjYq> gxYyFjYqList);
    void updateGxYyFjYq(GxYyFjYq fjYq);
    void updateGxYyFjYqSfqx(GxYyFjYq fjYq);
}
