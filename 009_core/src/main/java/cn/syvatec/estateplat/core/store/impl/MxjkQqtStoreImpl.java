/*
 * MxjkQqtEntity store that adds batch delete, a flushed save and a lookup of all rows for one
 * MxjkId, each a single call on the injected MxjkQqtRepo.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.core.dao.MxjkQqtRepo;
import cn.syvatec.estateplat.core.entity.MxjkQqtEntity;
import cn.syvatec.estateplat.core.store.MxjkQqtStore;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MxjkQqtStoreImpl extends AbstractStoreImpl<MxjkQqtEntity,String, MxjkQqtRepo> implements MxjkQqtStore{

    private static final Logger log = LoggerFactory.getLogger(MxjkQqtStoreImpl.class);

    @Override
    public boolean dropInBatch(List<String> ids) {
        // One deleteById per id, in list order; true is returned whenever no exception escapes.
        ids.forEach(id->repo.deleteById(id));
        return true;
    }
    @Override
    public void addOrUpdateQqt(MxjkQqtEntity mxjkQqtEntity) {
        // The flush makes database errors appear at this call instead of at transaction commit.
        repo.saveAndFlush(mxjkQqtEntity);
    }
    @Override
    public List<MxjkQqtEntity> findAllByMxjkId(String mxjkId){
        // Returns the rows whose MxjkId equals the argument, as derived from the repository method
        // name.
        return repo.findAllByMxjkId(mxjkId);
    }
}
