package cn.syvatec.estateplat.server.core.mapper;

/**
 * 字典管理's mapper, which the land certificate choice (SelectTdzhContorller) holds; none of its statements is called
 * yet.
 */
public interface BdcZdGlMapper {
}
