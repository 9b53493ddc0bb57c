/*
 * shFcjyXjspfHt is void and has the same four parameters, in the same order, as HtShService.shHt;
 * three init methods take a Spring Model and an htid and return nothing.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import org.springframework.ui.Model;

public interface FcjyXjspfHtBgShService {
    void shFcjyXjspfHt(String shyj, String shzt, String htid, String uid);

    void initHtbgxx(Model model, String htid);

    void initHtzxxx(Model model, String htid);

    void initHtShyjList(Model model, String htid,String shlx);
}
