/*
 * Output calls that write to a caller-supplied HttpServletResponse instead of returning values,
 * each selected by an htid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import javax.servlet.http.HttpServletResponse;

public interface SpfhtqrsService {
    /**
     * The parameter named XJSPF_JY_FW_QRS_01 is an ordinary String argument, not a constant, so it
     * carries whatever the caller passes.
     */
    void print(String htid, String htlx, String XJSPF_JY_FW_QRS_01, HttpServletResponse response);

    /**
     * Unlike print, the response comes second here, before zshtzt.
     */
    void printForInf(String htid, HttpServletResponse response, String zshtzt);

    void getEVMForInf(String htid, HttpServletResponse response);
}
