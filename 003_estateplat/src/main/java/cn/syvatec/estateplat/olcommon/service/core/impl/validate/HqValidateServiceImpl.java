package cn.syvatec.estateplat.olcommon.service.core.impl.validate;

import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The check before a push (合同/交易 data sent on): the push names its receipt number (受理编号), its applications stand
 * (the push's own, else those of the number, which it then carries) and its application type is known. Code "0000"
 * when it may go on, else "0001" with the reason.
 */
@Service
public class HqValidateServiceImpl {
    @Autowired
    private SqxxService sqxxService;

    public Map<String, Object> validate(Push push) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", "0001");
        if (push == null || StringUtils.isBlank(push.getSlbh())) {
            result.put("msg", "受理编号为空");
            return result;
        }
        if (CollectionUtils.isEmpty(push.getSqxxList())) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(push.getSlbh());
            push.setSqxxList(sqxxList);
        }
        if (CollectionUtils.isEmpty(push.getSqxxList())) {
            result.put("msg", "申请信息不存在");
            return result;
        }
        if (push.getSqlx() == null) {
            result.put("msg", "申请类型不存在");
            return result;
        }
        result.put("code", "0000");
        return result;
    }
}
