/*
 * YyjkQqtEntity store that adds batch delete, a flushed save and a lookup of all rows for one
 * YyjkId, each a single call on the injected YyjkQqtRepo.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.core.dao.YyjkQqtRepo;
import cn.syvatec.estateplat.core.entity.YyjkQqtEntity;
import cn.syvatec.estateplat.core.store.YyjkQqtStore;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class YyjkQqtStoreImpl extends AbstractStoreImpl<YyjkQqtEntity,String, YyjkQqtRepo> implements YyjkQqtStore{
    private static final Logger log = LoggerFactory.getLogger(YyjkQqtStoreImpl.class);

    @Override
    public boolean dropInBatch(List<String> ids) {
        // One deleteById per id, in list order; a null list throws NullPointerException.
        ids.forEach(id->repo.deleteById(id));
        return true;
    }

    @Override
    public void addOrUpdateQqt(YyjkQqtEntity yyjkQqtEntity) {
        // The flush makes constraint errors appear at this call instead of at transaction commit.
        repo.saveAndFlush(yyjkQqtEntity);
    }

    @Override
    public List<YyjkQqtEntity> findAllByYyjkId(String yyjkId){
        // Returns the rows whose YyjkId equals the argument, as derived from the repository method
        // name.
        return repo.findAllByYyjkId(yyjkId);
    }
}
