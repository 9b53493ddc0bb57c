/*
 * Declares reading a GdLq by lqid, and returning a BdcLq from a GdLq and a BdcLq passed in.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcLq;
import cn.syvatec.estateplat.model.server.core.GdLq;

public interface GdLqService {

    GdLq queryGdLqById(String lqid);

    BdcLq getBdcLqFromGdLq(GdLq gdLq, BdcLq bdcLq);
}
