package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 010's mapper of the objections of the register (bdc_yy), with the member its callers use.
 */
@Repository
public interface BdcYyMapper {

    /** the current objections on the units of the holder (qlrmc, qlrzjh) or of the unit (bdcdyid) given, as rows */
    List<Map> queryBdcYyList(Map<String, String> map);
}
