/*
 * Gives GxYyZxpp records create, read, update and delete access, plus a combined insert-or-update
 * and a paged query filtered by a GxYyZxpp example.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyZxpp;

public interface GxYyZxppDao {

    GxYyZxpp queryById(String arg0);

    int insert(GxYyZxpp arg0);

    int update(GxYyZxpp arg0);

    /**
     * Returns Integer rather than int, so the result is an object that can be null and must be
     * unboxed with care.
     */
    Integer deleteById(String arg0);

    int insertOrUpdate(GxYyZxpp arg0);

    java.util.List<GxYyZxpp> queryGxYyZxppByPage(GxYyZxpp arg0);

}
