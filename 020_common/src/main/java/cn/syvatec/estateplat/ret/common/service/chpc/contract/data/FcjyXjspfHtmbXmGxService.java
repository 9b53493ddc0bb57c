/*
 * Declares the same link operations as the ljzid variant, keyed by an xmid and mbid pair, plus
 * listing String ids for a single xmid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfHtmbXmGx;

import java.util.List;

public interface FcjyXjspfHtmbXmGxService {
    void saveFcjyXjspfHtmbXmGx(String xmid, String mbid);

    void deleteFcjyXjspfHtmbXmGx(String xmid, String mbid);

    FcjyXjspfHtmbXmGx getFcjyXjspfHtmbXmGx(String xmid, String mbid);

    List<String> getKfsmbidListByXmid(String xmid);
}
