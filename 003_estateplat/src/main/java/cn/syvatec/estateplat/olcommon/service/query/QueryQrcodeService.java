/*
 * Declares one operation that checks a request map and returns its outcome as a map.
 */
package cn.syvatec.estateplat.olcommon.service.query;

import java.util.Map;

public interface QueryQrcodeService {

    Map validate(Map requestMap);
}
