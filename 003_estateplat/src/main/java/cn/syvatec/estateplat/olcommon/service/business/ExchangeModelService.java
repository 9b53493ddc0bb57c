/*
 * Declares eleven operations that take Sqxx lists, a RequestDaDataEntity, a HashMap or a String
 * and return typed lists, a Map, a String or nothing.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZszmxxData;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResquestZszmxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.RequestDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseCfDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDyDataEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The exchange with the registration system (档案, 查封, 抵押, 证书, 附件): the service its callers use, its members as
 * they call them.
 */
public interface ExchangeModelService {

    /**
     * fjxxToPublic and sqxxToPublic have the same signature, (List<Sqxx>, slbh) returning String,
     * so a call site can move between them with no other change.
     */
    String fjxxToPublic(List<Sqxx> sqxxList, String slbh);

    /**
     * Three Strings with generic names and an int; nothing in the types keeps them in order, so
     * follow the positions each caller already uses.
     */
    String getBankUrl(String str1, String str2, String str3, int value);

    Map getBdcdyhByGdzh(HashMap hashMap);

    void getFjData(List<Sqxx> sqxxList);

    ResponseZszmxxData getZszmxx(ResquestZszmxx resquestZszmxx);

    Map queryBdcDoState(String slbh);

    /**
     * queryCfxx, queryCqzFwxx and queryDyaqxx take the same RequestDaDataEntity, so one built
     * request can be passed to each, and each returns a differently typed list.
     */
    List<ResponseCfDataEntity> queryCfxx(RequestDaDataEntity requestDaDataEntity);

    List<ResponseDaDataEntity> queryCqzFwxx(RequestDaDataEntity requestDaDataEntity);

    List<ResponseDyDataEntity> queryDyaqxx(RequestDaDataEntity requestDaDataEntity);

    String sqxxToPublic(List<Sqxx> sqxxList, String slbh);

    void yyxxToPublic(String yyh);
}
