/*
 * Declares read queries for Sqxx, SqxxDetail and HlwSqxx, keyed by slbh or by a parameter map.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.SqxxDetail;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwSqxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.util.*;

public interface SqxxQueryDao {

    List<Sqxx> getSqxxBdcdyhBySlbh(String arg0);

    List<SqxxDetail> querySqxxDetail(Map arg0);

    List<Sqxx> querySingleSqxxByMap(Map arg0);

    List<HlwSqxx> queryHlwSqxxByMap(Map arg0);

    /**
     * A HashMap argument binds to this overload, the more specific one; any other Map binds to the
     * Map version.
     */
    List<SqxxDetail> querySqxxDetail(HashMap arg0);

}
