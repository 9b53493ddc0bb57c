package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFkfs;

import java.util.List;

/**
 * The payment terms (付款方式) of a sales contract and the names of the payment kinds.
 */
public interface FklxService {

    List<FcjyXjspfMmhtFkfs> getFcjyXjspfMmhtFkfsList(String htid);

    void deleteFcjyXjspfMmhtFkfsByHtid(String htid);

    void saveFcjyXjspfMmhtFkfs(FcjyXjspfMmhtFkfs fcjyXjspfMmhtFkfs);

    /**
     * Saves the record with its blank fields blanked too.
     */
    void saveEditNullFcjyXjspfMmhtFkfs(FcjyXjspfMmhtFkfs fcjyXjspfMmhtFkfs);

    /**
     * The name of the payment way dm of the payment kind fklx.
     */
    String getFkmcByFklxAndDm(String fklx, String dm);
}
