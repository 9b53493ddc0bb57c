/*
 * Declares the contract for looking up, saving, synchronising and deleting FcjyXjspfZrht records;
 * implementations supply the behaviour.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZrht;

import java.util.HashMap;
import java.util.List;

public interface FcjyXjspfZrhtService {

    FcjyXjspfZrht getFcjyXjspfZrhtByHtid(String htid);

    void saveFcjyXjspfZrht(FcjyXjspfZrht fcjyXjspfZrht);

    void addFcjyXjspfZrhtRz(FcjyXjspfZrht fcjyXjspfZrht);

    /**
     * Returns a raw HashMap, so callers must cast the keys and values they read.
     */
    HashMap initXxToZrht(String bdcdyh, String type, String xmid);

    /**
     * Takes several htids in one call and reports its outcome as a String.
     */
    String synchronToXjspfZrht(List<String> htids, String bdcdyh, String xmid);

    String changeFcjyXjspfZrhtShzt(String id, String shzt);

    void deleteZrht(String fileid);
}
