/*
 * One lookup returning a list of FcjyXjspfBtxyz models for a single string argument named columm.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBtxyz;

import java.util.List;

public interface FcjyXjspfBtxyzService {
    List<FcjyXjspfBtxyz> getFcjyXjspfBtxyzByYzb(String columm);
}
