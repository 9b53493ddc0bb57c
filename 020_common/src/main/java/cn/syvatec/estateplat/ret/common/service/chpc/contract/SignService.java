/*
 * Save and read calls keyed by strings such as rybh and cqlx, plus deleteSignAndFinger, which
 * takes two ids in one call and returns a String.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import java.util.List;

public interface SignService {

    String  saveSign(String sign, String cqlx,String rybh);

    String readSign(String name,String cqlx);

    List<String> readAllSign(String rybh,String lx);

    String deleteSignAndFinger(String signId,String fingerId);
}
