package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

/**
 * A contract looked up by its number (FcjyXjspfMmhtService.getHtxxByHtbh) as JSON.
 */
public class HtListJsonModel implements Serializable {
}
