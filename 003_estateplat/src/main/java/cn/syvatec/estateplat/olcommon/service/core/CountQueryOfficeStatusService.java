package cn.syvatec.estateplat.olcommon.service.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The counts of the applications' processing states (办件进度汇总) of a period: the member its caller uses.
 */
public interface CountQueryOfficeStatusService {

    Map countQueryOfficeStatus(HashMap map);
}
