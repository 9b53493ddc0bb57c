package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.DjsjFwHs;

/**
 * 010's service of the cadastre's houses (权籍 djsj_fwhs), with the members that its callers use.
 */
public interface DjsjFwService {

    DjsjFwHs queryDjsjFwhsByBdcdyh(String bdcdyh);
}
