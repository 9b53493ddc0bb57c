/*
 * Contract for fetching a token as a string from one interface's configuration parameters.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.token;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.params.JkglParamsBO;

public interface TokenEventManager {
    /**
     * @description: token
     **/
    String getToken(JkglParamsBO paramsBO);
}
