/*
 * Spring bean whose single method has an empty body and carries @AuditLog, so any recording of
 * proid, username and key comes from that annotation's handling.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import cn.syvatec.estateplat.server.service.QueryXmFjForFCService;

import org.springframework.stereotype.Service;

@Service
public class QueryXmFjForFCServiceImpl  implements QueryXmFjForFCService {

    @Override
    @AuditLog(name = "房产查询项目附件", description = "房产查询项目附件记录")
    public void queryXmFjLog(String proid, String username, String key) {
    }
}
