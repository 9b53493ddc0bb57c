/*
 * Declares a String lookup built from five string arguments and a row-map list query built from a
 * parameter map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

public interface GdqlService {
    public String getGdBdcJgZmByQl(String qlid,String zjh,String ajbh,String xmmc,String jsstly);

    public List<Map<String,Object>> getFcTdcqzh(Map<String,Object> paramMap);
}
