/*
 * Lists WctJyDjxx records by raw Map, saves one record or a list, and updates by record, by slbh,
 * or the Jfzt field by sfssxxid. Deletion is by Map.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import java.util.*;

public interface WctJyDjxxDao {

    List<WctJyDjxx> getWctJyDjxxByMap(Map arg0);

    int saveDjxx(WctJyDjxx arg0);

    int saveDjxxBatch(List<WctJyDjxx> arg0);

    int updateDjxx(WctJyDjxx arg0);

    int updateDjxxBySlbh(WctJyDjxx arg0);

    int updateDjxxJfztBySfssxxid(Map arg0);

    int deleteDjxx(Map arg0);

}
