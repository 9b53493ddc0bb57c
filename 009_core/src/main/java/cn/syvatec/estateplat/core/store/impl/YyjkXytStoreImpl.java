/*
 * YyjkXytEntity store that adds batch delete by id, a flushed save and a lookup by YyjkId, each
 * passed to the injected YyjkXytRepo.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.core.dao.YyjkXytRepo;
import cn.syvatec.estateplat.core.entity.YyjkXytEntity;
import cn.syvatec.estateplat.core.store.YyjkXytStore;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description: 应用接口参数接口
 */
@Service
public class YyjkXytStoreImpl extends AbstractStoreImpl<YyjkXytEntity,String, YyjkXytRepo> implements YyjkXytStore{
    private static final Logger log = LoggerFactory.getLogger(YyjkXytStoreImpl.class);

    @Override
    public boolean dropInBath(List<String> ids) {
        // Deletes in list order, one call per id; a null list throws NullPointerException.
        ids.forEach(id->repo.deleteById(id));
        return true;
    }

    @Override
    public void addOrUpdateXyt(YyjkXytEntity yyjkXytEntity) {
        // The flush sends the insert or update to the database at once, so errors are raised here.
        repo.saveAndFlush(yyjkXytEntity);
    }

    @Override
    public List<YyjkXytEntity> findAllByYyjkId(String yyjkId){
        // Returns every row whose YyjkId equals the argument, as derived from the repository
        // method name.
        return repo.findAllByYyjkId(yyjkId);
    }

}
