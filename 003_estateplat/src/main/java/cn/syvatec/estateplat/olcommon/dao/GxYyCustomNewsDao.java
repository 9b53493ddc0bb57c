/*
 * An empty interface; it declares no operations for its users to call.
 */
package cn.syvatec.estateplat.olcommon.dao;


public interface GxYyCustomNewsDao {

}
