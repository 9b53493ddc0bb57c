/*
 * Keeps the planning-design-change row (FcjyXjspfMmhtGhsjbg) of a contract. Each public method
 * calls one inherited MmhtSectionSupport helper and adds no logic of its own. singleRow and
 * orderBy are not overridden here, so whatever MmhtSectionSupport defines for them applies, unlike
 * in the house and facility services.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtGhsjbg;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtGhsjbgService;

import org.springframework.stereotype.Service;

/**
 * 买卖合同规划设计变更: one row a contract (htid).
 */
@Service
public class FcjyXjspfMmhtGhsjbgServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtGhsjbg> implements FcjyXjspfMmhtGhsjbgService {

    public FcjyXjspfMmhtGhsjbgServiceImpl() {
        super(FcjyXjspfMmhtGhsjbg.class);
    }

    @Override
    public FcjyXjspfMmhtGhsjbg getFcjyXjspfMmhtGhsjbgByHtid(String htid) {
        return getByHtid(htid);
    }

    @Override
    public void saveFcjyXjspfMmhtGhsjbg(FcjyXjspfMmhtGhsjbg ghsjbg) {
        save(ghsjbg);
    }

    @Override
    public void deleteFcjyXjspfMmhtGhsjbgByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtGhsjbg(FcjyXjspfMmhtGhsjbg ghsjbg) {
        saveEditNull(ghsjbg);
    }

    @Override
    public void copyFcjyXjspfMmhtGhsjbgByHtid(String htid, String zid) {
        copyByHtid(htid, zid);
    }
}
