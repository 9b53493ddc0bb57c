package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfDj;

import java.util.List;

/**
 * The freezes (冻结) of buildings and houses.
 */
public interface FcjyXjspfDjService {

    /**
     * The freezes that match the fields set in param.
     */
    List<FcjyXjspfDj> queryFcjyXjspfDjByParam(FcjyXjspfDj param);
}
