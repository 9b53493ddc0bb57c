/*
 * Variant of the default project handler whose saveQllxVo always returns null, so this project
 * type produces no QllxVo.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxVo;

public class TurnProjectCqdjDjServiceImpl extends TurnProjectDefaultServiceImpl {

    /**
     * 不生成权利信息，直接返回null
     *
     * @param bdcXm
     * @return
     */
    @Override
    public QllxVo saveQllxVo(BdcXm bdcXm) {
        QllxVo qllxVo = null;
        return qllxVo;
    }
}
