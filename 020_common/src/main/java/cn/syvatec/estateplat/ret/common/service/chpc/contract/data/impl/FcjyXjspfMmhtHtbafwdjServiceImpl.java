/*
 * Keeps the filing-and-registration row (FcjyXjspfMmhtHtbafwdj) of a contract. Each public method
 * only forwards to one inherited MmhtSectionSupport helper, adding no checks of its own. singleRow
 * and orderBy are not overridden here, so whatever MmhtSectionSupport defines for them applies.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtHtbafwdj;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtHtbafwdjService;

import org.springframework.stereotype.Service;

/**
 * 买卖合同合同备案及房屋登记: one row a contract (htid).
 */
@Service
public class FcjyXjspfMmhtHtbafwdjServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtHtbafwdj> implements FcjyXjspfMmhtHtbafwdjService {

    public FcjyXjspfMmhtHtbafwdjServiceImpl() {
        super(FcjyXjspfMmhtHtbafwdj.class);
    }

    @Override
    public FcjyXjspfMmhtHtbafwdj getFcjyXjspfMmhtHtbafwdjByHtid(String htid) {
        return getByHtid(htid);
    }

    @Override
    public void saveFcjyXjspfMmhtHtbafwdj(FcjyXjspfMmhtHtbafwdj htbafwdj) {
        save(htbafwdj);
    }

    @Override
    public void deleteFcjyXjspfMmhtHtbafwdjByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtHtbafwdj(FcjyXjspfMmhtHtbafwdj htbafwdj) {
        saveEditNull(htbafwdj);
    }

    @Override
    public void copyFcjyXjspfMmhtHtbafwdjByHtid(String htid, String zid) {
        copyByHtid(htid, zid);
    }
}
