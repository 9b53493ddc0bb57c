/*
 * Declares access to FcjyXjspfMmhtTsxx records, which can be reached by their own tsid, listed by
 * contract htid, or picked by htid plus tslx, and saved or deleted by tsid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtTsxx;

import java.util.List;

public interface FcjyXjspfMmhtTsxxService {
    FcjyXjspfMmhtTsxx getFcjyXjspfMmhtTsxxByTsid(String tsid);

    List<FcjyXjspfMmhtTsxx> getFcjyXjspfMmhtTsxxListByHtid(String htid);

    /**
     * Returns one record for an htid and tslx pair, while the list method returns every record for
     * the htid.
     */
    FcjyXjspfMmhtTsxx getFcjyXjspfMmhtTsxxByTslx(String htid, String tslx);

    void saveFcjyXjspfMmhtTsxx(FcjyXjspfMmhtTsxx fcjyXjspfMmhtTsxx);

    void delFcjyXjspfMmhtTsxxByTsid(String tsid);
}
