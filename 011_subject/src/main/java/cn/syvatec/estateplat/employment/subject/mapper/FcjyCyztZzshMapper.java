/*
 * Declares two lookups by subject id: review rows as untyped HashMaps, and only their Date values
 * as a list.
 */
package cn.syvatec.estateplat.employment.subject.mapper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 从业主体资质审核 (fcjy_cyzt_zzsh).
 */
@Repository
public interface FcjyCyztZzshMapper {

    List<HashMap> getFcjyCyztZzshListByCyztid(String cyztid);

    List<Date> getFcjyCyztZzshDateByCyztid(String cyztid);
}
