package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

import java.util.List;

/**
 * The outside interfaces' settings (address, token, ...) by region code and interface key.
 */
public interface JkglModelService {

    JkglModel getJkglModel(String xzqydm, String jkgjz);

    /** The region codes that have the interface of this key. */
    List<String> getXzqydmListByJkgjz(String jkgjz);
}
