/*
 * Holder queries keyed by parcel number djh, project id, unit number or map conditions; each
 * returns a list of rows or names, except getCzrCountByProid, which returns a boxed count.
 */
package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.NydQlr;

import java.util.List;
import java.util.Map;

/**
 * 权利人 (bdc_qlr) queries of the forms; statements in mapper/form/BdcQlrMapper.xml.
 */
public interface BdcQlrMapper {

    List<NydQlr> getNydQlrByDjh(String djh);

    List<String> getGyfsByProid(String proid);

    List<BdcQlr> queryBdcQlrList(Map map);

    List<BdcQlr> findQlrByZsInfo(Map map);

    List<Map> getTdsyqrByBdcdyh(String bdcdyh);

    Integer getCzrCountByProid(String proid);

    List<String> getQlrmcByDjh(String djh);

    List<BdcQlr> getCzQlrListByProid(String proid);
}
