package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

/**
 * 过渡房屋: statements in mapper/bank/GdFwMapper.xml.
 */
public interface GdFwMapper {

    List<Map> getGdFw(Map map);
}
