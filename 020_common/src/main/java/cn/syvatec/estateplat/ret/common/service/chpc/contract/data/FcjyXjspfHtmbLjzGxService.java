/*
 * Declares operations on a link identified by an ljzid and mbid pair: save, delete and fetch one
 * link, and list String ids for a single ljzid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfHtmbLjzGx;

import java.util.List;

public interface FcjyXjspfHtmbLjzGxService {
    void saveFcjyXjspfHtmbLjzGx(String ljzid, String mbid);

    void deleteFcjyXjspfHtmbLjzGx(String ljzid, String mbid);

    FcjyXjspfHtmbLjzGx getFcjyXjspfHtmbLjzGx(String ljzid, String mbid);

    List<String> getKfsmbidListByLjzid(String ljzid);
}
