/*
 * Declares access to FcjyXjspfPzTzcxZt rows: batch lookup by tzcxid list, a Map-driven query, and
 * a single fetch and delete by tzcxztid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.pz.FcjyXjspfPzTzcxZt;

import java.util.List;
import java.util.Map;

public interface FcjyXjspfPzTzcxZtService {
	List<FcjyXjspfPzTzcxZt> getFcjyXjspfPzTzcxZtByTzcxid(List<String> tzcxids);

	/**
	 * Untyped Map parameters mean key names are checked only at run time.
	 */
	List<FcjyXjspfPzTzcxZt> getFcjyXjspfPzTzcxZt(Map paramMap);

	FcjyXjspfPzTzcxZt getFcjyXjspfPzTzcxZtByTzcxztid(String tzcxztid);

	void deleteFcjyXjspfPzTzcxZtByTzcxztid(String tzcxztid);
}
