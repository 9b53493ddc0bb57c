package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfDqf;

import java.util.List;

/**
 * The records of buildings whose houses wait to be split (待拆分).
 */
public interface FcjyXjspfDqfService {

    /**
     * The records that match the fields set in param.
     */
    List<FcjyXjspfDqf> queryFcjyXjspfDqfByParam(FcjyXjspfDqf param);
}
