/*
 * Reads and a save for FcjyXjspfBzf models: two single-model reads by id or compactCode, and two
 * list reads by htbh, the second also taking htzt.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBzf;

import java.util.List;

public interface FcjyXjspfBzfService {

    FcjyXjspfBzf getFcjyXjspfBzfByBzfid(String id);

    void saveFcjyXjspfBzf(FcjyXjspfBzf bzf);

    FcjyXjspfBzf getFcjyXjspfBzfByCOMPACT_CODE(String compactCode);

    List<FcjyXjspfBzf> getFcjyXjspfBzfByBuyer_code(String htbh);

    List<FcjyXjspfBzf> getFcjyXjspfBzfByCOMPACT_CODEOrHtzt(String htbh, String htzt);
}
