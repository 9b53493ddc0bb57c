/*
 * Storage contract for YyjkXytEntity over YyjkXytRepo, with batch removal, a void add-or-update,
 * and listing by one yyjk id.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.YyjkXytRepo;
import cn.syvatec.estateplat.core.entity.YyjkXytEntity;

import java.util.List;

public interface YyjkXytStore extends RepoStore<YyjkXytEntity,String, YyjkXytRepo> {
    boolean dropInBath(List<String> ids);
    void addOrUpdateXyt(YyjkXytEntity yyjkXyt);
    List<YyjkXytEntity> findAllByYyjkId(String yyjkId);
}
