package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在建建筑物信息: the collateral list (抵押物清单) of a mortgage of buildings under construction.
 */
public interface BdcZjjzwxxService {

    List<HashMap> getDyawqd(Map map);

    List<HashMap> getDyawqdByProid(Map map);

    void saveZjjzwxx(BdcZjjzwxx bdcZjjzwxx);

    void delZjjzwxx(BdcZjjzwxx bdcZjjzwxx);
}
