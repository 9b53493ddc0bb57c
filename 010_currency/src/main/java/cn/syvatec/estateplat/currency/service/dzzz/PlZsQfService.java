/*
 * Batch contract over lists: plZsqf takes BdcZs records and plxzPdf takes BdcDzzzqf records, each
 * with an int qfly.
 */
package cn.syvatec.estateplat.currency.service.dzzz;

import cn.syvatec.estateplat.model.server.core.BdcDzzzqf;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.List;

public interface PlZsQfService {
    void plZsqf(List<BdcZs> list, int qfly);

    void plxzPdf(List<BdcDzzzqf> bdcDzzzqfList, int qfly);
}
