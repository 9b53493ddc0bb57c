/*
 * Declares two save methods for a BdcYg, a look-up by proid, and two getBdcYgList overloads, one
 * taking bdcdyh with qszt and one taking a HashMap. It also declares a Model filler taking a qlid
 * and a BdcXm.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import java.util.HashMap;
import java.util.List;
import org.springframework.ui.Model;

public interface BdcYgService {

    void saveYgxx(BdcYg bdcYg);

    List<BdcYg> getBdcYgList(String bdcdyh, String qszt);

    Model initBdcYgForPl(Model model, String qlid, BdcXm bdcXm);

    List<BdcYg> getBdcYgList(HashMap map);

    BdcYg getBdcYgByProid(String proid);

    void saveBdcYgTdsyqx(BdcYg bdcYg);
}
