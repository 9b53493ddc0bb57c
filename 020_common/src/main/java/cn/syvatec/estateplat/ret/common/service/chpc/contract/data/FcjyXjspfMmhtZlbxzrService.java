/*
 * Declares operations on one FcjyXjspfMmhtZlbxzr record per contract id htid: fetch, save, delete,
 * a separate saveEditNull save, and copy between two htids.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZlbxzr;

public interface FcjyXjspfMmhtZlbxzrService {

    /**
     * The method name begins with "ge" rather than "get", so callers must use that exact spelling.
     */
    FcjyXjspfMmhtZlbxzr geFcjyXjspfMmhtZlbxzrByHtid(String htid);
    void saveFcjyXjspfMmhtZlbxzr(FcjyXjspfMmhtZlbxzr fcjyXjspfMmhtZlbxzr);
    void deleteFcjyXjspfMmhtZlbxzrByHtid(String htid);
    void saveEditNullFcjyXjspfMmhtZlbxzr(FcjyXjspfMmhtZlbxzr fcjyXjspfMmhtZlbxzr);
    void copyFcjyXjspfMmhtZlbxzrByHtid(String htid,String copyHtid);
}
