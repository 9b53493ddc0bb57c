/*
 * Gates the push behind configuration and hands the work to the implementation chosen by
 * getService. A push happens only when sdq.is.push.dj is exactly "true" and the caller passes
 * isTsSuccess as true.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.service.map.impl.YztDjtYanChengServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.PushSdqGhxxService;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushSdqGhxxServiceImpl implements PushSdqGhxxService {

    public static Logger logger = LoggerFactory.getLogger(YztDjtYanChengServiceImpl.class);

    @Autowired
    PushSdqGhxxDbdj2ServiceImpl pushSdqGhxxDbdj2Service;

    @Override
    public void pushSdqGhxx(String slbh, boolean isTsSuccess) {
        // Any other property value, including an unset one, makes the call a no-op.
        if (StringUtils.equals("true",AppConfig.getProperty("sdq.is.push.dj")) && isTsSuccess){
            PushSdqGhxxService pushSdqGhxxService = getService();
            pushSdqGhxxService.pushSdqGhxx(slbh,isTsSuccess);
        }

    }

    private PushSdqGhxxService getService() {
        // Both branches return the dbdj2 implementation, so the value of sdq.push.system does not
        // change the result.
        if (StringUtils.equals("dbdj2.0",AppConfig.getProperty("sdq.push.system"))){
            return pushSdqGhxxDbdj2Service;
        }
        return pushSdqGhxxDbdj2Service;
    }
}
