/*
 * Declares GxYySqxxGhxxGdxxDO access: a list by ghxxid, a save-or-update of one row, and a delete
 * by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxGdxxDO;
import java.util.*;

public interface SqxxGhxxGdxxV3Dao {

    List<GxYySqxxGhxxGdxxDO> queryGdxxListByGhxxid(String arg0);

    void saveOrUpdateGdxx(GxYySqxxGhxxGdxxDO arg0);

    void deleteGdxx(String arg0);

}
