/*
 * Reports the seizure state of a project by proid as one string, and its related states as a raw
 * List. It also serves an audit-logged paged query of unseal records nearing expiry, whose terms
 * arrive as one string.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.ret.common.log.AuditLog;
import java.util.HashMap;
import java.util.List;

/**
 * Implemented by BdcJfdjServiceImpl.
 */
public interface BdcJfdjService {
    String getBdcCfZt(String proid);
    List getBdcCfCdzt(String proid);
    /**
     * 解封登记到期提醒查询
     *
     * @param smap 过滤条件
     * @return 符合条件的解封记录
     */
    @AuditLog(name = "解封到期提醒查询", description = "解封到期提醒查询")
    HashMap<String, Object> getbdcJfBypage(String smap);
}
