/*
 * Checks the filing state of the contract tied to an application, and sends it to trading when it
 * is not filed. The method resolves the main application ID from slbh when none is given, loads
 * the contract for that ID and branches on baztdm. It answers with a map holding code and msg,
 * except on the push branch, where the push service's own result map is returned.
 */
package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsJyService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsJyServiceImpl implements ApplyTsJyService {

    private final static Logger LOGGER = LoggerFactory.getLogger(ApplyTsJyServiceImpl.class);

    @Autowired
    HtxxService htxxService;
    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;
    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;
    @Autowired
    SqxxService sqxxService;


    /**
     * Return codes: 2002 when no application exists for slbh, 60002 when there is no contract or
     * its baztdm is blank, and 0000 otherwise, except when a push happens.
     */
    @Override
    public Map yzBaztdmTsJy(String slbh,String sqlxdm, String sqidZy) {
        String code = "0000";
        String msg = "";
        Map result = new HashMap(2);
        //无主业申请ID就根据受理编号去查
        if(StringUtils.isBlank(sqidZy)){
            // This lookup runs only when sqidZy is blank; a given sqidZy is used as is.
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if(sqxx == null){
                code ="2002";
                msg = "申请信息不存在";
                result.put("code", code);
                result.put("msg", msg);
                return result;
            }

            if(sqxx != null){
                sqidZy = sqxx.getSqid();
            }
        }
        GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqidZy);
        String baztdm = "";
        if(gxYyHtxx != null && StringUtils.isNotBlank(gxYyHtxx.getBaztdm())){
            baztdm = gxYyHtxx.getBaztdm();
            //1：已备案
            if(StringUtils.equals(baztdm, "1")){
                code = "0000";
                msg="已备案";
                LOGGER.info("{}：已备案,baztdm:{}",slbh, baztdm);
            }
            //0：未备案
            if(StringUtils.equals(baztdm, "0")){
                // The push parameters are built from slbh, not from sqidZy, even when the caller
                // passed sqidZy. doWork's returned map replaces the result, so the caller gets
                // whatever keys the push service returns.
                Push push = pushInitParmsService.initPushParms(slbh);
                LOGGER.info("{}：未备案则推送交易,baztdm:{}",slbh, baztdm);
                result = pushJyHtxxClfService.doWork(push);
                return result;
            }
            // A filed contract returns 0000 and "已备案". A code other than "0" or
            // "1" returns 0000 with an empty msg and no push.
            result.put("code", code);
            result.put("msg", msg);
            return result;
        }
        // Reached both when no contract is found and when its baztdm is blank.
        code = "60002";
        msg="合同信息不存在或者备案状态为空";
        result.put("code", code);
        result.put("msg", msg);
        return result;
    }

}
