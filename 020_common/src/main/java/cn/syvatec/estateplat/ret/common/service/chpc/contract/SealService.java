/*
 * A save and a read keyed by userId and sealType; the argument order differs between them,
 * sealType first when saving and userId first when reading.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

public interface SealService {

    String  saveSeal(String sealType, String seal,String userId);

    String readSeal(String userId,String sealType);

}
