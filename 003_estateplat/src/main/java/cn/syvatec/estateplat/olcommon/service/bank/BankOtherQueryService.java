package cn.syvatec.estateplat.olcommon.service.bank;

import cn.syvatec.estateplat.olcommon.entity.rest.bjzt.ResponseRestBjztEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.daxx.ResponseRestDaxxEntity;

import java.util.Map;

/**
 * Other bank-side queries. The second status query takes its input as a String, while the others
 * take a Map.
 */
public interface BankOtherQueryService {

	/**
	 * 办件状态查询
	 *
	 * @param queryResourceJson
	 * @return
	 */
	public  ResponseRestBjztEntity getOtherQueryBjzt(Map queryResourceJson);

	/**
	 * 办件状态拆智
	 *
	 * @param queryResourceJson
	 * @return
	 */
	public  ResponseRestBjztEntity getOtherQueryBjztCz(String  queryResourceJson);
	
	/**
	 * 档案信息查询
	 *
	 * @param queryResourceJson
	 * @return
	 */
	public  ResponseRestDaxxEntity getOtherQueryDaxx(Map queryResourceJson);

	/**
	 * 档案信息转换成base64模式
	 *
	 * @param queryResourceJson
	 * @return
	 */
	public String getOtherQueryDaxxBase64(Map queryResourceJson);

}
