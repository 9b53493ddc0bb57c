/*
 * Contract returning a list of BdcFwzl records selected by a proid and a type string.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwzl;

import java.util.List;

/**
 * 未上图房屋坐落service
 */
public interface BdcFwzlService {

    List<BdcFwzl> getBdcFwzlList(String proid,String type);

}
