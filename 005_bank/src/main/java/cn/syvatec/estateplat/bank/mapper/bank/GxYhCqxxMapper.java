package cn.syvatec.estateplat.bank.mapper.bank;

import java.util.List;
import java.util.Map;

/**
 * 银行受理: 产权信息: statements in mapper/bank/GxYhCqxxMapper.xml.
 */
public interface GxYhCqxxMapper {

    List<Map> getYhCqxx(Map map);

    List<Map> getYhYgxx(Map map);
}
