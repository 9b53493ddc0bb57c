package cn.syvatec.estateplat.olcommon.service.sign;

import cn.syvatec.estateplat.olcommon.entity.sign.GxYyZdBrqz;

public interface GxYyZdBrqzService {
	/**
	 * @param djsjh
	 * @return cn.syvatec.estateplat.olcommon.entity.sign.GxYyZdBrqz
	 * @description 通过登记受件号获取电子签章请求信息
	 */
	public GxYyZdBrqz queryBySjh(String djsjh);
}
