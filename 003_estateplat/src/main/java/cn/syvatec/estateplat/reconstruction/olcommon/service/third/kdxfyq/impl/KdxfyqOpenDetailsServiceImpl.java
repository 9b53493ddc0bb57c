/*
 * Asks a remote endpoint for one signing task's details and hands back the data part of the
 * answer. The taskId comes from the request's data, and it is sent together with the interface
 * token, both as parameters of a GET. The answer must be JSON whose code is "200", or a
 * WwException is raised.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.KdxfyqService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import cn.hutool.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * A signing task's details (kdxfyqxt.openDetails.url), which AhCaComponentUtil.queryYqSignDetails reads: the task's
 * state qszt (2 signed) and its taskId; asked as KdxfyqGetSignInfoServiceImpl asks the signed files.
 */
@Service
public class KdxfyqOpenDetailsServiceImpl implements KdxfyqService {

    /**
     * Expects requestMainEntity.getData() to hold a taskId; jkglModel supplies the endpoint
     * address and the token.
     */
    @Override
    public Object doWork(RequestMainEntity requestMainEntity, JkglModel jkglModel) {
        // The request data is turned into a Map through its JSON, so any bean or JSON text shape
        // is accepted.
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String taskId = CommonUtil.formatEmptyValue(data.get("taskId"));
        Map<String, Object> params = new HashMap<>();
        params.put("Authorization", jkglModel.getJktoken());
        params.put("taskId", taskId);
        // HttpUtil.get adds both parameters to the query of jkdz.
        String answer = HttpUtil.get(jkglModel.getJkdz(), params);
        // An answer that is not JSON becomes null, so it fails the check below.
        Map result = PublicUtil.isJson(answer) ? PublicUtil.getBeanByJsonObj(answer, Map.class) : null;
        if (result == null || !StringUtils.equals("200", CommonUtil.formatEmptyValue(result.get("code")))) {
            throw new WwException("9999", "查询签署任务失败");
        }
        // Only the data member is returned; it is null when the answer has none.
        return result.get("data");
    }
}
