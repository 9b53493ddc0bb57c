package cn.syvatec.estateplat.ret.common.model.server.core;

/**
 * 项目的申请登记信息
 */
public interface Xmxx {
}
