/*
 * Declares a list read of GxYyDjdcdwxxDO by sqid and a save of a whole list with a second string,
 * returning int.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyDjdcdwxxDO;
import java.util.*;

public interface GxYyDjdcdwxxV3Dao {

    List<GxYyDjdcdwxxDO> selectGxYyDjdcdwxxBySqid(String arg0);

    int saveGxYyDjdcdwxx(List<GxYyDjdcdwxxDO> arg0, String arg1);

}
