package cn.syvatec.estateplat.olcommon.service.business;

/**
 * The completion states (办结状态) sent to the government service platform (UCCP); ApplyController and YcApplyController
 * hold it and call none of its members yet.
 */
public interface UccpBjztService {
}
