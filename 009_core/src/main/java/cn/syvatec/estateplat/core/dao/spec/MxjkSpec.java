/*
 * Builds JPA Specifications that filter MxjkEntity rows, one by project plus keyword and one by
 * name alone. Each returns a serializable lambda that Spring Data calls with a Root, CriteriaQuery
 * and CriteriaBuilder when it builds the query.
 */
package cn.syvatec.estateplat.core.dao.spec;

import cn.syvatec.estateplat.core.entity.MxjkEntity;
import cn.syvatec.estateplat.core.entity.XmxxEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class MxjkSpec {

    /**
     * 通过名称和项目id组成条件查询功能数据
     * @param mc
     * @param xmxxId
     * @return
     */
    public static Specification<MxjkEntity> getParam(String mc, String xmxxId) {
        return (Specification<MxjkEntity> & Serializable) (root, query, criteriaBuilder) -> {
            // The inner join leaves out rows that have no project.
            Join<MxjkEntity, XmxxEntity> join = root.join("xmxx", JoinType.INNER);
            List<Predicate> predicateList = new ArrayList<>();
            List<Predicate> inList = new ArrayList<>();
            // The project id is matched with LIKE and wildcards on both sides, so part of an id
            // also matches: "12" matches "3124".
            inList.add(criteriaBuilder.like(join.get("id"), "%" + xmxxId + "%"));
            if (StringUtils.isNotBlank(mc)) {
                predicateList.add(criteriaBuilder.like(root.get("mc"), "%" + mc + "%"));
                predicateList.add(criteriaBuilder.like(root.get("fwdm"), "%" + mc + "%"));
                predicateList.add(criteriaBuilder.like(root.get("gjz"), "%" + mc + "%"));
                // Writes the where clause onto the query as (mc, fwdm or gjz contains the keyword)
                // AND project match, then returns that restriction.
                query.where(criteriaBuilder.or(predicateList.toArray(new Predicate[predicateList.size()])),
                        criteriaBuilder.and(inList.toArray(new Predicate[inList.size()])));
                return query.getRestriction();
            } else {
                // With a blank keyword only the project condition applies.
                return criteriaBuilder.and(inList.toArray(new Predicate[inList.size()]));
            }
        };
    }

    /**
     * 通过名称查询功能数据
     * @param mc
     * @return
     */
    public static Specification<MxjkEntity> getParamByMc(String mc) {
        return (Specification<MxjkEntity> & Serializable) (root, query, criteriaBuilder) -> {
            List<Predicate> predicateList = new ArrayList<>();
            if (StringUtils.isNotBlank(mc)) {
                predicateList.add(criteriaBuilder.like(root.get("mc"), "%" + mc + "%"));
            }
            // With a blank mc the list is empty, and a JPA or with no operands is a false
            // predicate, so no rows match.
            return criteriaBuilder.or(predicateList.toArray(new Predicate[predicateList.size()]));
        };
    }
}
