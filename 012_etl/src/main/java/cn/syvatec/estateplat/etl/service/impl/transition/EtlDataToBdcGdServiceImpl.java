/*
 * Copies one project's data, keyed by proid, into the target tables. extractXmxxToBdcGd first has
 * every EtlDataService in the set delete its rows for the proid. It then has each one read fresh
 * rows and batch-saves them through EntityMapper. The repository, the service set and the entity
 * mapper arrive through setters, not field injection, so they must be set before any call.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.etl.mapper.transition.EtlXmMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;
import cn.syvatec.estateplat.etl.service.transition.EtlDataToBdcGdService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.transaction.annotation.Transactional;

public class EtlDataToBdcGdServiceImpl implements EtlDataToBdcGdService {


    private Repo repository;

    private Set<EtlDataService> etlDataServiceSet;

    private EntityMapper entityMapper;

    @Autowired
    private EtlXmMapper etlXmMapper;

    public void setRepository(Repo repository) {
        this.repository = repository;
    }

    public void setEtlDataServiceSet(Set<EtlDataService> etlDataServiceSet) {
        this.etlDataServiceSet = etlDataServiceSet;
    }

    public void setEntityMapper(EntityMapper entityMapper) {
        this.entityMapper = entityMapper;
    }

    @Override
    public <T> Page<T> queryEtlFwXm(Map param,Pageable pageable) {
        return repository.selectPaging("getFwXmByPage",param,pageable);
    }

    @Override
    @Transactional(value = "bdcdj")
    public void extractXmxxToBdcGd(String proid) {
        // Every delete finishes before the first read and save. The bdcdj transaction spans both
        // loops, so a runtime exception from any step undoes the deletes too.
        for (EtlDataService etlDataService : etlDataServiceSet) {
            etlDataService.deleteEtlData(proid);
        }
        for (EtlDataService etlDataService : etlDataServiceSet) {
            List dataItem = etlDataService.getEltData(proid);
            // A service returning null or an empty list contributes nothing, and
            // batchSaveSelective is not called for it.
            if (dataItem != null && !dataItem.isEmpty()) {
                entityMapper.batchSaveSelective(dataItem);
            }
        }
    }

    @Override
    public String getFwXmDjlx(String dm) {
        return etlXmMapper.getFwXmDjlx(dm);
    }
}
