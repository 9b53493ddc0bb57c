/*
 * Declares a per-year lookup that returns a list of day records, each with a date, year, weekday
 * and workday flag.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.JjrResultBO;

import java.util.List;

public interface JjrEventManager {

    /**
     * 获取节假日信息
     * @param year
     * @return
     */
    List<JjrResultBO> getJjrByYear(String year);
}
