/*
 * Declares one lookup returning the FcjyXjspfXtSjcl collected-material list for a given sjlx.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfXtSjcl;

import java.util.List;

public interface FcjyXjspfXtSjclService {
	/**
	 * 通过sjlx获取收件材料数据
	 * @param sjlx
	 * @return
	 */
	public List<FcjyXjspfXtSjcl> getSjclListBySjlx(String sjlx);
}
