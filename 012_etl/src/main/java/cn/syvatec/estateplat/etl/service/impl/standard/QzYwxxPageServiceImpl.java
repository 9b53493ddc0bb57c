/*
 * Serves paged queries for the exchange layer by handing each request to the shared paging
 * repository under a fixed statement id. The Fw, Td, Cd, Ld and Hy variants each pass the caller's
 * param and pageable through unchanged. Each gets back a page of HashMap rows and casts it to the
 * element type the caller chose.
 */
package cn.syvatec.estateplat.etl.service.impl.standard;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.service.exchange.QzYwxxPageService;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class QzYwxxPageServiceImpl implements QzYwxxPageService {

    @Autowired
    Repo elRepository;

    @Override
    public <T> Page<T> getQzYwxxPage(Pageable pageable, Object param) {
        return null;
    }

    @Override
    public <T> Page<T> getQzFwYwxxPage(Pageable pageable, Object param) {
        // The cast to Page<T> is unchecked. Elements keep the runtime type the repository
        // produced, so a caller that picks any other T gets a ClassCastException only when it
        // reads an element.
        Page<HashMap> selectFwYwxxs = elRepository.selectPaging("getQzYwxxFwJsonByPage",param,pageable);
        return (Page<T>) selectFwYwxxs;
    }

    @Override
    public <T> Page<T> getQzTdYwxxPage(Pageable pageable, Object param) {
        Page<HashMap> selectTdYwxxs = elRepository.selectPaging("getQzYwxxTdJsonByPage",param,pageable);
        return (Page<T>) selectTdYwxxs;
    }

    @Override
    public <T> Page<T> getQzCdYwxxPage(Pageable pageable, Object param) {
        Page<HashMap> selectCdYwxxs = elRepository.selectPaging("getQzYwxxCdJsonByPage",param,pageable);
        return (Page<T>) selectCdYwxxs;
    }

    @Override
    public <T> Page<T> getQzLdYwxxPage(Pageable pageable, Object param) {
        Page<HashMap> selectLdYwxxs = elRepository.selectPaging("getQzYwxxLdJsonByPage",param,pageable);
        return (Page<T>) selectLdYwxxs;
    }

    @Override
    public <T> Page<T> getQzHyYwxxPage(Pageable pageable, Object param) {
        Page<HashMap> selectHyYwxxs = elRepository.selectPaging("getQzYwxxHyJsonByPage",param,pageable);
        return (Page<T>) selectHyYwxxs;
    }
}
