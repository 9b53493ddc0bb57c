/*
 * Declares GxYyFjxxDO access: list queries by sqid, by xmid, or by sqid with fjlxdm, a
 * save-or-update of one row, and a delete by two strings.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFjxxDO;
import java.util.*;

public interface FjV3Dao {

    List<GxYyFjxxDO> queryFjxxBySqid(String arg0);

    List<GxYyFjxxDO> queryFjxxByXmid(String arg0);

    List<GxYyFjxxDO> queryFjxxBySqidAndFjlxdm(String arg0, String arg1);

    void saveOrUpdateFjxx(GxYyFjxxDO arg0);

    void deletFjxxBySqidAndFjlx(String arg0, String arg1);

}
