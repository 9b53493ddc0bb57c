/*
 * Declares storage of GxYyFjYq records: batch save, full and single-field updates, and queries by
 * map or slbh that return entities or raw maps.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import java.util.*;

public interface GxYyFjYqDao {

    int updateFjYqQszt(GxYyFjYq arg0);

    int updateFjYqWjxzzt(GxYyFjYq arg0);

    List<GxYyFjYq> selectYyFjYqByMap(Map arg0);

    List<Map> selectFjYqByMap(Map arg0);

    List<Map> selectFjYqBySlbh(String arg0);

    int saveGxYyFjYqBatch(List<GxYyFjYq> arg0);

    int updateGxYyFjYq(GxYyFjYq arg0);

    int updateGxYyFjYqSfqx(GxYyFjYq arg0);

}
