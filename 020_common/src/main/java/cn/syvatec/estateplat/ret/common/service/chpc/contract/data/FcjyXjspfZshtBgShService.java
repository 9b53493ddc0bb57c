/*
 * Declares two initialisers that fill a Spring MVC Model with change data, one keyed by mrtgid and
 * one by mdyid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import org.springframework.ui.Model;

public interface FcjyXjspfZshtBgShService {

	void initZshtbgxx(Model model, String mrtgid);

	/**
	 * 初始化合同变更信息
	 * @param mdyid
	 */
    void initCqhtbgxx(Model model, String mdyid);
}
