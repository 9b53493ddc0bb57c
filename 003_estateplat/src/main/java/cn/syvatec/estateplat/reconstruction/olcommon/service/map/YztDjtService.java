/*
 * Contract for returning cadastral map information for a request, implemented by
 * YztDjtYanChengServiceImpl and YztDjtServiceImpl.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.map;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.yzt.YztDjtxxRequestEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Response.yzt.YztDjtxxResponseEntity;

public interface YztDjtService {
    /**
     * 一张图地基图
     * @param data
     * @return
     */
    YztDjtxxResponseEntity getYztDjtxx(YztDjtxxRequestEntity data);
}
