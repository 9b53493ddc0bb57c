/*
 * Declares three queries, each taking a parameter map and returning a result map.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.property;

import java.util.Map;

public interface TdxxQueryService {
    Map queryTdxxList(Map data);

    Map tdsyqcx(Map data);

    Map dyzmcx(Map map);
}
