/*
 * One call that writes its output to an HttpServletResponse, selected by xkid and xklx.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import javax.servlet.http.HttpServletResponse;

public interface YsxxkPrintService {
    void getXkzxx(HttpServletResponse response, String xkid, String xklx);
}
