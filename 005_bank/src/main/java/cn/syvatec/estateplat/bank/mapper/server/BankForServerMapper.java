/*
 * Declares MyBatis mapper methods over registration data. The list queries take a Map whose
 * entries become the statement's named values and return rows as maps. The two single-value
 * lookups bind one @Param each.
 */
package cn.syvatec.estateplat.bank.mapper.server;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 银行查询登记库: 项目、抵押、预告、证书: statements in mapper/bank/BankForServerMapper.xml.
 */
public interface BankForServerMapper {

    List<Map> getBankList(Map map);

    List<Map> getBdcDyaxx(Map map);

    List<Map> getBdcSjcl(Map map);

    List<Map<String, Object>> getBdcYgxx(Map map);

    List<Map<String, Object>> getGdYgxx(Map map);

    List<Map<String, Object>> getDyaqXx(Map map);

    List<Map<String, Object>> getGdDyaqXx(Map map);

    List<Map<String, String>> getBdcdjzsByBh(Map map);

    List<Map<String, String>> getBdcqzByproid(Map map);

    List<Map<String, String>> getBdcxmByproidForYdyzm(Map map);

    List<Map<String, String>> getBdcxmBywiidForYdyzm(Map map);

    List<Map<String, String>> getGdtdFwxx(Map map);

    List<Map<String, String>> queryBdcxmXx(Map map);

    List<Map<String, Object>> getYgxxBdcAndGd(Map map);

    List<Map> queryDjbjXx(Map map);

    /**
     * Returns a single String, so MyBatis gives null on no match and throws if several rows match.
     */
    String getBdcdyh(@Param("bdcdyid") String bdcdyid);

    String getOrganName(@Param("userId") String userId);
}
