/*
 * Entry point for the cadastral map query that picks a YztDjtService implementation with
 * getDjtService and hands the request to it unchanged. The YanCheng implementation is injected
 * here, and its result or exception passes straight back to the caller.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.map.impl;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.yzt.YztDjtxxRequestEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Response.yzt.YztDjtxxResponseEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.service.map.YztDjtService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YztDjtServiceImpl implements YztDjtService {
    @Autowired
    YztDjtYanChengServiceImpl yztDjtYanChengService;

    @Override
    public YztDjtxxResponseEntity getYztDjtxx(YztDjtxxRequestEntity data) {
        String code = "0000";
        YztDjtService yztService = getDjtService();
        return yztService.getYztDjtxx(data);
    }

    private YztDjtService getDjtService(){
        // Compares Constants.register_dwdm with a fixed value, and both branches return the
        // injected YanCheng service.
        if(StringUtils.equals("320900", Constants.register_dwdm)){
            return yztDjtYanChengService;
        }else {
            return yztDjtYanChengService;
        }
    }
}
