/*
 * One save and two reads, all keyed by strings; readFingerPrint returns a single String while
 * readAllFinger returns a List of them.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import java.util.List;

public interface FingerPrintService {

    String  saveRedFinger(String cczt,String ywid);

    String  readFingerPrint(String rybh, String cqlx);

    List<String> readAllFinger(String rybh, String lx);

}
