/*
 * Operations on FcjyXjspfMmhtHtmm models: reads by htmmid or htid, addFcjyXjspfHtmm for bjgid and
 * bjglx, a save returning a String, and yzMmhtHtmm taking htid and mm.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtHtmm;

public interface FcjyXjspfHtBaqrService {
    FcjyXjspfMmhtHtmm getFcjyXjspfHtmmByHtmmid(String id);

    FcjyXjspfMmhtHtmm addFcjyXjspfHtmm(String bjgid, String bjglx);

    String saveFcjyXjspfHtmm(FcjyXjspfMmhtHtmm mmModel);

    FcjyXjspfMmhtHtmm getFcjyXjspfHtmmByHtid(String htid);

    String yzMmhtHtmm(String htid, String mm);
}
