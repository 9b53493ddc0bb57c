/*
 * Declares lookups that return BdcXmRel link records, plus one that renders relations as a String
 * from proid, proids and dyproid.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;

import java.util.List;
import java.util.Map;

public interface BdcXmRelService {

    public String getAllXmRelXml(String proid, String proids, String dyproid);

    public List<BdcXmRel> getAllHisRelList(Map<String, Object> params);

    public List<BdcXmRel> getHisBdcXmRelByProid(String proid);

    public List<BdcXmRel> queryBdcXmRelByProid(Map<String, Object> params);
}
