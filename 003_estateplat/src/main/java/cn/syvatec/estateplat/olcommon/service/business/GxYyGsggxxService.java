package cn.syvatec.estateplat.olcommon.service.business;

/**
 * The public notices (公示公告) of the applications; ApplyOtherController holds it and calls none of its members yet.
 */
public interface GxYyGsggxxService {
}
