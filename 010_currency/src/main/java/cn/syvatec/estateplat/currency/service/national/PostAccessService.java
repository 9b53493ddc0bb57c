/*
 * Declares one call that posts a project's data, given its proid and an auth_code.
 */
package cn.syvatec.estateplat.currency.service.national;

import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

public interface PostAccessService extends InterfaceCode {

    void postSzwbByProid(String proid, String auth_code);
}
