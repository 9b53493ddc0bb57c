package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

/**
 * The outside interfaces' settings (address, token, ...) by region code and interface key: the service its callers
 * use (its methods as they call them).
 */
public interface JkglModelService {

    JkglModel getJkglModel(String xzqydm, String jkgjz);
}
