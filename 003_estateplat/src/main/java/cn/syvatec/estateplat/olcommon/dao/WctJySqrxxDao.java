/*
 * Saves WctJySqrxx records singly or in batch, lists them by raw Map, and deletes them by sfssxxid
 * or by Map.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import java.util.*;

public interface WctJySqrxxDao {

    int saveSqrxxBatch(List<WctJySqrxx> arg0);

    List<WctJySqrxx> getWctJySqrxxByMap(Map arg0);

    int deleteSqrxxBySfssxxid(String arg0);

    int saveSqrxx(WctJySqrxx arg0);

    int deleteSqrxx(Map arg0);

}
