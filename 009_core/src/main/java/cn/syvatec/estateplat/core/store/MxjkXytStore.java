/*
 * Storage contract for MxjkXytEntity over MxjkXytRepo, with batch removal named dropInBath, a void
 * add-or-update, and lookup of all records for one mxjk id.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.MxjkXytRepo;
import cn.syvatec.estateplat.core.entity.MxjkXytEntity;

import java.util.List;

public interface MxjkXytStore extends RepoStore<MxjkXytEntity,String, MxjkXytRepo> {
    boolean dropInBath(List<String> ids);
    void addOrUpdateXyt(MxjkXytEntity mxjkXyt);
    List<MxjkXytEntity> findAllByMxjkId(String mxjkId);
}
