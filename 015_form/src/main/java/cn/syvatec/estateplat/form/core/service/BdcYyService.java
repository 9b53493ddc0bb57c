/*
 * Declares saving a BdcYy, and filling and returning a Spring Model from a qlid and a BdcXm.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYy;
import org.springframework.ui.Model;

public interface BdcYyService {

    void saveBdcYy(BdcYy bdcYy);

    Model initBdcYyForPl(Model model, String qlid, BdcXm bdcXm);
}
