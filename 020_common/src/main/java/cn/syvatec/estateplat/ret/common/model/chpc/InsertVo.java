/*
 * Declares an empty interface, so implementing it adds no methods or obligations to a class.
 */
package cn.syvatec.estateplat.ret.common.model.chpc;

public interface InsertVo {

}
