/*
 * Storage contract for YyjkQqtEntity over YyjkQqtRepo, with boolean batch removal, a void
 * add-or-update, and listing by one yyjk id.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.YyjkQqtRepo;
import cn.syvatec.estateplat.core.entity.YyjkQqtEntity;

import java.util.List;

public interface YyjkQqtStore extends RepoStore<YyjkQqtEntity,String, YyjkQqtRepo> {
    boolean dropInBatch(List<String> ids);
    void addOrUpdateQqt(YyjkQqtEntity yyjkQqt);
    List<YyjkQqtEntity> findAllByYyjkId(String yyjkId);
}
