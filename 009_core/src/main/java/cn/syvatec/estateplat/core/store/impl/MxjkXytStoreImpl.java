/*
 * MxjkXytEntity store that adds batch delete by id, a flushed save and a lookup by MxjkId, each
 * passed to the injected MxjkXytRepo.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.core.dao.MxjkXytRepo;
import cn.syvatec.estateplat.core.entity.MxjkXytEntity;
import cn.syvatec.estateplat.core.store.MxjkXytStore;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description: 模型接口库参数接口
 */
@Service
public class MxjkXytStoreImpl extends AbstractStoreImpl<MxjkXytEntity,String, MxjkXytRepo> implements MxjkXytStore{

    private static final Logger log = LoggerFactory.getLogger(MxjkXytStoreImpl.class);

    @Override
    public boolean dropInBath(List<String> ids) {
        // Deletes in list order, one call per id; a null list throws NullPointerException.
        ids.forEach(id->repo.deleteById(id));
        return true;
    }

    @Override
    public void addOrUpdateXyt(MxjkXytEntity mxjkXytEntity) {
        // The flush sends the insert or update to the database at once, so errors are raised here.
        repo.saveAndFlush(mxjkXytEntity);
    }

    @Override
    public List<MxjkXytEntity> findAllByMxjkId(String mxjkId){
        // Returns every row whose MxjkId equals the argument, as derived from the repository
        // method name.
        return repo.findAllByMxjkId(mxjkId);
    }
}
