/*
 * Declares credit-record lookups that return untyped HashMap rows per company id or person id,
 * plus a count over a String-keyed map.
 */
package cn.syvatec.estateplat.employment.subject.mapper;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 从业主体信用记录 (fcjy_cyzt_cyqyxyjl, fcjy_cyzt_cyryxyjl).
 */
@Repository
public interface FcjyCyztXyjlMapper {

    List<HashMap> getQyxyjlByqyid(String qyid);

    List<HashMap> getRyxyjlByryid(String ryid);

    Integer getCountXyjlByCyztid(HashMap<String, String> map);
}
