/*
 * Builds a JPA Specification for project rows, filtering by name when one is given.
 */
package cn.syvatec.estateplat.core.dao.spec;

import cn.syvatec.estateplat.core.entity.XmxxEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Predicate;

import org.apache.commons.lang.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class XmxxSpec {

    /**
     * 通过名称查询项目数据，名称为空时查询全部
     * @param mc
     * @return
     */
    public static Specification<XmxxEntity> getParam(String mc) {
        // The intersection cast makes the lambda Serializable as well as a Specification.
        return (Specification<XmxxEntity> & Serializable) (root, query, criteriaBuilder) -> {
            List<Predicate> predicateList = new ArrayList<>();
            if (StringUtils.isNotBlank(mc)) {
                predicateList.add(criteriaBuilder.like(root.get("mc"), "%" + mc + "%"));
            }
            // With no name the list is empty, and and() of no predicates is true, so every row
            // matches; mc "abc" gives mc LIKE '%abc%'.
            return criteriaBuilder.and(predicateList.toArray(new Predicate[predicateList.size()]));
        };
    }
}
