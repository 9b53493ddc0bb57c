package cn.syvatec.estateplat.etl.service.transition;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;

import java.util.Map;

import org.springframework.data.domain.Pageable;

/**
 * 导入TE-ETL在建建筑物service
 */
public interface EtlDataToBdcZjjzwxxService {
    /**
 * 分页获取TE系统流程信息
 * @param searchCondition
 * @param pageable
 * @return
 */
    <T> Page<T> queryEtlFwXm(Map searchCondition, Pageable pageable);

    /**
     * 根据收件编号加载TE系统流程信息
     * @param slbh
     */
    void extractXmxxToBdcZjjzwxx(String proid, String slbh);

}
