/*
 * Declares FcjyZdXzdm lookups: a list for an xzdm and a single record through the ByDwdm method,
 * which also takes an xzdm.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyZdXzdm;

import java.util.List;

public interface FcjyZdXzdmService {
	List<FcjyZdXzdm> getFcjyZdXzdm(String xzdm);
	FcjyZdXzdm getFcjyZdXzdmByDwdm(String xzdm);
}
