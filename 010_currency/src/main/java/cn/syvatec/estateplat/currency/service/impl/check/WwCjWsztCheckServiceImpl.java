/*
 * Rule 104 raises a tip by default and clears it only when a GxWwSqxm is present with wszt equal
 * to "1". A null parameter or a null GxWwSqxm therefore sets isTips to "1".
 */
package cn.syvatec.estateplat.currency.service.impl.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.wwxx.WwxxParameter;
import cn.syvatec.estateplat.currency.service.check.WwCjCheckService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 外网证书支持存量证书，证照数量备案等技术改造，不能通过红名单。所以申报接口不产生证照的将申请单重新流转到正常受理的节点，继续抽查网厅红名单规则
 */
@Service
public class WwCjWsztCheckServiceImpl implements WwCjCheckService {
    @Override
    public CheckInfo check(CheckInfo checkInfo, WwxxParameter wwxxParameter) {
        // Starts true so that missing input counts as a failure, unlike rule 103, which starts
        // false.
        boolean sfyz = true;
        if (wwxxParameter != null) {
            GxWwSqxm gxWwSqxm = wwxxParameter.getGxWwSqxm();
            if (gxWwSqxm != null && StringUtils.equals(gxWwSqxm.getWszt(), "1")) {
                sfyz = false;
            }
        }
        if (sfyz) {
            checkInfo.setIsTips("1");
        }

        return checkInfo;
    }

    @Override
    public String getIntetfacaCode() {
        return "104";
    }
}
