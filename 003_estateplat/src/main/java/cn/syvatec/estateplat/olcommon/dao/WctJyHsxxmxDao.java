/*
 * Saves WctJyHsxxmx records singly or in batch, lists and deletes them by raw Map, and removes a
 * batch by a list of ids.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import java.util.*;

public interface WctJyHsxxmxDao {

    int saveHsxxmx(WctJyHsxxmx arg0);

    List<WctJyHsxxmx> getWctJyHsxxmxByMap(Map arg0);

    int deleteHsxxmx(Map arg0);

    int saveHsxxmxBatch(List<WctJyHsxxmx> arg0);

    void removeBatchById(List<String> arg0);

}
