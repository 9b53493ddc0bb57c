/*
 * Empty marker type: OaJcYzr, OaJcYzxx and QllxVo share it without gaining any methods.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

public interface InsertVo {
}
