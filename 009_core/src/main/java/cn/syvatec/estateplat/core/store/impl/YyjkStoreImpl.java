/*
 * YyjkEntity store that adds a lookup by FlxxId, a save that returns the persisted entity, batch
 * delete, a find by id that returns null when absent, and an existence check. The existence check
 * picks one of two derived repository queries, depending on whether jktId has text.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.common.domain.exception.ApiException;
import cn.syvatec.estateplat.core.dao.YyjkRepo;
import cn.syvatec.estateplat.core.entity.YyjkEntity;
import cn.syvatec.estateplat.core.store.YyjkStore;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @description: 应用接口仓库实现
 */
@Service
public class YyjkStoreImpl extends AbstractStoreImpl<YyjkEntity, String, YyjkRepo> implements YyjkStore {

    private static final Logger log = LoggerFactory.getLogger(YyjkStoreImpl.class);

    @Override
    public List<YyjkEntity> findAllByFlxxId(String flxxId) {
        return repo.findAllByFlxxId(flxxId);
    }

    @Override
    public YyjkEntity saveOrUpdate(YyjkEntity yyjkEntity) {
        try {
            // The returned instance is the one the repository saved; callers should use it instead
            // of the argument.
            return repo.save(yyjkEntity);
        } catch (Exception e) {
            throw new ApiException(e.toString());
        }
    }

    @Override
    public boolean dropInBath(List<String> ids) {
        ids.forEach(id->repo.deleteById(id));
        return true;
    }

    @Override
    public YyjkEntity findYyjkById(String id){
        // Same as the inherited findById: null when no row has this id.
        return repo.findById(id).orElse(null);
    }

    @Override
    public boolean existsYyjkEntityByGjzAndQydmDmAndYyxxBm(String gjz,String qydmDm, String yyxxBm,String jktId){

        // When jktId is null or whitespace, any row with the same gjz, qydmDm and yyxxBm counts.
        // Otherwise only rows whose JktId is NOT LIKE jktId count, so with jktId "a1" a row whose
        // JktId is "a1" is ignored. Under SQL rules, rows with a null JktId fail NOT LIKE and are
        // not counted either.
        if(StringUtils.isBlank(jktId)){
            return  repo.existsYyjkEntityByGjzAndQydmDmAndYyxxBm(gjz,qydmDm,yyxxBm);
        }else{
            return  repo.existsYyjkEntityByGjzAndQydmDmAndYyxxBmAndJktIdNotLike(gjz,qydmDm,yyxxBm,jktId);
        }
    }

}
