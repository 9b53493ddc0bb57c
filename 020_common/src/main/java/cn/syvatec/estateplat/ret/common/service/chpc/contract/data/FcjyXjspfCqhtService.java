/*
 * Get, save and delete by id for FcjyXjspfCqht, a second save variant saveEditNullFcjyXjspfCqht, a
 * read by hid, and initXxToCqht, which takes five string keys and returns a raw Map.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfCqht;

import java.util.Map;

public interface FcjyXjspfCqhtService {
    FcjyXjspfCqht getFcjyXjspfCqhtByCqhtid(String id);

    void saveFcjyXjspfCqht(FcjyXjspfCqht cqht);

    void deleteFcjyXjspfCqhtByCqhtid(String id);

    void saveEditNullFcjyXjspfCqht(FcjyXjspfCqht cqht);

    Map initXxToCqht(String xmid, String ljzid, String hid,String htid,String qybh);

    FcjyXjspfCqht getXsFcjyXjspfCqhtByHid(String id);
}
