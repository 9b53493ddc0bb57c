/*
 * Five operations take and return raw Maps keyed by agreement with the implementation.
 * querySqxxById returns a String.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import java.util.Map;

public interface BankruptcyService {

    Map saveUnitApply(Map map);

    Map saveUnitAppro(Map map);

    Map queryUnitApply(Map map);

    Map querUnitApplyOrgList(Map map);

    Map saveSqxx(Map map);

    String querySqxxById(String user,String orgId);
}
