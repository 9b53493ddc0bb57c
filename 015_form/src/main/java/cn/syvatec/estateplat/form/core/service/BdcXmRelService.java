package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;

import java.util.List;

/**
 * 项目关系 (bdc_xm_rel): the projects a project comes from.
 */
public interface BdcXmRelService {

    List<BdcXmRel> queryBdcXmRelByProid(String proid);
}
