/*
 * Declares GxYyFjYqDO access: list queries by slbh, sqid, qsrwid or qsrid, a save-or-update of one
 * row, and deletes by sqid or by slbh.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFjYqDO;
import java.util.*;

public interface FjYqV3Dao {

    List<GxYyFjYqDO> queryYqListBySlbh(String arg0);

    List<GxYyFjYqDO> queryYqListBySqid(String arg0);

    List<GxYyFjYqDO> queryYqListByQsrwid(String arg0);

    List<GxYyFjYqDO> queryYqListByQsrid(String arg0);

    void saveOrUpdateYqxx(GxYyFjYqDO arg0);

    void deleteYqxxBySqid(String arg0);

    void deleteYqxxBySlbh(String arg0);

}
