package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;

import java.util.List;

/**
 * The relation of a unit number to the old (过渡) houses and lands.
 */
public interface BdcGdDyhRelService {

    List<BdcGdDyhRel> getGdDyhRel(String bdcdyh, String gdid);
}
