/*
 * Keeps two record kinds, GxYyHmd and GxYyHmdSs, each with an insert, an update and a list query
 * by raw Map. The two sets take no shared argument, so callers tie them together.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmdSs;
import java.util.*;

public interface HmdDao {

    int insertHmd(GxYyHmd arg0);

    List<GxYyHmd> queryHmdByMap(Map arg0);

    int updateHmd(GxYyHmd arg0);

    List<GxYyHmdSs> queryHmdSsByMap(Map arg0);

    int insertHmdSs(GxYyHmdSs arg0);

    int updateHmdSs(GxYyHmdSs arg0);

}
