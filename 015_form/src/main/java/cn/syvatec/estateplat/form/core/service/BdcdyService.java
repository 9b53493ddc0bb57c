package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcBdcdy;

/**
 * 不动产单元 (bdc_bdcdy): a unit by its id, the unit of a project.
 */
public interface BdcdyService {

    BdcBdcdy queryBdcdyById(String bdcdyid);

    BdcBdcdy queryBdcBdcdyByProid(String proid);
}
