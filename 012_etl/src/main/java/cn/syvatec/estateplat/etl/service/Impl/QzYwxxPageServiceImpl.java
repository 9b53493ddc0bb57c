/*
 * Runs paged queries through the injected Repo. Each method passes the caller's parameters and
 * Pageable to selectPaging under its own mapped-statement id. It returns the resulting page of
 * HashMap rows under a caller-chosen element type. The methods share no state beyond the
 * repository, and they can be called in any order.
 */
package cn.syvatec.estateplat.etl.service.Impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.service.exchange.QzYwxxPageService;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class QzYwxxPageServiceImpl implements QzYwxxPageService {

    /**
     * Single collaborator for every method here. Each call names a statement by id, so renaming a
     * statement in the mapping means changing its string here too.
     */
    @Autowired
    Repo elRepository;


    /**
     * The cast to Page<T> is unchecked. The elements stay HashMap whatever T the caller picks, so
     * a caller expecting another type gets a ClassCastException only when it reads an element.
     */
    public <T> Page<T> getQzYwxxPage(Pageable pageable, Object parameters) {
        Page<HashMap> selectYwxxs = elRepository.selectPaging("getQzYwxxJsonByPage", parameters, pageable);
        return (Page<T>) selectYwxxs;
    }

    /**
     * Same paging path as getQzYwxxPage; only the statement id differs, and likewise for the
     * methods below.
     */
    public <T> Page<T> getQzFwYwxxPage(Pageable pageable, Object parameters) {
        Page<HashMap> selectFwYwxxs = elRepository.selectPaging("getQzYwxxFwJsonByPage", parameters, pageable);
        return (Page<T>) selectFwYwxxs;
    }

    public <T> Page<T> getQzTdYwxxPage(Pageable pageable, Object parameters) {
        Page<HashMap> selectTdYwxxs = elRepository.selectPaging("getQzYwxxTdJsonByPage", parameters, pageable);
        return (Page<T>) selectTdYwxxs;
    }

    public <T> Page<T> getQzCdYwxxPage(Pageable pageable, Object parameters) {
        Page<HashMap> selectCdYwxxs = elRepository.selectPaging("getQzYwxxCdJsonByPage", parameters, pageable);
        return (Page<T>) selectCdYwxxs;
    }

    public <T> Page<T> getQzLdYwxxPage(Pageable pageable, Object parameters) {
        Page<HashMap> selectLdYwxxs = elRepository.selectPaging("getQzYwxxLdJsonByPage", parameters, pageable);
        return (Page<T>) selectLdYwxxs;
    }

    public <T> Page<T> getQzHyYwxxPage(Pageable pageable, Object parameters) {
        Page<HashMap> selectHyYwxxs = elRepository.selectPaging("getQzYwxxHyJsonByPage", parameters, pageable);
        return (Page<T>) selectHyYwxxs;
    }
}
