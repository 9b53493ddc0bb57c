/*
 * Declares one lookup returning a list of GxYyQlrResultDO for a slbh string.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrResultDO;
import java.util.*;

public interface GxYyQlrQueryDao {

    List<GxYyQlrResultDO> queryQlrxxBySlbh(String arg0);

}
