/*
 * Storage contract for YyjkEntity over YyjkRepo, with lookups by flxx id or by id, an
 * entity-returning saveOrUpdate, and batch removal.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.YyjkRepo;
import cn.syvatec.estateplat.core.entity.YyjkEntity;

import java.util.List;

public interface YyjkStore extends RepoStore<YyjkEntity,String, YyjkRepo> {
    List<YyjkEntity> findAllByFlxxId(String flxxId);

    YyjkEntity saveOrUpdate(YyjkEntity yyjk);
    boolean dropInBath(List<String> ids);

    YyjkEntity findYyjkById(String yyjkId);

    /**
     * The name lists three criteria, but the signature also takes a fourth argument, yyjkId.
     */
    boolean existsYyjkEntityByGjzAndQydmDmAndYyxxBm(String gjz, String qydmDm, String yyxxBm, String yyjkId);
}
