/*
 * Batch-saves SqxxWlxx lists, lists them by a raw Map filter, and updates one record at a time.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import java.util.*;

public interface SqxxWlxxDao {

    int saveSqxxWlxxBatch(List<SqxxWlxx> arg0);

    List<SqxxWlxx> querySqxxWlxxByMap(Map arg0);

    int updateSqWlxx(SqxxWlxx arg0);

}
