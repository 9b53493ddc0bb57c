/*
 * Reads a contract party's fingerprint images from the shared QzxxStore, picking out the
 * fcjy_xjspf_qzxx rows of type code zw; signatures and seals live in the same table under other
 * codes.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.ret.common.service.chpc.contract.FingerPrintService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 指纹: the fingerprints of a contract's parties (rybh the contract, cqlx/lx the party's kind).
 */
@Service
public class FingerPrintServiceImpl implements FingerPrintService {

    /**
     * Keeps fingerprint rows apart from the qm rows of SignServiceImpl and the yz rows of
     * SealServiceImpl.
     */
    static final String QZLX_ZW = "zw";

    @Autowired
    private QzxxStore qzxxStore;

    @Override
    public String saveRedFinger(String cczt, String ywid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public String readFingerPrint(String rybh, String cqlx) {
        // Saving never overwrites, so the newest row wins: a re-captured fingerprint hides the
        // earlier one. The result is null when there is none.
        return qzxxStore.readLast(QZLX_ZW, rybh, cqlx);
    }

    @Override
    public List<String> readAllFinger(String rybh, String lx) {
        return qzxxStore.readAll(QZLX_ZW, rybh, lx);
    }
}
