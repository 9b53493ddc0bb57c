/*
 * Declares a single count query that takes an untyped criteria Map.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import java.util.Map;

public interface SmrxModelService {

    int getSmrxNumByMap(Map map);
}
