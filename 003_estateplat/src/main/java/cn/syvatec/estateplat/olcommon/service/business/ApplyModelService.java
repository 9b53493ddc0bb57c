/*
 * Declares 102 operations on application data, most keyed by an slbh or sqid String or carried in
 * SqxxModel, Sqxx or a raw Map or HashMap. Because so many inputs and results are untyped maps,
 * the keys a caller must supply and may read back are fixed by convention rather than by the
 * compiler. Two names are overloaded: transSqxxToAcceptance and updateSqxxHqAndCheckSfhq. Through
 * Contract and Signatory, the interface also ties every caller and implementor to the imported
 * contract SDK.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.Combination.SpwxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.WwsqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Combination.YhDyZhSqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYySpwxSm;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxcxlbGridData;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.ResponseSwkkxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.Sbmxcxlb;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.UpdateApplyInfoEntity;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx.ResponseBjjdDataEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import com.qiyuesuo.sdk.v2.bean.Contract;
import com.qiyuesuo.sdk.v2.bean.Signatory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 由实现类的方法整理出的接口
 */
public interface ApplyModelService {

    List<RequestInitWlxxDataEntity> zhRequestInitWlxxDataEntity(String slbh, String sqid);

    String transSqxxToAcceptanceV2(String slbh);

    Map transSqxxToAcceptanceNewV2(String slbh);

    List<RequestInitSqxxDataEntity> zhQequestInitSqxxDataEntity(List<Sqxx> sqxxList);

    /**
     * Returns a HashMap, while the four sibling members below take the same SqxxModel and return a
     * single String, so callers read the result differently depending on which one they call.
     */
    HashMap acceptanceinitWwsqxx(SqxxModel sqxxModel);

    String checkacceptanceinitWwsqxx(SqxxModel sqxxModel);

    String acceptanceinitWwsqxxMmhth(SqxxModel sqxxModel);

    String acceptanceinitWwsqxxDyzmh(SqxxModel sqxxModel);

    String acceptanceinitWwsqxxBahth(SqxxModel sqxxModel);

    String validateSqxxDyAndCf(Sqxx sqxx);

    String validateTdxxDyAndCf(GxYyTdxx gxYyTdxx);

    boolean checkCqzhWhetherUsed(ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity);

    String saveApplyHqHyData(SqxxModel sqxxModel);

    List<SqxxModel> getSqxxModelByMap(HashMap map);

    String saveApplyHqData(SqxxModel sqxxModel, UserAndOrganize userAndOrg);

    String saveDyApplyHqData(SqxxModel sqxxModel);

    List<SqxxHq> selectApplyHqData(Map qlrMap);

    List<SqxxHq> selectApplyYqData(Map qlrMap);

    List<SqxxHq> selectApplyBjztData(Map qlrMap);

    List<Map> getApplyHqBySlbh(Map map);

    String matchQlrUser(HashMap hashMap);

    String updateSqxxHqAndCheckSfhq(SqxxModel sqxxModel);

    String checkHqStatusAndTransToAcceptance(String slbh);

    Map selectPersonalSqxxList(HashMap map);

    Map selectOrganizeSqxxList(HashMap map);

    /**
     * Each list query and its ByPage twin take the same raw HashMap, so any paging values travel
     * inside the map rather than as separate parameters.
     */
    Map selectPersonalSqxxListByPage(HashMap map);

    Map selectOrganizeSqxxListByPage(HashMap map);

    Map selectMyPersonalShSqxxListByPage(HashMap map);

    Map selectBankShSqxxListByPage(HashMap map);

    List<Dict> getSqlxByRole(Map map);

    Map selectOrganizeSqTzList(HashMap map);

    Map selectOrganizeSqTzListByPage(HashMap map);

    /**
     * The caller passes errorList in rather than getting it back, so a caller that wants the
     * list's contents afterwards must keep its own reference to it.
     */
    String saveApplyDataList(List<SqxxModel> sqxxModelList, UserAndOrganize userAndOrg, List<HashMap> errorList);

    /**
     * Has the same shape as saveApplyDataList: a model list, the user and organisation, and a
     * caller-supplied error list, here named rowError.
     */
    String updateApplyDataList(List<SqxxModel> sqxxModelList, UserAndOrganize userAndOrganize, List<HashMap> rowError);

    Map selectMyPlShSqxxListByPage(HashMap hashMap);

    /**
     * The first and third parameters are both YhDyZhSqxxModel, so swapping them still compiles;
     * keep the declared order of yhDyZhSqxxModel, userAndOrg, gjjDyZhSqxxModel, which
     * updateYhDyZhApplyData repeats.
     */
    Map saveYhDyZhApplyData(YhDyZhSqxxModel yhDyZhSqxxModel, UserAndOrganize userAndOrg, YhDyZhSqxxModel gjjDyZhSqxxModel);

    List<SpwxModel> getSqxxSpwxModelByMap(HashMap hashMap);

    List<Map> getSqxxListByslbh(Map map);

    String updateSqxx(SqxxModel sqxxModel);

    String updateSqxxByLyg(SqxxModel sqxxModel);

    String deleteSqxxYz(HashMap hashMap);

    String deleteSqxx(HashMap hashMap);

    Map updateYhDyZhApplyData(YhDyZhSqxxModel yhDyZhSqxxModel, UserAndOrganize userAndOrg, YhDyZhSqxxModel gjjDyZhSqxxModel);

    Map checkSqxxExist(Map map);

    Map<String, Object> saveInitWwsqxx(List<WwsqxxEntity> wwsqxxEntityList, UserAndOrganize userAndOrg);

    Map pushWwsqxxRequestData(List<String> slbhList);

    Map<String, Object> wwsqDelTask(Map<String, Object> map);

    /**
     * Overloads updateSqxxHqAndCheckSfhq(SqxxModel); a call with a bare slbh String selects this
     * form.
     */
    String updateSqxxHqAndCheckSfhq(String slbh);

    Map selectMyPersonalShSqxxList(HashMap map);

    Map selectBankShSqxxList(HashMap map);

    Map selectMyPlShSqxxList(HashMap hashMap);

    List<SqxxModel> getSqxxModelByMapForWeChat(HashMap hashMap);

    void updateSlztBySlbh(String slbh);

    void ybts(String slbh);

    List<Map> getSqxxDetailByMap(HashMap hashMap);

    void autoGeneratePdf(Map paramsMap);

    /**
     * autoGeneratePdf returns nothing, while this member and the next two Ejsc members return a
     * Map, so only these variants hand a result back.
     */
    Map autoGeneratePdfEjsc(Map paramsMap);

    Map getPdfUrlEjsc(Map paramsMap);

    Map relieveHtEjsc(Map paramsMap);

    ResponseMainEntity getWsxxBySlbh(String slbh);

    void updateApplyInfoForXxcj(UpdateApplyInfoEntity updateApplyInfoEntity);

    Map pushAcceptanceXxcjToSw(String slbh);

    /**
     * saveWsxxFromBbDk has the same slbh, qydm and list shape, but its list holds
     * ResponseDkskmxcxlbGridData instead of Sbmxcxlb.
     */
    void saveWsxx(String slbh, String qydm, List<Sbmxcxlb> sbmxcxlbList);

    ResponseMainEntity saveWsxxForBbDk(String slbh);

    String zfGhxx(List<SqxxModel> sqxxModelList);

    /**
     * Takes no arguments and returns nothing, so the caller chooses none of the data it works on.
     */
    void pjGhxx();

    Map syncYjZt(List<Map> dataMap);

    String sdPjGhxx(String sqid, String qlrmc);

    String jyTh(String slbh);

    Map qh(String slbh);

    /**
     * Five String parameters follow the map; the compiler checks their order only by position, so
     * a swapped argument still compiles.
     */
    String getSdqOrg(Map orgMap, String ssfgh, String dsfgh, String qsfgh, String szdssfgh, String yxkdsfgh);

    /**
     * Six String parameters in a row, so a misplaced argument still compiles.
     */
    Map getSdqOrgByBdcdyh(String dw, String yw, String iszl, String isJkq, String zl,String qxdm);

    Map queryGhxxList(Map map, String orgName);

    Map shGhxx(Map map);

    void saveWsxxFromBbDk(String slbh, String qydm, List<ResponseDkskmxcxlbGridData> responseDkskmxcxlbGridDataList);

    Map<String, Object> wwsqTsBdcdjShzt(Map<String, Object> map);

    Map<String, Object> wwsqTsBdcdjJfxx(String slbh, String xzqydm);

    Map<String, Object> querySwKkData(Map<String, Object> param);

    void saveJkxxResult(String slbh,List<ResponseSwkkxx> responseSwkkxxList);

    /**
     * Returns the contract SDK's Contract bean, and fqht takes a list of that SDK's Signatory
     * beans.
     */
    Contract qysCjcght(Map map);

    Map wjtjht(Map map);

    String fqht(Map map,List<Signatory> signatorys);

    Map findht(Map map);

    String qsym(Map map);

    Map initWwsqSqxxModel(Map requestTsbaxx);

    void deleteJkxxResult(String slbh);

    String updateQlr(SqxxModel sqxxModel);

    Map transSqxxToAcceptanceLiaoNing(String slbh);

    HashMap saveSqxx(SqxxModel sqxxModel);

    HashMap updateSqxxV2(SqxxModel sqxxModel);

    HashMap saveSwSqxx(SqxxModel sqxxModel);

    HashMap saveSpwxSqxx(SqxxModel sqxxModel);

    HashMap saveSpwxSm(GxYySpwxSm gxYySpwxSm);

    HashMap saveApplySpwxData(SpwxModel spwxModel);

    List<GxYySpwxSm> getGxYySpwxSmByMap(Map hashMap);

    List<ResponseBjjdDataEntity> getBjjdFromPublic(List<String> list);

    HashMap countSqxx(HashMap hashMap);

    HashMap applyCountBySqlx(HashMap hashMap);

    /**
     * The one-argument overload below takes only the slbh; this form also takes a raw Map whose
     * keys the signature does not fix.
     */
    Map transSqxxToAcceptance(String slbh, Map hashMap);

    Map transSqxxToAcceptance(String slbh);

    Map transSqxxToDj(String slbh);

    List<SqxxModel> getSqxxModelBySlbh(String slbh);
}
