/*
 * Declares operations on one FcjyXjspfMmhtMjcycl record per contract id htid: fetch, save, delete,
 * a separate saveEditNull save, and copy between two htids.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtMjcycl;

public interface FcjyXjspfMmhtMjcyclService {

    FcjyXjspfMmhtMjcycl getFcjyXjspfMmhtMjcyclByHtid(String htid);
    void saveFcjyXjspfMmhtMjcycl(FcjyXjspfMmhtMjcycl fcjyXjspfMmhtMjcycl);
    void deleteFcjyXjspfMmhtMjcyclByHtid(String htid);
    void saveEditNullFcjyXjspfMmhtMjcycl(FcjyXjspfMmhtMjcycl fcjyXjspfMmhtMjcycl);
    /**
     * Both ids are plain Strings, so swapping htid and copyHtid still compiles; callers must keep
     * the order the implementation expects.
     */
    void copyFcjyXjspfMmhtMjcyclByHtid(String htid,String copyHtid);
}
