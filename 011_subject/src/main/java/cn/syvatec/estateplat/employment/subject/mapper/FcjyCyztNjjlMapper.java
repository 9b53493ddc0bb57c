/*
 * Declares annual-check lookups. Lists come back as raw HashMap rows by company or person id,
 * single typed records come back per id, and there is a count.
 */
package cn.syvatec.estateplat.employment.subject.mapper;

import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqynjxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyrynjxx;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 从业主体年检记录 (fcjy_cyzt_cyqynjxx, fcjy_cyzt_cyrynjxx).
 */
@Repository
public interface FcjyCyztNjjlMapper {

    List<HashMap> getQynjjlByqyid(String qyid);

    List<HashMap> getRynjjlByryid(String ryid);

    FcjyCyztCyqynjxx getFcjyCyqynjlxandjlsj(String qyid);

    FcjyCyztCyrynjxx getFcjyCyrynjlxandjlsj(String ryid);

    /**
     * The criteria map is String to String, and the boxed Integer result may be null where a
     * caller unboxes it.
     */
    Integer getCountNjjlByCyztid(HashMap<String, String> map);
}
