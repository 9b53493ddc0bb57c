package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.BdcYg;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The advance notices of the register (bdc_yg), statements in mapper/currency/BdcYgMapper.xml.
 */
@Repository
public interface BdcYgMapper {

    List<BdcYg> getBdcYgByBdcdyid(String bdcdyid);

    Map getBdcxxByYgdjzmh(String ygdjzmh);

    List<Map> querySbYgList(Map<String, String> map);

    List<Map> queryYgxxByQlr(Map map);
}
