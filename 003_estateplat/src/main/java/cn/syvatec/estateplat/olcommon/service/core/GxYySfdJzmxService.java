package cn.syvatec.estateplat.olcommon.service.core;

/**
 * 收费单缴费明细 (the paid items of a bill): the service that ApplyUpdateServiceImpl holds; it calls none of its members,
 * so it has none yet.
 */
public interface GxYySfdJzmxService {
}
