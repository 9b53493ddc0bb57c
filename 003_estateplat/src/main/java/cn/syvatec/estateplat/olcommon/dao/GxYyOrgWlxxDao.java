/*
 * Declares batch save, map query, update by id, and deletes by id or by org id for GxYyOrgWlxx
 * records.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyOrgWlxx;
import java.util.*;

public interface GxYyOrgWlxxDao {

    int saveGxYyOrgWlxxBatch(List<GxYyOrgWlxx> arg0);

    List<GxYyOrgWlxx> queryGxYyOrgWlxxByMap(Map arg0);

    int updateGxYyOrgWlxxById(GxYyOrgWlxx arg0);

    int deleteGxYyOrgWlxxByOrgId(String arg0);

    int deleteGxYyOrgWlxxById(String arg0);

}
