/*
 * Declares GxYySqxxYiyixxDO access: lists by slbh or sqid, a save-or-update of one row, and a
 * delete by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYiyixxDO;
import java.util.*;

public interface SqxxYiyixxV3Dao {

    List<GxYySqxxYiyixxDO> queryYiyixxBySlbh(String arg0);

    List<GxYySqxxYiyixxDO> queryYiyixxBySqid(String arg0);

    void saveOrUpdateYiyixx(GxYySqxxYiyixxDO arg0);

    void deleteYiyixx(String arg0);

}
