/*
 * Declares GxYyLdxxDO access: lists by slbh or sqid, a save-or-update of one row, and a delete by
 * one string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyLdxxDO;
import java.util.*;

public interface LdxxV3Dao {

    List<GxYyLdxxDO> queryLdxxBySlbh(String arg0);

    List<GxYyLdxxDO> queryLdxxBySqid(String arg0);

    void saveOrUpdateLdxx(GxYyLdxxDO arg0);

    void deleteLdxx(String arg0);

}
