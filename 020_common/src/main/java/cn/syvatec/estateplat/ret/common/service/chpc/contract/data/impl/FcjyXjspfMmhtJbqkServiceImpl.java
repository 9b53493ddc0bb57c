/*
 * Keeps the basic-situation row (FcjyXjspfMmhtJbqk) of a contract through MmhtSectionSupport
 * helpers. It can also fill that row's predicted areas from the contract's house rows, which it
 * reads through FcjyXjspfMmhtFwxxService. The house rows must already exist, for example after
 * addFcjyXjspfMmhtFwxxByHids, because initFwxxToFcjyXjspfMmhtJbqkByHtid changes nothing when there
 * are none.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJbqk;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJbqkService;
import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 买卖合同基本情况: one row a contract (htid).
 */
@Service
public class FcjyXjspfMmhtJbqkServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtJbqk> implements FcjyXjspfMmhtJbqkService {

    @Autowired
    private FcjyXjspfMmhtFwxxService fcjyXjspfMmhtFwxxService;

    public FcjyXjspfMmhtJbqkServiceImpl() {
        super(FcjyXjspfMmhtJbqk.class);
    }

    @Override
    public FcjyXjspfMmhtJbqk getFcjyXjspfMmhtJbqkByHtid(String htid) {
        return getByHtid(htid);
    }

    @Override
    public void saveJbqk(FcjyXjspfMmhtJbqk jbqk) {
        save(jbqk);
    }

    @Override
    public void deleteFcjyXjspfMmhtJbqkByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtJbqk(FcjyXjspfMmhtJbqk jbqk) {
        saveEditNull(jbqk);
    }

    @Override
    public void copyFcjyXjspfMmhtJbqkByHtid(String htid, String zid) {
        copyByHtid(htid, zid);
    }

    /**
     * 预测建筑面积/套内面积 = the sums over the contract's house rows.
     */
    @Override
    public void initFwxxToFcjyXjspfMmhtJbqkByHtid(String htid) {
        List<FcjyXjspfMmhtFwxx> fwxxList = fcjyXjspfMmhtFwxxService.getMmhtFwxxListByHtid(htid);
        // With no house rows, the method returns before creating or changing the basic row, so any
        // existing areas stay as they were.
        if (fwxxList.isEmpty()) {
            return;
        }
        double jzmj = 0;
        double tnmj = 0;
        for (FcjyXjspfMmhtFwxx fwxx : fwxxList) {
            // A null area counts as 0. For example, rows with jzmj 80.0, null and 45.5 give 125.5.
            jzmj += fwxx.getJzmj() != null ? fwxx.getJzmj() : 0;
            tnmj += fwxx.getTnmj() != null ? fwxx.getTnmj() : 0;
        }
        FcjyXjspfMmhtJbqk jbqk = getByHtid(htid);
        // If the contract has no basic row yet, one is created with a generate18 id and this htid.
        // An existing row keeps its other fields, and only the two areas are set before save.
        if (jbqk == null) {
            jbqk = new FcjyXjspfMmhtJbqk();
            jbqk.setQkid(UUIDGenerator.generate18());
            jbqk.setHtid(htid);
        }
        jbqk.setYcjzmj(jzmj);
        jbqk.setYctnjzmj(tnmj);
        save(jbqk);
    }
}
