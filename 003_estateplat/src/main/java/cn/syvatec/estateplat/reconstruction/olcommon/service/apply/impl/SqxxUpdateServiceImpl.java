/*
 * Saves the sfsftg flag, update time and update user for a slbh through SqxxSaveDao. When the flag
 * is "1", it builds an hqzhhxx request from that slbh, the bdcdyh of the first sqxx row found for
 * it, and the first qlr returned by querySftgJkrBySqid. It then calls SftgEventManager.hqzhhxx and
 * only logs the reply.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.SqxxQueryDao;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.SqxxSaveDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.RequestHqzhhxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.ResponseHqzhhxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sqxx.GxSftgBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.RequestGxSftgDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlr;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.sftg.SftgEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.sqxx.SqxxQlrManager;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.SqxxUpdateService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.WwException;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.util.ajax.JSON;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 申请信息修改service
 **/
@Service
public class SqxxUpdateServiceImpl implements SqxxUpdateService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxUpdateServiceImpl.class);
    @Autowired
    SqxxSaveDao sqxxSaveDao;
    @Autowired
    SftgEventManager sftgEventManager;
    @Autowired
    SqxxQueryDao sqxxQueryDao;
    @Autowired
    SqxxQlrManager sqxxQlrManager;
    /**
     *
     * @description 税费托管
     * @param requestGxSftgDTO
     * @return java.lang.String
     */
    @Override
    public String gxSftg(RequestGxSftgDTO requestGxSftgDTO, String userGuid) {

        GxSftgBO gxSftgBO = new GxSftgBO();
        gxSftgBO.setSlbh(requestGxSftgDTO.getSlbh());
        gxSftgBO.setSfsftg(requestGxSftgDTO.getSfsftg());
        gxSftgBO.setUpdateTime(new Date());
        gxSftgBO.setUpdateUser(userGuid);
        LOGGER.info("sqxxSaveDao.updateGxYySqxxSftg:{}", JSON.toString(gxSftgBO));
        // A failing save is logged and turned into code 80100 with a fixed message, so the
        // original exception text appears only in the log.
        try {
            sqxxSaveDao.updateGxYySqxxSftg(gxSftgBO);
        } catch (Exception e) {
            LOGGER.error("sqxxSaveDao.updateGxYySqxxSftg:{}", e.getMessage());
            throw new WwException("80100", "税费托管保存异常");
        }
        // Only the exact string "1" triggers the lookup; null or any other value just saves the
        // flag.
        if (StringUtils.equals(gxSftgBO.getSfsftg(), "1")) {
            RequestHqzhhxxBO requestHqzhhxxBO = new RequestHqzhhxxBO();
            requestHqzhhxxBO.setSlbh(requestGxSftgDTO.getSlbh());
            // Missing rows do not stop the call. With no sqxx rows, hqzhhxx runs with only slbh
            // set; with no qlr rows, it gets slbh and bdcdyh but no jkr fields.
            List<Sqxx> sqxxes = sqxxQueryDao.getSqxxBdcdyhBySlbh(requestHqzhhxxBO.getSlbh());
            if (CollectionUtils.isNotEmpty(sqxxes)) {
                Sqxx sqxx = sqxxes.get(0);
                requestHqzhhxxBO.setBdcdyh(sqxx.getBdcdyh());
                List<HlwQlr> hlwQlrs = sqxxQlrManager.querySftgJkrBySqid(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(hlwQlrs)) {
                    HlwQlr hlwQlr = hlwQlrs.get(0);
                    requestHqzhhxxBO.setJkrxm(hlwQlr.getQlrmc());
                    requestHqzhhxxBO.setJkrzjhm(hlwQlr.getQlrzjh());
                    requestHqzhhxxBO.setJkrdhhm(hlwQlr.getQlrlxdh());
                }
            }
            // hqzhhxx is not wrapped in a try here, so any exception it throws reaches the caller
            // after updateGxYySqxxSftg has already run.
            ResponseHqzhhxxBO responseHqzhhxxBO = sftgEventManager.hqzhhxx(requestHqzhhxxBO);
            LOGGER.info("gxSftg:{}", JSON.toString(responseHqzhhxxBO));
        }
        return "0000";
    }
}
