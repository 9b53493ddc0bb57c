/*
 * Reads and writes WctJyDdxx order records: lookups by Map or by number, save, update, delete by
 * ddbh, an amount update and a daily count. getWctJyDdxxByMap is overloaded for Map and HashMap,
 * and the argument's declared type picks the one called.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import java.util.*;

public interface WctJyDdxxDao {

    List<WctJyDdxx> getWctJyDdxxByMap(Map arg0);

    int updateDdxx(WctJyDdxx arg0);

    List<WctJyDdxx> getWctJyDdxxByMap(HashMap arg0);

    WctJyDdxx getDdxxByBh(String arg0);

    int saveDdxx(WctJyDdxx wctJyDdxx);

    int deleteByDdbh(String ddbh);

    int updateDdjeByMap(Map map);

    int getTodayYjdd(Map map);

    List<HashMap> queryDdxxByPageCz(Map map);

}
