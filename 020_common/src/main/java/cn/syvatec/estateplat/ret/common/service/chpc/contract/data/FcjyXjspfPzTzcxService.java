/*
 * Declares lookups for FcjyXjspfPzTzcx records, either filtered by xmlx, tzlx and tzcxmc or
 * fetched singly by tzcxid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.pz.FcjyXjspfPzTzcx;

import java.util.List;

public interface FcjyXjspfPzTzcxService {
	/**
	 * @param xmlx 
	 * @param tzlx 
	 * @param tzcxmc 
	 */
	List<FcjyXjspfPzTzcx> getFcjyXjspfPzTzcxBy(String xmlx, String tzlx,  String tzcxmc);

	/**
	 * Single-record fetch by id, in contrast to the filtered list query above.
	 */
	FcjyXjspfPzTzcx getFcjyXjspfPzTzcxByTzcxid(String tzcxid);
	
}
