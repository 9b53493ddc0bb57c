/*
 * Declares a GxYySqxxKz lookup by sqid and a proid lookup by slbh.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import java.util.*;

public interface GxYySqxxKzDao {

    List<GxYySqxxKz> selectGxYySqxxKzBgBySqid(String arg0);

    String selectProidBySlbh(String arg0);

}
