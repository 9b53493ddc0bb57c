package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;

/**
 * 查封补充: a seizure's right made for a project, the kind of a seizure (首次, 轮候, ...: cflx, with its registration
 * sub-kind djzx), and the release of the seizures that a project releases, undone.
 */
public interface BdcCfBzService {

    QllxVo initCfQl(BdcXm bdcXm);

    String markCflx(BdcXm bdcXm, BdcXmRel bdcXmRel);

    void delJf(String proid);

    String getDjzxByCflx(String cflx);
}
