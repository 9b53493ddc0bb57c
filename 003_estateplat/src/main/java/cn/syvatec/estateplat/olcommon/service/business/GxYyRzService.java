/*
 * Declares saving one GxYyRz, listing AuditLogDto rows for a raw Map, and getTotalNum, which takes
 * no arguments and returns a boxed Integer.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.AuditLogDto;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;

import java.util.List;
import java.util.Map;

/**
 * 日志
 */
public interface GxYyRzService {

    void saveLog(GxYyRz gxYyRz);

    List<AuditLogDto> queryLogList(Map param);

    Integer getTotalNum();
}
