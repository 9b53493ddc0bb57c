/*
 * QydmEntity store that adds a save with exception translation, batch delete, an unpaged listing,
 * a fixed first-page listing and a criteria query built inline. queryByConditions builds a
 * Specification lambda that collects optional equality predicates on the cjrid and jb attributes.
 * It joins them with AND and runs the result through the repository's specification findAll.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.common.domain.exception.ApiException;
import cn.syvatec.estateplat.core.dao.QydmRepo;
import cn.syvatec.estateplat.core.entity.QydmEntity;
import cn.syvatec.estateplat.core.store.QydmStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Predicate;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * @description: 企业信息仓库实现
 */
@Service
public class QydmStoreImpl extends AbstractStoreImpl<QydmEntity,String,QydmRepo> implements QydmStore {
    private static final Logger log = LoggerFactory.getLogger(QydmStoreImpl.class);

    @Override
    public boolean saveOrUpdate(QydmEntity entity) {
        try {
            // A save failure is rethrown as ApiException with only its text, so true is the only
            // value returned.
            repo.save(entity);
            return true;
        }catch (Exception e){
            throw new ApiException(e.toString());
        }
    }

    @Override
    public boolean dropInBath(List<String> ids) {
        ids.forEach(id->repo.deleteById(id));
        return true;
    }


    @Override
    public List<QydmEntity>findAllQyDm(){
        return repo.findAll();
    }

    @Override
    public Page<QydmEntity> getQyDms(){
        // Fixed page request: page index 0, size 5, no sort.
        return repo.findAll(PageRequest.of(0,5));
    }

    @Override
    public List<QydmEntity> queryByConditions(){
        String cjrid = "";
        String jb = "";


        // The intersection cast types the lambda as a Specification that is also Serializable.
        List<QydmEntity> qyDmEntityList = repo.findAll((Specification<QydmEntity> & Serializable) (root, criteriaQuery, criteriaBuilder) -> {
            // A predicate is added only for a value that is not blank, so each filter is optional.
            // The root.get names must match entity attribute names, or the query fails when it
            // runs. Calling criteriaBuilder.and with an empty array gives a conjunction that every
            // row satisfies.
            List<Predicate> predicateList =new ArrayList<>();
            //创建条件如果创建人不为空
            if(StringUtils.isNotBlank(cjrid)){
                //构造相关表达式 root.get("字段名称") = 查询条件 条件相同用equal
                Predicate predicate = criteriaBuilder.equal(root.get("cjrid").as(String.class), cjrid);
                //添加到List<Predicate>中
                predicateList.add(predicate);
            }
            //如果级别不为空
            if(StringUtils.isNotBlank(jb)){
                //构造相关表达式 root.get("字段名称") = 查询条件 条件相同用equal
                Predicate predicate = criteriaBuilder.equal(root.get("jb").as(String.class), jb);
                //添加到List<Predicate>中
                predicateList.add(predicate);
            }
            //将所有条件组成一个大条件返回
            return criteriaBuilder.and(predicateList.toArray(new Predicate[0]));
        });

        // The result is the full, unpaged list of matching rows.
        return qyDmEntityList;
    }

}
