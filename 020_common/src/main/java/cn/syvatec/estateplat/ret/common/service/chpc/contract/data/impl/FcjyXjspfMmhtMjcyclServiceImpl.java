/*
 * Serves the FcjyXjspfMmhtMjcycl section of a sales contract by forwarding each interface method
 * to the generic per-contract operation inherited from MmhtSectionSupport. The contract service
 * deletes and copies this section along with all the others.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtMjcycl;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtMjcyclService;

import org.springframework.stereotype.Service;

/**
 * 买卖合同面积差异处理: one row a contract (htid).
 */
@Service
public class FcjyXjspfMmhtMjcyclServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtMjcycl> implements FcjyXjspfMmhtMjcyclService {

    public FcjyXjspfMmhtMjcyclServiceImpl() {
        // The entity class passed up must match the generic type argument FcjyXjspfMmhtMjcycl.
        super(FcjyXjspfMmhtMjcycl.class);
    }

    @Override
    public FcjyXjspfMmhtMjcycl getFcjyXjspfMmhtMjcyclByHtid(String htid) {
        return getByHtid(htid);
    }

    @Override
    public void saveFcjyXjspfMmhtMjcycl(FcjyXjspfMmhtMjcycl mjcycl) {
        save(mjcycl);
    }

    @Override
    public void deleteFcjyXjspfMmhtMjcyclByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtMjcycl(FcjyXjspfMmhtMjcycl mjcycl) {
        saveEditNull(mjcycl);
    }

    @Override
    public void copyFcjyXjspfMmhtMjcyclByHtid(String htid, String zid) {
        // The arguments are in source-then-target order: the existing contract htid, then the new
        // contract id zid.
        copyByHtid(htid, zid);
    }
}
