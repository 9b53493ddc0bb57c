/*
 * Two Integer-returning checks, one taking three strings and one taking rybm.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

public interface FcjyXjspfzjjgService {

    Integer sfjf(String xmid, String fwid, String wxjjlx);

    Integer isCreateJgxy(String rybm);
}
