/*
 * Saves and updates WctJyJfxx records, and lists them by slbh or by raw Map; deletion goes through
 * a Map filter only.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import java.util.*;

public interface WctJyJfxxDao {

    int updateJfxx(WctJyJfxx arg0);

    int saveJfxx(WctJyJfxx arg0);

    List<WctJyJfxx> queryJfxxBySlbh(String arg0);

    List<WctJyJfxx> getWctJyJfxxByMap(Map map);

    int deleteJfxxByMap(Map map);

}
