/*
 * XmxxEntity store that adds a logged save, batch delete, a paged search filtered by
 * XmxxSpec.getParam and a lookup by a list of ids. A failure in saveOrUpdate is logged and then
 * rethrown as ApiException, so the caller sees the error and the log keeps its text.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.common.domain.exception.ApiException;
import cn.syvatec.estateplat.core.dao.XmxxRepo;
import cn.syvatec.estateplat.core.dao.spec.XmxxSpec;
import cn.syvatec.estateplat.core.entity.XmxxEntity;
import cn.syvatec.estateplat.core.store.XmxxStore;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * @description: 项目信息仓库实现
 */
@Service
public class XmxxStoreImpl extends AbstractStoreImpl<XmxxEntity, String ,XmxxRepo>  implements XmxxStore {

    private static final Logger log = LoggerFactory.getLogger(XmxxStoreImpl.class);


    @Override
    public boolean saveOrUpdate(XmxxEntity entity) {
        try{
            repo.save(entity);
            return true;
        }catch (Exception e){
            // Only the exception's toString is logged, without the stack trace.
            log.error(e.toString());
            throw new ApiException(e.toString());
        }
    }

    @Override
    public boolean dropInBath(List<String> ids) {
        // Deletes one id per call, in list order; a null list throws NullPointerException.
        ids.forEach(id->repo.deleteById(id));
        return true;
    }

    @Override
    public Page<XmxxEntity> getMsg(String mc, Pageable pageable) {
        // XmxxSpec decides how mc narrows the rows; this method only adds the paging.
        Specification<XmxxEntity> specification = XmxxSpec.getParam(mc);
        return repo.findAll(specification,pageable);
    }

    @Override
    public List<XmxxEntity> findByIdIn(List<String> ids){
        // Uses the repository's findByIdIn query instead of the inherited findAllById, so a null
        // list is not caught here.
        return repo.findByIdIn(ids);
    }

}
