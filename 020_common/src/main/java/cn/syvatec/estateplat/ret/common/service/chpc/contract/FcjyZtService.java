/*
 * changeJyzt consumes a list of BdcCxBdcdyZt and returns nothing, while checkMmhtZtIfSp and
 * checkZt take a raw Map or an htid and answer with a String or a raw HashMap.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcCxBdcdyZt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface FcjyZtService {
    void changeJyzt(List<BdcCxBdcdyZt> bdcdyZtList);

    String checkMmhtZtIfSp(Map params);

    HashMap checkZt(String htid);
}
