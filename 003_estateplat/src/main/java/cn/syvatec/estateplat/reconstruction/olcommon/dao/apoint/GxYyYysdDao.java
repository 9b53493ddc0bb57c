/*
 * Declares a data-access interface that has no methods.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint;

public interface GxYyYysdDao {
}
