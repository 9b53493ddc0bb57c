/*
 * Declares the FcjyXjspfZsht contract service: fetch, save, delete, a saveEditNull save, an
 * initialiser that returns a Map, and a lookup by hid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZsht;

import java.util.Map;

/**
 * 赠与合同信息服务层接口
 */
public interface FcjyXjspfZshtService {

    FcjyXjspfZsht getFcjyXjspfZshtByZshtid(String zshtid);
    void saveFcjyXjspfZsht(FcjyXjspfZsht fcjyXjspfZsht);
    void deleteFcjyXjspfZshtByZshtid(String zshtid);
    void saveEditNullFcjyXjspfZsht(FcjyXjspfZsht fcjyXjspfZsht);
    /**
     * Takes five String inputs and returns a raw Map, so callers must know its keys by convention.
     */
    Map initXxToZsht(String mblx, String hid, String guid, String qlrmc, String czlx);
    FcjyXjspfZsht getXsFcjyXjspfZshtByHid(String hid);
}
