package cn.syvatec.estateplat.etl.service.share;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;

import java.util.Map;

import org.springframework.data.domain.Pageable;

/**
 * @description 固定接口导入本地自然幢service
 */
public interface EtlGxDataToBdcService {

    /**
     * 分页获取固定接口流程信息
     *
     * @param searchCondition
     * @param pageable
     * @param <T>
     * @return
     */
    <T> Page<T> queryGxYwxx(Map searchCondition, Pageable pageable);

    /**
     * 根据收件编号加载固定系统流程信息
     *
     * @param proid
     */
    void extractGxToBdc(String proid, String bdcProid);
}
