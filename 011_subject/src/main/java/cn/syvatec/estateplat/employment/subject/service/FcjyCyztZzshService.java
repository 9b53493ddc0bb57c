/*
 * Declares the deletion of review records, and lookups of them, by cyztid.
 */
package cn.syvatec.estateplat.employment.subject.service;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 从业主体资质审核记录.
 */
public interface FcjyCyztZzshService {

    void deleteFcjyCyztZzshByCyztidAndShjd(String cyztid, String shjd);

    /**
     * Rows come back as raw HashMaps, so field names and types are not checked at compile time.
     */
    List<HashMap> getFcjyCyztZzshListByCyztid(String cyztid);

    List<Date> getFcjyCyztZzshDateByCyztid(String cyztid);
}
