/*
 * Declares two reads of BdcXtYh lists, one taking no arguments and one taking yhmc.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXtYh;
import java.util.List;

public interface BdcYhService {

    List<BdcXtYh> getYhListByPage();

    List<BdcXtYh> getBankListByYhmc(String yhmc);
}
