/*
 * Declares an empty MyBatis-style mapper interface with no query methods.
 */
package cn.syvatec.estateplat.server.core.mapper;

public interface RgBdcFccxMapper {
}
