/*
 * FlxxEntity store that keeps the generic forwarding from AbstractStoreImpl and adds Flxx-specific
 * lookups, each a single call on the inherited FlxxRepo field. The queries by XmxxId and ParentId
 * are derived repository methods, and their sort on Px is fixed by the method name. Writes go
 * through save, with any failure wrapped in ApiException, or through one delete per id.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.common.domain.exception.ApiException;
import cn.syvatec.estateplat.core.dao.FlxxRepo;
import cn.syvatec.estateplat.core.entity.FlxxEntity;
import cn.syvatec.estateplat.core.store.FlxxStore;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

/**
 * @description: 分类信息仓库实现
 */
@Service
public class FlxxStoreImpl extends AbstractStoreImpl<FlxxEntity, String,FlxxRepo> implements FlxxStore {

    private static final Logger log = LoggerFactory.getLogger(FlxxStoreImpl.class);

    @Override
    public boolean saveOrUpdate(FlxxEntity entity) {
        // Any exception from save is rethrown as ApiException carrying only its toString text,
        // with the original not attached as a cause; the method never returns false.
        try {
            repo.save(entity);
            return true;
        }catch (Exception e){
            throw new ApiException(e.toString());
        }
    }

    @Override
    public boolean dropInBath(List<String> ids) {
        // Each id is deleted in its own repository call, in list order. A null list throws
        // NullPointerException, and a failure part-way leaves earlier ids deleted unless a
        // surrounding transaction rolls back.
        ids.forEach(id->repo.deleteById(id));
        return true;
    }

    @Override
    public List<FlxxEntity>findAllLx() {
        return repo.findAll();
    }

    @Override
    public Page<FlxxEntity> getLxs() {
        // Always the first page of five rows with no sort, so which five come back is up to the
        // database.
        return repo.findAll(PageRequest.of(0,5));
    }

    @Override
    public FlxxEntity findFirstByXmxxIdAndParentIdOrderByPxDesc(String xmId, String parentId) {
        return repo.findFirstByXmxxIdAndParentIdOrderByPxDesc(xmId,parentId);
    }

    @Override
    public boolean existsById(String id) {
        return repo.existsById(id);
    }

    @Override
    public boolean existsFlxxEntityByParentId(String parentId) {
        return repo.existsFlxxEntityByParentId(parentId);
    }

    @Override
    public List<FlxxEntity> findByXmxxIdAndParentIdOrderByPxAsc(String xmId, String parentId) {
        return repo.findByXmxxIdAndParentIdOrderByPxAsc(xmId,parentId);
    }

    @Override
    public List<FlxxEntity> findByParentIdOrderByPxAsc(String parentId) {
        return repo.findByParentIdOrderByPxAsc(parentId);
    }

    @Override
    public List<FlxxEntity> findByIdIn(List<String> ids){
        // Calls the repository's findAllById directly, so a null list is not caught the way the
        // inherited findAllById catches it.
        return repo.findAllById(ids);
    }

    @Override
    public List<FlxxEntity> findByXmxxId(String xmxxId) {
        return repo.findByXmxxId(xmxxId);
    }


}
