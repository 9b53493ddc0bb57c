/*
 * Serves the FcjyXjspfMmhtQqwygl section of a sales contract. Its interface methods each delegate
 * one-to-one to the MmhtSectionSupport operations typed by the constructor's entity class.
 * FcjyXjspfMmhtServiceImpl calls delete and copy here as part of removing or duplicating a whole
 * contract.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtQqwygl;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQqwyglService;

import org.springframework.stereotype.Service;

/**
 * 买卖合同前期物业管理: one row a contract (htid).
 */
@Service
public class FcjyXjspfMmhtQqwyglServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtQqwygl> implements FcjyXjspfMmhtQqwyglService {

    public FcjyXjspfMmhtQqwyglServiceImpl() {
        // Binds the inherited generic operations to FcjyXjspfMmhtQqwygl, the same type as the
        // generic argument.
        super(FcjyXjspfMmhtQqwygl.class);
    }

    @Override
    public FcjyXjspfMmhtQqwygl getFcjyXjspfMmhtQqwyglByHtid(String htid) {
        return getByHtid(htid);
    }

    @Override
    public void saveFcjyXjspfMmhtQqwygl(FcjyXjspfMmhtQqwygl qqwygl) {
        save(qqwygl);
    }

    @Override
    public void deleteFcjyXjspfMmhtQqwyglByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtQqwygl(FcjyXjspfMmhtQqwygl qqwygl) {
        saveEditNull(qqwygl);
    }

    @Override
    public void copyFcjyXjspfMmhtQqwyglByHtid(String htid, String zid) {
        // Copies the row of contract htid to the new contract zid, which the caller generated
        // before this call.
        copyByHtid(htid, zid);
    }
}
