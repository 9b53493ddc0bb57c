/*
 * Runs the extraction for one business. extractGxToBdc asks every EtlGxDataService in the injected
 * set for rows and passes each non-empty result to entityMapper.batchSaveSelective, while
 * queryGxYwxx pages through the mapped statement getGxJyXmByPage. The class has no stereotype
 * annotation, so its three collaborators arrive only through the setters and must all be set
 * before either method runs.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataToBdcService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.domain.Pageable;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 共享交易数据抽取
 */
public class EtlGxJyDataToBdcServiceImpl implements EtlGxDataToBdcService {

    private Repo repository;

    /**
     * The loop visits delegates in whatever order this Set implementation gives, so no delegate
     * may rely on another having run first.
     */
    private Set<EtlGxDataService> etlDataServiceSet;

    private EntityMapper entityMapper;

    public EntityMapper getEntityMapper() {
        return entityMapper;
    }

    public void setEntityMapper(EntityMapper entityMapper) {
        this.entityMapper = entityMapper;
    }

    public Repo getRepository() {
        return repository;
    }

    public void setRepository(Repo repository) {
        this.repository = repository;
    }

    public void setEtlDataServiceSet(Set<EtlGxDataService> etlDataServiceSet) {
        this.etlDataServiceSet = etlDataServiceSet;
    }

    @Override
    public <T> Page<T> queryGxYwxx(Map param, Pageable pageable) {
        return repository.selectPaging("getGxJyXmByPage",param,pageable);
    }

    /**
     * When called through the Spring proxy, the deletes done inside delegates and the saves here
     * share the bdcdj transaction. A runtime exception from any delegate then undoes the earlier
     * writes.
     */
    @Transactional(value = "bdcdj")
    @Override
    public void extractGxToBdc(String proid, String bdcProid) {
        for (EtlGxDataService etlGxDataService : etlDataServiceSet) {
            List dataItem = etlGxDataService.getEtlData(proid, bdcProid);
            // Delegates that return null or an empty list are skipped, so batchSaveSelective never
            // receives an empty batch.
            if (dataItem != null && !dataItem.isEmpty()) {
                entityMapper.batchSaveSelective(dataItem);
            }
        }
    }
}
