/*
 * Declares insertion of GxYyRz log entries, a count by map, and a map query returning AuditLogDto
 * views.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.AuditLogDto;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;

import java.util.*;

public interface GxYyRzDao {

    Integer getTotalNumByMap(Map arg0);

    void insertGxYyRz(GxYyRz gxYyRz);

    List<AuditLogDto> queryLogList(Map map);
}
