/*
 * House-right (bdc_fdcq) service of the form: saving one right or a batch, updating, reading by
 * project or map, and land-use-term helpers; getTdsyqx, getBdcFdcq, getTdsyqxByBdcdyid,
 * getXsQlProid and updateFzlx repeat BdcFdcqMapper's signatures.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.ui.Model;

public interface BdcFdcqService {

    void saveBdcFdcq(BdcFdcq record);

    /**
     * Overloaded by the generic List form below; a List argument selects that one at compile time,
     * a single BdcFdcq this one.
     */
    void saveBdcFdcqForPl(BdcFdcq record);

    <T> void saveBdcFdcqForPl(List<T> record);

    List<BdcFdcq> getBdcFdcqByProid(String proid);

    void updateFdcq(BdcFdcq record);

    List<Map<String,Object>> getTdsyqx(String proid);

    Model initBdcFdcqForPl(Model model, String qlid,BdcXm bdcXm);

    List<BdcFdcq> getBdcFdcq(Map map);

    Map<String, Object> getTdsyqxByBdcdyid(String bdcdyid);

    List<String> getXsQlProid(HashMap map);

    void updateFzlx(HashMap map);

    HashMap getTdsyqxForShow(BdcXm bdcXm);

    String getMyzcsForShow(BdcFdcq bdcFdcq, BdcYg bdcYg);
}
