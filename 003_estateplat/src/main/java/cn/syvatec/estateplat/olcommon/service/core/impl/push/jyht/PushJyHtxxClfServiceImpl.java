/*
 * doWork checks the push's slbh and forwards it in a one-key map to
 * PushJySouthisServiceImpl.PushClfJyAcceptInfo. It then turns the ResponseResultEntity that call
 * returns into a map of a code and a message.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht;

import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.ResponseResultEntity;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 存量房交易合同信息推送: the push's application (受理编号) is sent to the transaction system as
 * PushJySouthisServiceImpl sends a 存量房 acceptance; the answer is code "0000" when the system took it, else
 * "0001" with its message.
 */
@Service
public class PushJyHtxxClfServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushJyHtxxClfServiceImpl.class);

    @Autowired
    private PushJySouthisServiceImpl pushJySouthisService;

    @Override
    public Map<String, Object> doWork(Push push) {
        Map<String, Object> resultMap = new HashMap<>();
        // The code starts as a failure and becomes 0000 only on a true result. A blank slbh, a
        // null response, or a false or null result all leave 0001.
        resultMap.put("code", "0001");
        if (push == null || StringUtils.isBlank(push.getSlbh())) {
            resultMap.put("msg", "受理编号为空");
            return resultMap;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("slbh", push.getSlbh());
        ResponseResultEntity response = pushJySouthisService.PushClfJyAcceptInfo(param);
        LOGGER.info("{}:存量房交易合同信息推送 {}", push.getSlbh(), response == null ? null : response.getResult());
        // Boolean.TRUE.equals treats a null result as a failure instead of throwing when unboxing
        // it.
        if (response != null && Boolean.TRUE.equals(response.getResult())) {
            resultMap.put("code", "0000");
        }
        // msg carries the response's message even on success, and is null when no response came
        // back.
        resultMap.put("msg", response == null ? null : response.getMessage());
        return resultMap;
    }
}
