package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.Map;

/**
 * The contracts (合同) that the transaction systems keep, asked through the interfaces of gx_yy_jkgl.
 * Each answer is a map of its code and its data.
 */
public interface HtxxQueryService {

    /** The filed contract of the request's data (htbh, ...), asked of the region of its head. */
    Map queryHtBaxx(RequestMainEntity requestData);

    /** The pre-sale (预售) contract of the request's data, asked of the region of its head. */
    Map queryYcHtxx(RequestMainEntity requestData);

    /** The filed contracts of new houses of a buyer (qlrmc, qlrzjh). */
    Map getBaHtxxFromCurrency(Map map);

    /** The filed contracts of second-hand houses of a seller (ywrmc, ywrzjh). */
    Map getClfBaHtxxFromCurrency(Map map);

    /** Changzhou's filed contract of its number (htbh) and kind (lx: spf or clf). */
    Map getChangZhouBaHtxx(Map map);

    /** The filed contracts of a holder, of second-hand houses where isClf is 1, else of new houses. */
    Map getZjbBaHtxx(String qlrmc, String qlrzjh, String isClf, String xzqydm);

    /** The second-hand house contracts of a buyer (msrzjh). */
    Map getClfHtxx(Map map);
}
