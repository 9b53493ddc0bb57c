/*
 * Declares storage of GxYyEvaluate records: save and update them, and look them up by map, singly
 * by map, or by pj id.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import java.util.*;

public interface EvaluateDao {

    List<GxYyEvaluate> queryEvaluateByMap(HashMap arg0);

    int saveEvaluate(GxYyEvaluate arg0);

    int updateEvaluate(GxYyEvaluate arg0);

    GxYyEvaluate queryOneEvaluateByMap(HashMap arg0);

    GxYyEvaluate queryEvaluateByPjId(String arg0);

}
