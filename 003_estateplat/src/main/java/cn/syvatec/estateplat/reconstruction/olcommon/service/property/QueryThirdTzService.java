/*
 * Declares two third-party lookups that each take a request map and a zblx string and return a
 * list of result maps.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.property;

import java.util.List;
import java.util.Map;

public interface QueryThirdTzService {
    /**
     * @descriptio 第三方查询楼盘信息带补充信息
     */
    List<Map> queryThirdLpxx(Map data, String zblx);

    /**
     * @descriptio 第三方查询预购信息带补充信息
     */
    List<Map> queryThirdYgxx(Map data, String zblx);
}
