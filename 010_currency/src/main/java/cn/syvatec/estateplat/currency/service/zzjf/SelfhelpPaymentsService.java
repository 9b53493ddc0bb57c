/*
 * Declares two operations that both take a SelfhelpRequstData and return a SelfhelpResponseJson,
 * so callers share one request shape and one response shape.
 */
package cn.syvatec.estateplat.currency.service.zzjf;

import cn.syvatec.estateplat.currency.core.model.zzjf.zj.SelfhelpRequstData;
import cn.syvatec.estateplat.currency.core.model.zzjf.zj.SelfhelpResponseJson;

public interface SelfhelpPaymentsService {

    SelfhelpResponseJson getSfdxx(SelfhelpRequstData data);

    SelfhelpResponseJson updateSfzt(SelfhelpRequstData data);
}
