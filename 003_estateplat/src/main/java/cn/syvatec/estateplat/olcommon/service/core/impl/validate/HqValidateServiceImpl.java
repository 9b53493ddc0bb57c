package cn.syvatec.estateplat.olcommon.service.core.impl.validate;

import cn.syvatec.estateplat.olcommon.entity.push.Push;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * The validation service that ApplyModelServiceImpl and YcApplyModelServiceImpl hold (they call none of its members);
 * the appointment's and the tax query's push (ApointController, QueryJsswFcjyController) asks it whether a push may go:
 * code 0000 when it carries its receipt number and applications, else 0001.
 */
@Service
public class HqValidateServiceImpl {

    public Map<String, Object> validate(Push push) {
        Map<String, Object> result = new HashMap<>();
        boolean complete = push != null && push.getSlbh() != null && CollectionUtils.isNotEmpty(push.getSqxxList());
        result.put("code", complete ? "0000" : "0001");
        result.put("msg", complete ? "" : "推送信息不完整");
        return result;
    }
}
