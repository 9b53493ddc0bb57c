/*
 * Declares two lookups, each turning one code string into a string list.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.intermediary;

import java.util.List;

public interface KttLpbFwHsService {

    List<String> getHsidByYcfwbm(String ycfwbm);

    List<String> getBdcdyhByFwbm(String fwbm);
}
