package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcBdcdySd;
import java.util.HashMap;
import java.util.List;

/**
 * 不动产单元锁定 (bdc_bdcdysd): a unit's locks by a map of conditions, or by the unit's number and state.
 */
public interface BdcBdcdysdService {

    List<BdcBdcdySd> getBdcdySdByMap(HashMap hashMap);

    List<BdcBdcdySd> getBdcdySdByBdcdyh(String bdcdyh, Integer xzzt);
}
