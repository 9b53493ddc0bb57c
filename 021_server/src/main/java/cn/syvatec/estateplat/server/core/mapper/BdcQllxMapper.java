package cn.syvatec.estateplat.server.core.mapper;

/**
 * 权利类型: the REST service holds it; none of its statements is called by the built classes yet.
 */
public interface BdcQllxMapper {
}
