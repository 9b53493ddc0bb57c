/*
 * Declares map query, batch save, update and delete by id of GxYySqxxYjjlRel records; the delete
 * reports its outcome as a boolean.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxYjjlRel;
import java.util.*;

public interface GxYySqxxYjjlRelDao {

    List<GxYySqxxYjjlRel> queryByMap(Map arg0);

    int saveGxYySqxxYjjlRelBatch(List<GxYySqxxYjjlRel> arg0);

    int update(GxYySqxxYjjlRel arg0);

    boolean deleteById(String arg0);

}
