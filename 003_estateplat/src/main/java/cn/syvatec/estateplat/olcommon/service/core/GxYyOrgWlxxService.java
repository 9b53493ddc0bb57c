/*
 * Declares batch save, map query, update and two deletes of GxYyOrgWlxx rows, each change
 * answering a String, plus decryption and encryption.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.GxYyOrgWlxx;
import java.util.List;
import java.util.Map;

/**
 * The service that GxYyOrgWlxxServiceImpl implements (its methods as the implementation has them).
 */
public interface GxYyOrgWlxxService {

    String saveGxYyOrgWlxxBatch(List<GxYyOrgWlxx> gxYyOrgWlxxList);

    List<GxYyOrgWlxx> queryGxYyOrgWlxxByMap(Map map);

    String updateGxYyOrgWlxxById(GxYyOrgWlxx gxYyOrgWlxx);

    String deleteGxYyOrgWlxxByOrgId(String orgId);

    String deleteGxYyOrgWlxxById(String id);

    /**
     * Both take the entity and answer nothing, so any result lands on the object passed in.
     */
    void decryptGxYyOrgWlxx(GxYyOrgWlxx gxYyOrgWlxx);

    void encryptGxYyOrgWlxx(GxYyOrgWlxx gxYyOrgWlxx);

}
