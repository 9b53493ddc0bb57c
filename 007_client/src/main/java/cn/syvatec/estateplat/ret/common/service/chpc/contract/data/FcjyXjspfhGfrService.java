package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfhGfr;

import java.util.List;

/**
 * The buyers (购房人) registered for a house.
 */
public interface FcjyXjspfhGfrService {

    List<FcjyXjspfhGfr> queryFcjyXjspfhGfrByHidAndZt(String hid, Integer zt);
}
