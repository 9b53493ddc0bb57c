/*
 * Declares one query from a raw Map to a raw Map, with keys not fixed by type.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import java.util.Map;

/**
 * 申请查询
 */
public interface ApplyQueryModelService {

    Map selectMySqxxBankLits(Map map);
}
