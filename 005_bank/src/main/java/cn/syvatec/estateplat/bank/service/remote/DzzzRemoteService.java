/*
 * Declares four remote operations: token() and getToken(Map) each return a String, zzcx turns a
 * RequestDzzzxxBdcqzhEntity into a list of response entities, and zzxxxz turns a file request into
 * one file response.
 */
package cn.syvatec.estateplat.bank.service.remote;

import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxBdcqzhEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxFileEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.ResponseDzzzxxFileDataEntity;

import java.util.List;
import java.util.Map;

public interface DzzzRemoteService {

    public String token();

    public String getToken(Map params);

    public List<ResponseDzzzxxDataEntity> zzcx(RequestDzzzxxBdcqzhEntity requestDzzzxxBdcqzhEntity);

    public ResponseDzzzxxFileDataEntity zzxxxz(RequestDzzzxxFileEntity requestDzzzxxFileEntity);
}
