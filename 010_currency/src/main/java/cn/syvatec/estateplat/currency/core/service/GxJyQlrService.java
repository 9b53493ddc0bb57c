package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.Gxr;

import java.util.List;

/**
 * 010's service, with the member that its callers use: the parties of a transaction's business (gx_jy_qlr).
 */
public interface GxJyQlrService {

    List<Gxr> queryGxr(String ywh);
}
