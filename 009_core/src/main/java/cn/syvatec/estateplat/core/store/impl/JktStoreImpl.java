/*
 * JktEntity store that adds batch deletion by id and a save that flushes at once, on top of the
 * inherited forwarding methods.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.core.dao.JktRepo;
import cn.syvatec.estateplat.core.entity.JktEntity;
import cn.syvatec.estateplat.core.store.JktStore;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class JktStoreImpl extends AbstractStoreImpl<JktEntity,String,JktRepo> implements JktStore {

    private static final Logger log = LoggerFactory.getLogger(JktStoreImpl.class);

    @Override
    public boolean dropInBatch(List<String> ids) {
        // Deletes one id per call, in list order; a null list throws NullPointerException.
        ids.forEach(id->repo.deleteById(id));
        return true;
    }

    @Override
    public void addOrUpdateXyt(JktEntity jktEntity) {
        // saveAndFlush writes the change to the database at once, so constraint errors surface
        // here rather than at commit.
        repo.saveAndFlush(jktEntity);
    }
}
