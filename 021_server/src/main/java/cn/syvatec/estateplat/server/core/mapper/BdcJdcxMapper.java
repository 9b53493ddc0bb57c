package cn.syvatec.estateplat.server.core.mapper;

import java.util.Map;

/**
 * 申请进度查询: statements in mapper/server/BdcJdcxMapper.xml.
 */
public interface BdcJdcxMapper {

    /**
     * The task of the running step of the workflow of the application whose number (bh) is dcxc; null without one.
     */
    String getTaskid(Map map);
}
