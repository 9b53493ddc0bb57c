package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.sbj.BdcFwInfoVO;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Fdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;

import java.util.List;
import java.util.Map;

/**
 * 010's service of the house rights of the register (bdc_fdcq).
 */
public interface BdcFdcqService {

    /** the current (现势, qszt 1) house rights of the unit's projects */
    List<BdcFdcq> getXsBdcFdcqByBdcdyh(String bdcdyh);

    List<BdcFdcq> getBdcFdcqByBdcdyhAndQszt(String bdcdyh, String qszt);

    BdcFdcq getBdcFdcqByProid(String proid);

    void saveBdcFdcq(BdcFdcq bdcFdcq);

    /** the current house rights of the holder (qlrzjh, qlrmc) or certificate (bdcqzh) given (BdcFdcqMapper.getFwcqInfo) */
    List<BdcFwInfoVO> getFwcqInfo(Map<String, String> paramMap);

    /** the social-security exchange's (灌云) record of a house right read by getFwcqInfo, with its holders */
    Fdcq getFdcq(BdcFwInfoVO bdcFwInfoVO);

    /** the house right of a transaction contract's number (fdcjyhth), null when none */
    BdcFdcq getBdcFdcqByFdcjyhth(String fdcjyhth);
}
