/*
 * Lists ZdSqxxTk entries by a raw HashMap filter, and fetches one by dm.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import java.util.*;

public interface ZdSqxxTkDao {

    List<ZdSqxxTk> selectZdSqxxTkList(HashMap arg0);

    ZdSqxxTk selectZdSqxxTk(String dm);

}
