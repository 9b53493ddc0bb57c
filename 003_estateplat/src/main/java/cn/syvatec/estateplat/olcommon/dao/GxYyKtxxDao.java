/*
 * Declares CRUD on GxYyKtxx by id, a list filtered by an example record, and a count keyed by one
 * cxyhid string.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyKtxx;
import java.util.*;

public interface GxYyKtxxDao {

    GxYyKtxx selectGxYyKtxxById(String arg0);

    List<GxYyKtxx> selectGxYyKtxxList(GxYyKtxx arg0);

    int insertGxYyKtxx(GxYyKtxx arg0);

    int updateGxYyKtxx(GxYyKtxx arg0);

    int deleteGxYyKtxxById(String arg0);

    int countTodayCxcsByCxyhid(String arg0);

}
