/*
 * Storage contract for MxjkQqtEntity over MxjkQqtRepo, with boolean batch removal, a void
 * add-or-update, and a listing of every record tied to one mxjk id.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.MxjkQqtRepo;
import cn.syvatec.estateplat.core.entity.MxjkQqtEntity;

import java.util.List;

public interface MxjkQqtStore extends RepoStore<MxjkQqtEntity,String, MxjkQqtRepo> {
    boolean dropInBatch(List<String> ids);
    void addOrUpdateQqt(MxjkQqtEntity mxjkQqt);
    List<MxjkQqtEntity> findAllByMxjkId(String mxjkId);
}
