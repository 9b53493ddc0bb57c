/*
 * Declares one query: the link records of the company cqyid as typed FcjyCyztCyqyglgx objects.
 */
package cn.syvatec.estateplat.employment.subject.mapper;

import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyglgx;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 从业企业关联关系 (fcjy_cyzt_cyqyglgx).
 */
@Repository
public interface FcjycyztqyglgxMapper {

    List<FcjyCyztCyqyglgx> getmzqyglgxByCqyidOrderglsj(String cqyid);
}
