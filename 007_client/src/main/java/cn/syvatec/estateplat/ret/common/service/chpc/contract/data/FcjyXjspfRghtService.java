package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfRght;

import java.util.Map;

/**
 * The subscription contracts (认购合同) of new houses.
 */
public interface FcjyXjspfRghtService {

    FcjyXjspfRght getFcjyXjspfRghtByHtid(String htid);

    FcjyXjspfRght getFcjyXjspfRghtByHid(String hid);

    /**
     * Starts a subscription contract htid for the houses hids (comma-separated) of the user; the answer's "info"
     * tells how it went.
     */
    Map initXxToRght(String hids, String htid, String userid);

    /**
     * Logs the subscription contract (签约日志).
     */
    void addFcjyXjspfRghtRz(FcjyXjspfRght fcjyXjspfRght);

    void saveFcjyXjspfRght(FcjyXjspfRght fcjyXjspfRght);

    void deleteFcjyXjspfRghtByHtid(String htid);

    /**
     * The deposit's payment state of the contract under fund supervision (资金监管), under JFZT.
     */
    Map getRghtZjjgJfzt(String htid);
}
