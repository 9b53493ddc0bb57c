/*
 * Declares lookups that return owner records in three shapes: typed BdcQlr or GdQlr lists,
 * BdcXmzsRel link records, and untyped maps. Inputs are a single proid or djId string, a list of
 * BdcXm objects, or a parameter map whose keys the implementation reads, so callers must supply
 * the keys each method expects.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface BdcQlrService {

    /**
     * Takes a whole list of BdcXm rather than one project and returns raw HashMap rows, so callers
     * read fields by key instead of through a typed model.
     */
    public List<HashMap> getQlrByXmList(List<BdcXm> bdcXmList);

    /**
     * This method and queryBdcQlrByProid below have the same signature and differ only in name, so
     * pick the one you need by name.
     */
    public List<BdcQlr> queryBdcQlrYwrByProid(String proid);

    public List<BdcQlr> queryBdcQlrByProid(String proid);

    /**
     * Accepts a concrete HashMap, unlike the neighbouring methods that take Map<String, Object>,
     * so a caller holding another Map type must copy it into a HashMap first.
     */
    public List<BdcQlr> queryBdcQlr(HashMap map);

    public List<BdcXmzsRel> getBdcXmzsRelByQlrAndZjh(Map<String, Object> params);

    public List<Map<String, Object>> queryBdcQlrByZsids(Map<String, Object> params);

    /**
     * The only method here that returns GdQlr rather than BdcQlr, and it is keyed by a single djId
     * string.
     */
    public List<GdQlr> getGdDyQlrYwr(String djId);
    /**
     * @param params bdcdyh
     * @Description bdcdyh_rel
     */
    public List<Map<String,Object>> getBdcQlrByBdcdyh(Map<String, Object> params);
    /**
     * @param params bdcdyh
     * @Description bdcdyh_ba
     */
    public List<Map<String,Object>> getBaQlrByBdcdyh(Map<String, Object> params);
    /**
     * @param params bdcdyh
     * @Description bdcdyh_gd
     */
    public List<Map<String,Object>> getGdQlrByBdcdyh(Map<String, Object> params);
    /**
     * @param params fwbm
     * @Description fwbm
     */
    public List<Map<String, Object>> getGdQlrByFwbm(Map<String, Object> params);
    /**
     * @param params qlrlb
     * @Description 正常的权利人
     */
    public List<Map<String, Object>> getQlrxxByProid(Map<String, Object> params);
}
