/*
 * Declares GxYySqxxSpxxDO access: a list by slbh, a save-or-update of one row, and a delete by one
 * string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxSpxxDO;
import java.util.*;

public interface SqxxSpxxV3Dao {

    List<GxYySqxxSpxxDO> queryGxYySqxxSpxxBySlbh(String arg0);

    void saveOrUpdateGxYySqxxSpxx(GxYySqxxSpxxDO arg0);

    void deleteGxYySqxxSpxx(String arg0);

}
