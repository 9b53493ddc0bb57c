package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcJzwgy;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.model.BdcJzwgyGyxx;

import java.util.List;

/**
 * 建筑物区分所有权业主共有部分: a workflow project's common-parts right (bdc_jzwgy) and its common parts
 * (bdc_jzwgy_gyxx): made, read, deleted.
 */
public interface BdcJzwgyService {

    void delJzwgyAndGyxx(String wfProid);

    void delJzwgyGyxxByQlid(String qlid);

    BdcJzwgy initJzwgyByBdcXm(String wfProid, BdcXm bdcXm);

    BdcJzwgyGyxx initJzwgyGyxxBySpxx(BdcSpxx bdcSpxx);

    BdcJzwgy getBdcJzwgyByXmid(String wfProid);

    List<BdcJzwgyGyxx> getJzwgyxxListByBdcdyh(String bdcdyh);
}
