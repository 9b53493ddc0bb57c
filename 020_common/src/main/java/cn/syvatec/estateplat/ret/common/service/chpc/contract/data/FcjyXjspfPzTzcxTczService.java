/*
 * Declares a batch lookup of FcjyXjspfPzTzcxTcz rows for a list of tzcxid values.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.pz.FcjyXjspfPzTzcxTcz;

import java.util.List;

public interface FcjyXjspfPzTzcxTczService {
	List<FcjyXjspfPzTzcxTcz> getFcjyXjspfPzTzcxTczByTzcxid(List<String> tzcxids);
}
