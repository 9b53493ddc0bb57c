/*
 * Per-certificate contract: zsqf maps a BdcZs and BdcXm to a BdcDzzzqf, xzPdf maps a BdcDzzzqf and
 * BdcXm to a BdcDzzzqf, and initToken takes no input.
 */
package cn.syvatec.estateplat.currency.service.dzzz;

import cn.syvatec.estateplat.model.server.core.BdcDzzzqf;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

public interface ZsQfService {
    BdcDzzzqf zsqf(BdcZs bdcZs, BdcXm bdcXm, int qfly);

    BdcDzzzqf xzPdf(BdcDzzzqf bdcDzzzqf, BdcXm bdcXm, int qfly);

    void initToken();
}
