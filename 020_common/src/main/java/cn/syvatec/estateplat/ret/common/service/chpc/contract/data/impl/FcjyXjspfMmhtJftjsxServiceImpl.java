/*
 * Serves the FcjyXjspfMmhtJftjsx section of a sales contract. Each interface method passes its
 * argument unchanged to the matching generic operation inherited from MmhtSectionSupport, which
 * the constructor binds to the entity class. FcjyXjspfMmhtServiceImpl calls the delete and copy
 * methods together with those of every other section.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJftjsx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJftjsxService;

import org.springframework.stereotype.Service;

/**
 * 买卖合同交付条件及事项: one row a contract (htid).
 */
@Service
public class FcjyXjspfMmhtJftjsxServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtJftjsx> implements FcjyXjspfMmhtJftjsxService {

    public FcjyXjspfMmhtJftjsxServiceImpl() {
        // The class literal must name the same type as the generic argument of MmhtSectionSupport
        // above.
        super(FcjyXjspfMmhtJftjsx.class);
    }

    @Override
    public FcjyXjspfMmhtJftjsx getFcjyXjspfMmhtJftjsxByHtid(String htid) {
        return getByHtid(htid);
    }

    @Override
    public void saveFcjyXjspfMmhtJftjsx(FcjyXjspfMmhtJftjsx jftjsx) {
        save(jftjsx);
    }

    @Override
    public void deleteFcjyXjspfMmhtJftjsxByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtJftjsx(FcjyXjspfMmhtJftjsx jftjsx) {
        saveEditNull(jftjsx);
    }

    @Override
    public void copyFcjyXjspfMmhtJftjsxByHtid(String htid, String zid) {
        // htid is the source contract and zid the id the caller has already generated for the new
        // contract.
        copyByHtid(htid, zid);
    }
}
