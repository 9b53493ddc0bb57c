/*
 * Declares two GxYyLcdyPz lookups, one taking two strings and one taking a map of criteria.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import java.util.*;

public interface GxYyLcdyPzDao {

    List<GxYyLcdyPz> getGxYyLcdyPzDao(String arg0, String arg1);

    List<GxYyLcdyPz> getGxYyLcdyPzByMap(Map arg0);

}
