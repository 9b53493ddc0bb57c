/*
 * Declares a single delete keyed by one slbh string.
 */
package cn.syvatec.estateplat.olcommon.dao;


public interface GxYyJzqDao {

    int deleteSqxxJzqByslbh(String slbh);
}
