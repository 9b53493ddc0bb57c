/*
 * Two save operations that return nothing. One takes a single Fjxx with an slbh, and the other
 * takes an sqid with a list of Sqxx.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.List;

public interface FjxxTsService {
    void saveThirdFjxx(Fjxx fjxx, String slbh);

    void saveThirdFjxxAll(String sqid, List<Sqxx> sqxxList);
}
