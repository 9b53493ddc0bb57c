/*
 * Declares one lookup that returns every interface record sharing a key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyJkgl;

import java.util.List;

/**
 * The outside interfaces (接口管理 gx_yy_jkgl).
 */
public interface JkglService {

    List<GxYyJkgl> queryAllJkglxxByJkgjz(String jkgjz);
}
