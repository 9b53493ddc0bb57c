/*
 * BdcGg record service: save, delete and read by ggid, list by map, fill a Spring Model from proid
 * and ggmc, and derive a number string from a project and user id.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcGg;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import java.util.List;
import java.util.Map;
import org.springframework.ui.Model;

public interface BdcGgService {

    void saveGgxx(BdcGg bdcGg);

    void deleteGgxx(String ggid);

    BdcGg getBdcGgByGgid(String ggid);

    String getBdcGgBh(BdcXm bdcXm, String userid);

    List<BdcGg> getBdcGg(Map map);

    Model initGgxx(Model model, String proid, String ggmc);
}
