/*
 * Declares two lookups: one derives a QllxVo from a BdcXm, and the other lists raw maps for a
 * bdcdyh and bdcid pair.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxVo;

import java.util.List;
import java.util.Map;

public interface QllxService {

	/**
	 * 确定权利类型
	 */
	QllxVo makeSureQllx(BdcXm bdcXm);

	/**
	 * @Description 根据不动产单元号查询不动产权利相关属性
	 */
	List<Map> getQlxxListByBdcdyh(String bdcdyh, String bdcid);
}
