/*
 * One lookup returning a list of FcjyXjspfCzxx models for a zt and uid pair.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfCzxx;

import java.util.List;

public interface FcjyXjspfCzxxService {
    List<FcjyXjspfCzxx> getFcjyXjspfCzxxByZt(String zt, String uid);
}
