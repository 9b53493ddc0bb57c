/*
 * Reads a project's sale contracts, with the same signature as BdcJyxxMapper.getBdcJyht.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcJyht;
import java.util.List;

public interface BdcJyxxService {

    List<BdcJyht> getBdcJyht(String proid);
}
