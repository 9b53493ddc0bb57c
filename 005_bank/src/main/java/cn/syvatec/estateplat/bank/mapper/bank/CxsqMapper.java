/*
 * Declares MyBatis mapper methods that are bound by name to mapped statements. Methods that take a
 * plain Map pass all its entries to the statement as named values, while methods with @Param
 * expose only that single named value. The return type decides how rows come back: a List of rows,
 * a single bean or String, or the affected-row count.
 */
package cn.syvatec.estateplat.bank.mapper.bank;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 银行受理: 业务信息、权利人、字典 (gx_yh_* 表): statements in mapper/bank/CxsqMapper.xml.
 */
public interface CxsqMapper {

    /**
     * Returns one GxYhYwxx. MyBatis returns null when no row matches and throws when more than one
     * row matches.
     */
    GxYhYwxx getYwxxByYwxxlsh(@Param("ywxxlsh") String ywxxlsh);

    /**
     * Takes a raw Map and returns a list of raw Maps, so keys and value types are fixed only by
     * the statement's columns.
     */
    List<Map> getZd(Map map);

    List<GxYhDyaq> getDyaqxx(@Param("ywid") String ywid);

    List<Map<String, String>> getBdcbh(Map map);

    List<Map<String, String>> getGxYhZdDyfs(Map map);

    List<Map<String, String>> getGxYhZdYwlx(Map map);

    List<Map<String, String>> getGxYhZdZxYwlx(Map map);

    List<Map<String, String>> getGxYhBjYwxx(Map map);

    List<Map<String, String>> getYwmc(Map map);

    List<Map<String, String>> getQlrxxList(Map map);

    List<Map<String, String>> getYwrxxList(Map map);

    List<Map<String, String>> getZyYwrxxList(Map map);

    /**
     * Takes no parameters, so the statement runs with no bound values.
     */
    List<Map<String, String>> getZjlxList();

    List<Map<String, String>> getGxYhYwxxByBh(Map map);

    List<Map<String, String>> zyList(Map map);

    List<Map> queryBjdcXxByPage(Map map);

    List<Map> queryGxYhYwxxByPage(Map map);

    List<Map> examineDyazxRegisiter(Map map);

    List<Map> getJkrxxList(Map map);

    List<Map> queryPldyxx(Map map);

    List<Map> getLrxx(Map map);

    List<Map> getLrxxYangzhou(Map map);

    List<Map> getWwsqLrxx(Map map);

    List<Map> getWwsqZyLrxx(Map map);

    List<Map> getSjclListBySqlx(Map map);

    List<Map> getYwxx(Map map);

    List<Map> queryDyqr(@Param("qlid") String qlid);

    List<Map> queryDyr(@Param("qlid") String qlid);

    List<Map> getYwlx();

    List<Map> queryWwsqGxYwxx(Map map);

    /**
     * Raw List, so elements come back as whatever type the statement maps them to.
     */
    List getDjzt();

    List<GxYhQlr> getWwsqQlrxxList(Map map);

    List<GxYhQlr> getWwsqYwrxxList(Map map);

    List<GxYhYwxx> getYwxxByQlrAndCqzh(Map map);

    /**
     * The single-String lookups return null when no row matches and fail when more than one row
     * matches.
     */
    String getZjzlMCByDm(@Param("dm") String dm);

    String getZjzlDmByMC(@Param("mc") String mc);

    String getYwlxDmByMC(@Param("mc") String mc);

    String getSqlx(@Param("ywbm") String ywbm);

    /**
     * Takes a boxed Integer year; passing null binds a null value to the statement.
     */
    String getYjdxh(@Param("year") Integer year);

    String getPlYwmc(@Param("dm") String dm);

    /**
     * Declared as Long rather than long, so a query that returns no row gives null instead of
     * failing on unboxing.
     */
    Long getYwxxLsh();

    /**
     * An int return reports how many rows the statement affected, and 0 means no row matched.
     */
    int clearGxWwSqxm(@Param("ywid") String ywid);

    int bqGxWwSqxm(Map map);

    GxWwSqxxFjxx getFjxx(@Param("fjid") String fjid);

    /**
     * Returns one row as a raw Map of column names to values, or null when no row matches.
     */
    Map getDLR(@Param("userid") String userid);
}
