/*
 * Entry points for spot checks: checkDo runs over a whole WwxxParameter, and check builds
 * CheckInfo from wwid, a check-item code, related ids and type codes, with forceCheck as a boolean
 * switch.
 */
package cn.syvatec.estateplat.currency.service.check;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.wwxx.WwxxParameter;

import java.util.List;

public interface WwcjCheckDoService {
    List<CheckInfo> checkDo(WwxxParameter wwxxParameter);

    /**
     * 根据wwid、抽查类型、抽查项获取检查信息
     *
     * @param wwid
     * @param wwdm  目前为抽查项code
     * @param sqrid 申请人id，可用于证件证号校验时，外网申请人或者中介机构corpId
     * @return
     */
    List<CheckInfo> check(String wwid, String wwdm, String sqrid, String proid, String sqlx, String djlx, String qllx, boolean forceCheck);
}
