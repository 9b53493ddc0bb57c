/*
 * Declares access to FcjyXjspfPzTzcxZtCz rows. It offers a batch lookup by a list of tzcxztid
 * values, a single fetch, save and delete by tzcxztczid, and a free-form query through a Map.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.pz.FcjyXjspfPzTzcxZtCz;

import java.util.List;
import java.util.Map;

public interface FcjyXjspfPzTzcxZtCzService {

	List<FcjyXjspfPzTzcxZtCz> getFcjyXjspfPzTzcxZtCzByTzcxztid(List<String> tzcxztids);

	void deleteTzcxZtCzBytzcxztczid(String tzcxztczid);

	FcjyXjspfPzTzcxZtCz getFcjyXjspfPzTzcxZtCzByTzcxztczid(String tzcxztczid);

	void saveFcjyXjspfPzTzcxZtCz(FcjyXjspfPzTzcxZtCz fcjyXjspfPzTzcxZtCz);

	/**
	 * The raw Map gives no compile-time check of its keys, so callers must use the keys the
	 * implementation reads.
	 */
	List<FcjyXjspfPzTzcxZtCz> getFcjyXjspfPzTzcxZtCzByMap(Map paramMap);
}
