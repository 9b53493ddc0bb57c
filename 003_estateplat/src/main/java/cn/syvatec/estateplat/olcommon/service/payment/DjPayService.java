/*
 * Declares one operation, jfdz, taking a raw parameter map and returning a map.
 */
package cn.syvatec.estateplat.olcommon.service.payment;

import java.util.Map;

public interface DjPayService {
    Map jfdz(Map params);
}
