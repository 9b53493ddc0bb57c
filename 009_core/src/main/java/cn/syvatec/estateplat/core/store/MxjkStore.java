/*
 * Storage contract for MxjkEntity over MxjkRepo. Unlike the boolean saveOrUpdate of several other
 * stores, this one returns the entity. Paged search takes either mc and ms together or a single
 * name.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.MxjkRepo;
import cn.syvatec.estateplat.core.entity.MxjkEntity;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface MxjkStore extends RepoStore<MxjkEntity, String, MxjkRepo> {
    MxjkEntity saveOrUpdate(MxjkEntity mxjk);

    boolean dropInBatch(List<String> ids);

    Page<MxjkEntity> getMxjksByPage(String mc,String ms, Pageable pageable);

    Page<MxjkEntity> getMxjksByMc(String name, Pageable pageable);
}
