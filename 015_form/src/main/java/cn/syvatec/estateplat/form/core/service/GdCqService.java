/*
 * Declares reading a GdCq by cqid, and returning a BdcTdcbnydsyq from a GdCq and a BdcTdcbnydsyq
 * passed in.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcTdcbnydsyq;
import cn.syvatec.estateplat.model.server.core.GdCq;

public interface GdCqService {

    GdCq queryGdCqById(String cqid);

    BdcTdcbnydsyq getBdcTdcbFromGdCq(GdCq gdCq,BdcTdcbnydsyq tdcbnydsyq);
}
