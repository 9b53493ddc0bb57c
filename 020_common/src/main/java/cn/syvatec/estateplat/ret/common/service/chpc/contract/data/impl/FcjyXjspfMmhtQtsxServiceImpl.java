/*
 * Serves the FcjyXjspfMmhtQtsx section of a sales contract. Every interface method forwards to the
 * generic operation inherited from MmhtSectionSupport, which is bound to that entity by the
 * constructor. The contract service deletes and copies this section with the rest of the contract.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtQtsx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQtsxService;

import org.springframework.stereotype.Service;

/**
 * 买卖合同其他事项: one row a contract (htid).
 */
@Service
public class FcjyXjspfMmhtQtsxServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtQtsx> implements FcjyXjspfMmhtQtsxService {

    public FcjyXjspfMmhtQtsxServiceImpl() {
        // The class given to the superclass must be the same type as the generic argument
        // FcjyXjspfMmhtQtsx.
        super(FcjyXjspfMmhtQtsx.class);
    }

    @Override
    public FcjyXjspfMmhtQtsx getFcjyXjspfMmhtQtsxByHtid(String htid) {
        return getByHtid(htid);
    }

    @Override
    public void saveFcjyXjspfMmhtQtsx(FcjyXjspfMmhtQtsx qtsx) {
        save(qtsx);
    }

    @Override
    public void deleteFcjyXjspfMmhtQtsxByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtQtsx(FcjyXjspfMmhtQtsx qtsx) {
        saveEditNull(qtsx);
    }

    @Override
    public void copyFcjyXjspfMmhtQtsxByHtid(String htid, String zid) {
        // htid is the contract copied from and zid the already generated id of the copy.
        copyByHtid(htid, zid);
    }
}
