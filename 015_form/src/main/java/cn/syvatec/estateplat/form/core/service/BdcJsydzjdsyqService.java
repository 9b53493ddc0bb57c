/*
 * BdcJsydzjdsyq service: save, update, fill a Spring Model, and write the term, the last named and
 * typed like the mapper method that writes empty terms too.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import org.springframework.ui.Model;

public interface BdcJsydzjdsyqService {

    void saveBdcJsydzjdsyq(BdcJsydzjdsyq bdcJsydzjdsyq);

    void updateJsydzjdsyq(BdcJsydzjdsyq bdcJsydzjdsyq);

    Model initBdcJsydzjdsyqForPl(Model model, String qlid, BdcXm bdcXm);

    void saveBdcJsydzjdsyqTdsyqx(BdcJsydzjdsyq bdcJsydzjdsyq);
}
