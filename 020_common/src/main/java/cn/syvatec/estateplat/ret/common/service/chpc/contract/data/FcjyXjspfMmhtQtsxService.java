/*
 * Declares operations on one FcjyXjspfMmhtQtsx record per contract id htid: fetch, save, delete, a
 * separate saveEditNull save, and copy between two htids.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtQtsx;

public interface FcjyXjspfMmhtQtsxService {
    FcjyXjspfMmhtQtsx getFcjyXjspfMmhtQtsxByHtid(String htid);
    void saveFcjyXjspfMmhtQtsx(FcjyXjspfMmhtQtsx fcjyXjspfMmhtQtsx);
    void deleteFcjyXjspfMmhtQtsxByHtid(String htid);
    void saveEditNullFcjyXjspfMmhtQtsx(FcjyXjspfMmhtQtsx fcjyXjspfMmhtQtsx);
    /**
     * Both ids are Strings, so swapping htid and copyHtid compiles silently; keep the order the
     * implementation expects.
     */
    void copyFcjyXjspfMmhtQtsxByHtid(String htid,String copyHtid);
}
