/*
 * MxjkEntity store whose paged searches get a JPA Specification from MxjkSpec. Each search passes
 * that Specification, with the caller's Pageable, to the repository's specification-aware findAll.
 * saveOrUpdate returns the entity that the repository saved, and any persistence failure becomes
 * an ApiException. Batch deletes remove the ids one at a time.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.common.domain.exception.ApiException;
import cn.syvatec.estateplat.core.dao.MxjkRepo;
import cn.syvatec.estateplat.core.dao.spec.MxjkSpec;
import cn.syvatec.estateplat.core.entity.MxjkEntity;
import cn.syvatec.estateplat.core.store.MxjkStore;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * @Description: 模型接口库接口实现
 */
@Service
public class MxjkStoreImpl extends AbstractStoreImpl<MxjkEntity,String, MxjkRepo> implements MxjkStore {

    private static final Logger log = LoggerFactory.getLogger(MxjkStoreImpl.class);

    @Override
    public MxjkEntity saveOrUpdate(MxjkEntity mxjkEntity) {
        try {
            // Spring Data's save can return a different instance from its argument, so callers
            // should use the returned entity, which carries the stored state.
            return repo.save(mxjkEntity);
        } catch (Exception e) {
            // Only the exception's text reaches ApiException; the original is not chained as a
            // cause.
            throw new ApiException(e.toString());
        }
    }

    @Override
    public boolean dropInBatch(List<String> ids) {
        ids.forEach(id->repo.deleteById(id));
        return true;
    }

    @Override
    public Page<MxjkEntity> getMxjksByPage(String mc, String xmxxId, Pageable pageable){
        // MxjkSpec.getParam decides how mc and xmxxId filter the rows; this method only adds the
        // paging.
        Specification<MxjkEntity> specification = MxjkSpec.getParam(mc,xmxxId);
        return repo.findAll(specification,pageable);
    }

    @Override
    public Page<MxjkEntity> getMxjksByMc(String mc,Pageable pageable){
        // Same flow as getMxjksByPage, but the specification is built from mc alone.
        Specification<MxjkEntity> specification = MxjkSpec.getParamByMc(mc);
        return repo.findAll(specification,pageable);
    }

}
