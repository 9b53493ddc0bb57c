package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;

/**
 * 过渡匹配日志: a call that only marks the audit log (过渡单元号关系) of an old unit's match that was passed over.
 */
public interface GdSaveLogService {

    void gdDyhRelLog(BdcGdDyhRel gdDyhRel);
}
