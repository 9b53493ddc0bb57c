package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;

import java.util.List;

/**
 * 010's service of a project's house annexes (房屋附属设施), with the members that its callers use.
 */
public interface BdcFwfsssService {

    List<BdcFwfsss> getBdcFwfsssByProid(String proid);

    void deleteBdcfsssByProid(String proid);
}
