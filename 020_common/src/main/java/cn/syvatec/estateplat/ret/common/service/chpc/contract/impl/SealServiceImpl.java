package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.ret.common.service.chpc.contract.SealService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 印章: the seals of a contract's parties (userId the contract, sealType the party's kind: cmr, fddbr).
 */
@Service
public class SealServiceImpl implements SealService {

    static final String QZLX_YZ = "yz";

    @Autowired
    private QzxxStore qzxxStore;

    @Override
    public String saveSeal(String sealType, String seal, String userId) {
        return qzxxStore.save(QZLX_YZ, userId, sealType, seal);
    }

    @Override
    public String readSeal(String userId, String sealType) {
        return qzxxStore.readLast(QZLX_YZ, userId, sealType);
    }
}
