package cn.syvatec.estateplat.server.core.mapper;

/**
 * 建筑物区分所有权业主共有部分 (bdc_jzwgy): declares no statement yet (BdcJzwgyServiceImpl holds it and reads through
 * EntityMapper).
 */
public interface BdcJzwgyMapper {
}
