/*
 * Declares the evaluation operations. Saving answers a String while updating answers nothing, and
 * the two map queries differ in answering a list or a single GxYyEvaluate. One method takes and
 * returns a GxYyEvaluate, and the last answers a GxYySxPz looked up by sqlx.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYySxPz;
import java.util.HashMap;
import java.util.List;

/**
 * The service that EvaluateServiceImpl implements (its methods as the implementation has them).
 */
public interface EvaluateService {

    String saveEvaluate(GxYyEvaluate gxYyEvaluate);

    void updateEvaluate(GxYyEvaluate gxYyEvaluate);

    List<GxYyEvaluate> queryEvaluateByMap(HashMap hashMap);

    GxYyEvaluate queryOneEvaluateByMap(HashMap hashMap);

    GxYyEvaluate changeGxYyEvaluateDmToMc(GxYyEvaluate gxYyEvaluate);

    GxYyEvaluate queryEvaluateByPjId(String pjId);

    GxYySxPz querySxPzBySqlx(String sqlx);

}
