/*
 * Declares two separate save methods for a BdcTdsyq and one that fills and returns a Spring Model
 * from a qlid and a BdcXm.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcTdsyq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import org.springframework.ui.Model;

public interface BdcTdsyqService {

    void saveBdcTdsyq(BdcTdsyq bdcTdsyq);

    Model initBdcTdsyqForPl(Model model, String qlid, BdcXm bdcXm);

    void saveBdcTdsyqTdsyqx(BdcTdsyq bdcTdsyq);
}
