/*
 * Declares GxYyOrgdbRel access: a save, a list by orgid, and a single relation looked up by two
 * strings.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyOrgdbRel;
import java.util.*;

public interface GxYyOrgdbRelDao {

    void saveGxYyOrgdbRel(GxYyOrgdbRel arg0);

    List<GxYyOrgdbRel> queryGxYyOrgdbRelByOrgid(String arg0);

    GxYyOrgdbRel getOrgdbRel(String arg0, String arg1);

}
