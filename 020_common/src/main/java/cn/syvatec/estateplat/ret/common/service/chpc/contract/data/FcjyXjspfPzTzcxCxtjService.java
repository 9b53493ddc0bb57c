/*
 * Declares a batch lookup of FcjyXjspfPzTzcxCxtj rows for a list of tzcxid values.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.pz.FcjyXjspfPzTzcxCxtj;

import java.util.List;

public interface FcjyXjspfPzTzcxCxtjService {
	/**
	 * Takes a list of ids, so one call covers several parent tzcxid records.
	 */
	List<FcjyXjspfPzTzcxCxtj> getFcjyXjspfPzTzcxCxtjByTzcxid(List<String> tzcxids);
}
