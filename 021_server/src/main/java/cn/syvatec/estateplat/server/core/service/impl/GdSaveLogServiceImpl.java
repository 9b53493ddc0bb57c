/*
 * Gives the @AuditLog annotation a method to sit on; callers pass a BdcGdDyhRel and the body
 * returns at once, changing no state.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.server.core.service.GdSaveLogService;

import org.springframework.stereotype.Service;

@Service
public class GdSaveLogServiceImpl implements GdSaveLogService {

    //空方法，仅用于触发审计日志
    @Override
    @AuditLog(name="过渡匹配忽略提示日志", description = "过度单元号关系表")
    public void gdDyhRelLog(BdcGdDyhRel gdDyhRel) {
        return ;
    }

}
