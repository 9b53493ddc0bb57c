/*
 * Serves the quality-warranty section of a sale contract through the interface's named methods.
 * Each method forwards unchanged to the matching generic helper inherited from MmhtSectionSupport,
 * which the constructor binds to FcjyXjspfMmhtZlbxzr.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZlbxzr;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZlbxzrService;

import org.springframework.stereotype.Service;

/**
 * 买卖合同质量保修责任: one row a contract (htid).
 */
@Service
public class FcjyXjspfMmhtZlbxzrServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtZlbxzr> implements FcjyXjspfMmhtZlbxzrService {

    public FcjyXjspfMmhtZlbxzrServiceImpl() {
        // The entity class given to the base is the one its helpers read, save, delete and copy
        // for this section.
        super(FcjyXjspfMmhtZlbxzr.class);
    }

    @Override
    public FcjyXjspfMmhtZlbxzr geFcjyXjspfMmhtZlbxzrByHtid(String htid) {
        return getByHtid(htid);
    }

    @Override
    public void saveFcjyXjspfMmhtZlbxzr(FcjyXjspfMmhtZlbxzr zlbxzr) {
        save(zlbxzr);
    }

    @Override
    public void deleteFcjyXjspfMmhtZlbxzrByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtZlbxzr(FcjyXjspfMmhtZlbxzr zlbxzr) {
        // This differs from saveFcjyXjspfMmhtZlbxzr only in which inherited helper it calls; the
        // base class decides which fields each one writes.
        saveEditNull(zlbxzr);
    }

    @Override
    public void copyFcjyXjspfMmhtZlbxzrByHtid(String htid, String zid) {
        copyByHtid(htid, zid);
    }
}
