/*
 * Two ljzid lookups returning nested maps, outer String keys to inner String-to-Object maps, plus
 * getTddyCfzt, which takes a caller-supplied mapResult map and returns a raw Map.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import java.util.Map;

public interface BdcdyZtService {
    Map<String, Map<String, Object>> getBdcdyZtByScLjzId(String ljzid);
    Map<String, Map<String, Object>> getBdcdyZtByYcLjzId(String ljzid);

    Map getTddyCfzt(String ljzid,Map<String, Object> mapResult);
}
