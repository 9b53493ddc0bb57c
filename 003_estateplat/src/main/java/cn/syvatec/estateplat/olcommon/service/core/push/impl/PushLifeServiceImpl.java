package cn.syvatec.estateplat.olcommon.service.core.push.impl;

import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Creates an application (by its 受理编号) in the registration system, the push of acceptance version V4. V4's own
 * interface is told nowhere in the checkout, so the application goes through the registration system's push that
 * ApplyTsService makes for the other versions: checked first (yzTransSqxxToDj), then pushed (transSqxxToDj); the
 * answer's "code" is the check's where it fails, else the push's (0007 without a number).
 */
@Service
public class PushLifeServiceImpl implements PushLifeService {

    @Autowired
    @Lazy
    private ApplyTsService applyTsService;

    @Override
    public Map<String, Object> pushSqxx(String slbh) {
        Map<String, Object> result = new HashMap<>();
        if (StringUtils.isBlank(slbh)) {
            result.put("code", "0007");
            return result;
        }
        String code = applyTsService.yzTransSqxxToDj(slbh);
        if (StringUtils.equals("0000", code)) {
            Map pushed = applyTsService.transSqxxToDj(slbh);
            if (pushed != null) {
                result.putAll(pushed);
            }
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }
        result.put("code", code);
        return result;
    }
}
