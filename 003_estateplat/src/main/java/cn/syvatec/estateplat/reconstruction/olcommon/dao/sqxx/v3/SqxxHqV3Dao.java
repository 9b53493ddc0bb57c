/*
 * Declares GxYySqxxHqDO access: lists by slbh alone or by slbh with rzzt, a save of one row, and a
 * delete by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxHqDO;
import java.util.*;

public interface SqxxHqV3Dao {

    List<GxYySqxxHqDO> querySqxxHqListBySlbhAndRzzt(String arg0, String arg1);

    List<GxYySqxxHqDO> querySqxxHqListBySlbh(String arg0);

    void saveSqxxHq(GxYySqxxHqDO arg0);

    void deleteSqxxHq(String arg0);

}
