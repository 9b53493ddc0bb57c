/*
 * Runs a list of CheckInfo against a BdcXm, and loads CheckInfo lists by wwid, wwdm and sqrid.
 */
package cn.syvatec.estateplat.currency.service.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;

public interface WwZfCheckDoService {

    List<CheckInfo> check(BdcXm bdcXm,List<CheckInfo> checkInfoList);

    List<CheckInfo> getCheckInfo(String wwid, String wwdm,String sqrid);

}
