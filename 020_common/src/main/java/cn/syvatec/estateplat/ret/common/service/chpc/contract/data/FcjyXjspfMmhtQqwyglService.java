/*
 * Declares operations on one FcjyXjspfMmhtQqwygl record per contract id htid: fetch, save, delete,
 * a separate saveEditNull save, and copy between two htids.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtQqwygl;

public interface FcjyXjspfMmhtQqwyglService {

    FcjyXjspfMmhtQqwygl getFcjyXjspfMmhtQqwyglByHtid(String htid);
    void saveFcjyXjspfMmhtQqwygl(FcjyXjspfMmhtQqwygl fcjyXjspfMmhtQqwygl);
    void deleteFcjyXjspfMmhtQqwyglByHtid(String htid);
    void saveEditNullFcjyXjspfMmhtQqwygl(FcjyXjspfMmhtQqwygl fcjyXjspfMmhtQqwygl);
    /**
     * Both ids are plain Strings, so swapping htid and copyHtid still compiles; callers must keep
     * the order the implementation expects.
     */
    void copyFcjyXjspfMmhtQqwyglByHtid(String htid,String copyHtid);
}
