/*
 * Declares twenty-two operations, and most of them take an slbh string first. Results are a
 * String, a Map, a boolean from yzSqlx, or nothing. The two push methods take a whole Sqxx instead
 * and return a ResponseSwxtEntity wrapping a ResponseSwtsBody.
 */
package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.util.Map;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.olcommon.entity.swxt.ResponseSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts.ResponseSwtsBody;

/**
 * The service interface that ApplyTsServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyTsService {
    Map yzBaztdmTaixing(String slbh, String sqlxdm,String sqidZy);
    void saveSfxxZdsh(String slbh, String sqid, String sqlxdm);
    String yzTransSqxxToSwOrDj(String slbh);
    Map transSqxxToDj(String slbh);
    String transSqxxToDjV2(String slbh);
    String transSqxxZhToDj(String slbh);
    Map tsSqxxZhToDj(String slbh);
    /**
     * Unlike the others, this takes a raw JSON string plus a JkglModel, not an slbh.
     */
    String transSqxxZhAndFjToDj(String jsonStr, JkglModel jkglModel);
    String beforeTrans(String slbh);
    String afterTrans(String slbh, String code);
    /**
     * sqlxdmList is passed as one string, not as a list, alongside the single sqlxdm.
     */
    boolean yzSqlx(String sqlxdmList, String sqlxdm);
    void createYqSqxxSqsPdf(String slbh,String sqlxdm,String userGuid,Map param);
    void createSqxxSqsPdf(String slbh, String sqlxdm);
    String transSqxxSqsPdfToDj(String slbh, String sqlxdm);
    Map transSwhytsToDj(String slbh);
    ResponseSwxtEntity<ResponseSwtsBody> pushSpfSwxxtoSw(Sqxx sqxx);
    ResponseSwxtEntity<ResponseSwtsBody> pushClfSwxxtoSw(Sqxx sqxx);
    String transWwsqFjxxToDj(String slbh);
    Map transTjSqxxToDj(String slbh);
    void updateTsSlztBySlbh(String slbh, int slzt);
    Map deleteFjBySlbh(String slbh);
    String yzTransSqxxToDj(String slbh);
}
