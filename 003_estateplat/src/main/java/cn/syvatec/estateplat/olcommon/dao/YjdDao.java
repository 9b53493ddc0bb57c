/*
 * Saves a list of String-to-String maps and reads back raw Map rows by yjdbh.
 */
package cn.syvatec.estateplat.olcommon.dao;

import java.util.Map;
import java.util.List;

public interface YjdDao {

    int saveYjd(List<Map<String, String>> yjdList);

    List<Map> getYjd(String yjdbh);
}
