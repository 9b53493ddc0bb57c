/*
 * Declares insert, update, drop, list and total-count operations on Flwsxx data passed as maps;
 * the total comes back as a String.
 */
package cn.syvatec.estateplat.olcommon.dao;

import java.util.*;

public interface FlwsxxDao {

    int insertFlwsxx(HashMap arg0);

    void dropFlwsxx(HashMap arg0);

    int updateFlwsxx(HashMap arg0);

    List<Map> selectFlwsxxList(HashMap<String,String> arg0);

    String selectFlwsxxTotalNum(HashMap<Object,Object> arg0);

}
