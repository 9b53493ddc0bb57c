package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSpxx;

/**
 * 审批信息 (bdc_spxx): the unit's data as the project's application gives it.
 */
public interface BdcSpxxService {

    BdcSpxx queryBdcSpxxByProid(String proid);
}
