package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 过渡土地: statements in mapper/bank/GdTdMapper.xml.
 */
public interface GdTdMapper {

    List<Map> getGdTd(Map map);
}
