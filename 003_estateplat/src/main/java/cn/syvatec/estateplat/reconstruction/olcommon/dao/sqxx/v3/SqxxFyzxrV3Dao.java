/*
 * Declares GxYySqxxFyzxrDO access: lists by slbh or by qlrid, a batch save of a list, and a delete
 * by one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFyzxrDO;
import java.util.*;

public interface SqxxFyzxrV3Dao {

    List<GxYySqxxFyzxrDO> queryFyzxrListBySlbh(String arg0);

    List<GxYySqxxFyzxrDO> queryFyzxrListByQlrid(String arg0);

    void batchSaveFyZxrxx(List<GxYySqxxFyzxrDO> arg0);

    void deleteFyZxrxx(String arg0);

}
