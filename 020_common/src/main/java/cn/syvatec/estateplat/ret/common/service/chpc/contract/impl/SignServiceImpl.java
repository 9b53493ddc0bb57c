/*
 * Saves and reads party signatures through QzxxStore under type code qm, and deletes a signature
 * and a fingerprint by their row ids. Each save appends a new row. readSign returns the newest
 * row, and readAllSign returns them oldest first.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.ret.common.service.chpc.contract.SignService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 签名: the signatures of a contract's parties (rybh the contract, cqlx/lx the party's kind).
 */
@Service
public class SignServiceImpl implements SignService {

    /**
     * Separates signature rows from the zw fingerprint rows and yz seal rows in the same table.
     */
    static final String QZLX_QM = "qm";

    @Autowired
    private QzxxStore qzxxStore;

    @Override
    public String saveSign(String sign, String cqlx, String rybh) {
        // Returns the new row's generated qzid, which is the id deleteSignAndFinger later takes.
        return qzxxStore.save(QZLX_QM, rybh, cqlx, sign);
    }

    @Override
    public String readSign(String name, String cqlx) {
        // The first argument is matched against ywid, the column saveSign fills from rybh.
        return qzxxStore.readLast(QZLX_QM, name, cqlx);
    }

    @Override
    public List<String> readAllSign(String rybh, String lx) {
        return qzxxStore.readAll(QZLX_QM, rybh, lx);
    }

    /**
     * "success" when the signature and the fingerprint are gone.
     */
    @Override
    public String deleteSignAndFinger(String signId, String fingerId) {
        // A blank id is skipped and the deleted-row counts are not checked, so success comes back
        // even when no row matched.
        if (StringUtils.isNotBlank(signId)) {
            qzxxStore.delete(signId);
        }
        if (StringUtils.isNotBlank(fingerId)) {
            qzxxStore.delete(fingerId);
        }
        return "success";
    }
}
