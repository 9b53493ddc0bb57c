/*
 * Rule 103 sets isTips to "1" only when the GxWwSqxm has sfcj equal to "1". A null parameter, a
 * null GxWwSqxm or any other sfcj value leaves the CheckInfo unchanged, and the method returns the
 * same instance it was given.
 */
package cn.syvatec.estateplat.currency.service.impl.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.wwxx.WwxxParameter;
import cn.syvatec.estateplat.currency.service.check.WwCjCheckService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 是否收费关联 是：外网红名单，否：正常流转
 */
@Service
public class WwCjSfglCheckServiceImpl implements WwCjCheckService {

    @Override
    public CheckInfo check(CheckInfo checkInfo, WwxxParameter wwxxParameter) {
        boolean sfyz = false;
        if (wwxxParameter != null) {
            GxWwSqxm gxWwSqxm = wwxxParameter.getGxWwSqxm();
            if (gxWwSqxm != null && StringUtils.equals(gxWwSqxm.getSfcj(), "1")) {
                sfyz = true;
            }
        }
        if (sfyz) {
            checkInfo.setIsTips("1");
        }

        return checkInfo;
    }

    @Override
    public String getIntetfacaCode() {
        return "103";
    }
}
