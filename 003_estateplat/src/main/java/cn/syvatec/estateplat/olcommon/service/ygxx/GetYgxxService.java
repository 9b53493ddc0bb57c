/*
 * Declares two paged lookups and a status update, each taking and returning a map.
 */
package cn.syvatec.estateplat.olcommon.service.ygxx;

import java.util.Map;

public interface GetYgxxService {

    Map getAllYgxxByPage(Map map);

    Map updateYgxx(Map map);

    Map getYgxxByDeveloperPage(Map map);
}
