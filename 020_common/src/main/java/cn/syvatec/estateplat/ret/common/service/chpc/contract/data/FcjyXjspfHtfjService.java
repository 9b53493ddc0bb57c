/*
 * A read of FcjyXjspfHtfj by htid plus a primitive int htzt, and a save taking the whole model.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtfj;

public interface FcjyXjspfHtfjService {
    FcjyXjspfHtfj getFcjyXjspfHtfjByHtid(String htid, int htzt);

    void saveFcjyXjspfHtfj(FcjyXjspfHtfj fcjyXjspfXsspfDthtfj);
}
