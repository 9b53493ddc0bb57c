package cn.syvatec.estateplat.server.core.service;

import java.util.List;
import java.util.Map;

/**
 * 办件评价 (bdc_evaluate): the evaluations of a business (ywbh) at a workflow node (jdmc) by its handler (blry).
 */
public interface BdcEvaluateService {

    List<Map> getBdcEvaluate(Map arg);

    boolean checkBdcEvaluate(String ywbh, String jdmc, String blry);
}
