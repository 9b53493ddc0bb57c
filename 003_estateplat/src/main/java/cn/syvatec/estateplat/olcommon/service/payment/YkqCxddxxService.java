/*
 * Declares one operation, cxddxx, taking and returning a raw map.
 */
package cn.syvatec.estateplat.olcommon.service.payment;

import java.util.Map;

public interface YkqCxddxxService {
    Map cxddxx(Map params);
}
