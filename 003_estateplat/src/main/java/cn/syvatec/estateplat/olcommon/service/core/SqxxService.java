/*
 * Declares the operations on Sqxx application rows and the records around them: GxYySqxxKz
 * extensions, SqxxZjxx, GxYyYstzzt entries, GxYySqxxGhxx and GxYyCxcqsq, together with listing,
 * counting, printing and number-returning methods. Most lookups are keyed by sqid, slbh or
 * ywxtslbh, or by an untyped Map or HashMap whose keys the signature does not fix, so a caller
 * must supply the keys the implementation reads. Batch variants take lists of the same entities
 * that the single save and update methods take.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.ResponseSlztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseSqxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj.RequestPushTzDjTycjData;
import cn.syvatec.estateplat.register.common.entity.GxYyCxcqsq;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

/**
 * The service that SqxxServiceImpl implements (its methods as the implementation has them).
 */
public interface SqxxService {

    List<Sqxx> getSqxxPushBySlbh(String slbh);

    List<Sqxx> getGxYySqxxByMap(Map map);

    /**
     * Takes a HashMap, not a Map, so a caller holding only a Map-typed value must first put its
     * entries into a HashMap.
     */
    List<Sqxx> getSqxxByMapByPage(HashMap hashMap);

    List<Sqxx> getSqxxByMapNotTmByPage(HashMap hashMap);

    List<Map> getApplyByMap(Map map);

    void saveSqxx(Sqxx sqxx);

    void deleteSqxxBySqid(String sqid);

    List<Sqxx> getSqxxBySqid(String sqid);

    GxYySqxxKz getSqxxKzBySqid(String sqid);

    /**
     * Returns a single String for one slbh, while getSqxxBySlbh returns a list for the same key.
     */
    String selectProidBySlbh(String slbh);

    void updateSqxx(Sqxx sqxx);

    void updateGxYySqxxSwBySlbh(Map map);

    void updateGxYySqxxSwztJfztBySlbh(Map map);

    void updateGxYySqxxSwByXmid(Map map);

    void updateGxYySqxxSwBySqid(Map map);

    void updateSqxxJfztBySqid(HashMap map);

    void updateSqxxYhDyZhByPrimaryKey(Sqxx sqxx);

    List<Sqxx> getSqxxBySlbh(String slbh);

    List<Sqxx> getGxYySqxxByXmidOrSqid(Map querySqxxMap);

    List<Sqxx> getSqxxByYwxtslbh( String ywxtslbh);

    List<Sqxx> getSqxxBySlbhLyg(String slbh);

    List<Sqxx> getSqxxSlbh(String slbh);

    void deleteSqxxBySlbh(String slbh);

    void deleteSqxxHqBySlbh(String slbh);

    /**
     * Takes dczt as an int here, while getWdcSqxxBySlbh takes dczt as a String, so a caller using
     * both must convert between the two.
     */
    void updateSqxxDczt(String sqid, int dczt);

    List<Sqxx> getWdcSqxxBySlbh(String slbh, String dczt);

    /**
     * Returns a primitive int, so unlike getYstzZt it cannot signal absence with null.
     */
    int getSqxxNumByMap(Map map);

    Map getJyhtxx(Map hashMap);

    Map getJyht(HashMap hashMap);

    Map getJyhtSpf(HashMap hashMap);

    Map getJyhtClf(HashMap hashMap);

    List<Map> manageApplyBySlzt(HashMap hashMap);

    List<Map> manageApplyBySqlx(HashMap hashMap);

    List<Map> manageApplyByAuditor(HashMap hashMap);

    List<Map> manageApplyByProposer(HashMap hashMap);

    List<Map> manageApplyByQydm(HashMap hashMap);

    List<Sqxx> getSqidsBySlbh(String slbh);

    List<Sqxx> getSqidsBySlbhNt(String slbh);

    List<Sqxx> getSqxxHfByUserGuidAndSlbh(Map<String, String> map);

    void examineSqxx(Sqxx sqxx);

    List<Map> selectOrganizeSqxxListHasOrgDzByPage(Map map);

    List<Map> selectOrganizeSqxxListByPage(Map map);

    List<Map> selectPersonalSqxxListByPage(HashMap map);

    void saveSqxxZjxx(SqxxZjxx sqxxZjxx);

    void updateSqxxZjxx(SqxxZjxx sqxxZjxx);

    SqxxZjxx getSqxxZjxxBySqid(String sqid);

    SqxxZjxx getSqxxZjxxBySqidNotTm(String sqid);

    Sqxx getSqxxByDyzmh(String dyzmh);

    Sqxx getSqxxByDyzmhOrUpdate(Map hashMap);

    Sqxx getDyzmhBdcdybhBdcdyh(Map hashMap);

    List<Map> selectMyPersonalShSqxxListByPage(HashMap map);

    List<Map> selectBankShSqxxListByPage(HashMap map);

    void updateSqxxRyzdBySqid(Sqxx ry);

    void updateSqxxUapdateOrgIdBySqid(Sqxx orgSqxx);

    void updateSqxxDjyyBySlbh(Sqxx sqxx);

    List<Map> selectOrganizeSqTzListByPage(HashMap map);

    void saveSqxxBatch(List<Sqxx> sqxxList);

    void updateSqxxBatch(List<Sqxx> sqxxList);

    void saveSqxxKzBatch(List<GxYySqxxKz> sqxxKzList);

    void updateSqxxKzBatch(List<GxYySqxxKz> sqxxKzList);

    List<Map> selectMyPlShSqxxListByPage(HashMap hashMap);

    Sqxx getSqxxByBdcdyh(Map dyzmh);

    Sqxx getSqxxByCqzh(Map map);

    void saveSqxxZjxxBatch(List<SqxxZjxx> sqxxZjxxList);

    List<Sqxx> querySqxxBySlbh(String slbh);

    List<Sqxx> selectSqxxForZhdj(Map map);

    List<Sqxx> selectSqxxBySdqghid(Map map);

    List<Map> selectOrganizeSqTzList(HashMap map);

    List<Map> queryBankApplyList(HashMap map);

    List<Map> selectMyPlShSqxxList(HashMap hashMap);

    List<Map> selectMyPersonalShSqxxList(HashMap map);

    /**
     * Returns a Page of maps rather than a List. selectMyPersonalShSqxxList and
     * selectMyPersonalShSqxxListByPage take the same HashMap argument and return lists.
     */
    Page<Map> selectMyPersonalShSqxxListNew(HashMap map);

    List<Map> selectBankShSqxxList(HashMap map);

    List<Sqxx> getSqxxByMap(HashMap hashMap);

    List<Sqxx> getSqxxByMapNotTM(HashMap hashMap);

    List<Map> getSqxxListByslbh(Map map);

    List<Map> selectOrganizeSqxxList(Map map);

    List<Map> selectPersonalSqxxList(HashMap map);

    void updatSqxxSwzt(Sqxx sqxx);

    void updateSqxxQzysxlh(Sqxx sqxx);

    List<String> getSqrAndQlrPhone(String slbh);

    List<String> getQlrYwrPhone(String slbh);

    /**
     * Has the same parameter types as updateSqxxSwzt further down but is a separate method with a
     * different spelling, so each call binds to the spelling it uses. updatSqxxSwzt(Sqxx) is its
     * entity-typed overload.
     */
    void updatSqxxSwzt(String slbh, String swzt);

    List<Sqxx> checkSqxxByMap(Map map);

    void updateSqxxMmhth(Sqxx sqxx);

    void updateSqxxEditUserBySlbh(Sqxx sqxx);

    int selectCountByDate();

    /**
     * hfslbh, czslbh, shhtbh, hrbslbh and lygslbh take no argument and return a String, so nothing
     * the caller passes decides the value returned.
     */
    String hfslbh();

    String czslbh();

    String shhtbh();

    String hrbslbh();

    /**
     * Takes a String rq and returns a single String. selectMaxSlbhByNf below has the same shape
     * but is keyed by nf.
     */
    String selectMaxSlbh(String rq);

    void deleteSqxxSlbh(HashMap hashMap);

    void insertSqxxSlbh(HashMap hashMap);

    List<Sqxx> getSqxxxListByMap(HashMap hashMap);

    List<Sqxx> getSqxxSlbhBySlzt(List<String> slztList);

    void updateSqxxDyxxBySlbh(Sqxx sqxx);

    List<Map> selectSqxxByYwxtslbhs(List<String> params);

    void updateSqxxJfztByYwxtslbh(Map updateMap);

    List<ResponseSqxx> getSqxxByslbhLyg(HashMap hashMap);

    List<Map> getSfxyyyBySqlx(HashMap hashMap);

    List<GxYySqxxGhxx> queryGhxx(Map map);

    List<Map<String, String>> getYjdSqxx(Map map);

    /**
     * Needs a live HttpServletRequest, so it can only be called where a servlet request is at
     * hand, and it returns an untyped Map.
     */
    Map saveYjd(String slbh, HttpServletRequest request);

    String pushYjdToDjxt(String yjdbh);

    String getSqxxSqidBySlbh(String slbh);

    Sqxx getSqxxZyBySlbh(String slbh);

    String getSqxxDySqidBySlbh(String slbh);

    Sqxx getSqxxDyBySlbh(String slbh);

    /**
     * Takes sfdy as a String, while autoSaveSfxx takes its sfdy as a boolean.
     */
    Sqxx getSqxxZyOrDyBySlbh(String slbh,String sfdy);

    void updateSqxxZlByGhxx(Map updateMap);

    String getFjBySqid(String sqid);

    List<Sqxx> querySqxxByMap(Map paramsMap);

    void deleteSqxxAllBySlbh(String slbh);

    void deleteSqxxWlxxBySlbh(String slbh);

    List<Map> getSqxxSlztBySlbhs(List<String> slbhs);

    void updateSqxxBySfxx(Map updateMap);

    /**
     * Returns a boxed Integer, so the type allows null, and unboxing the result straight into an
     * int would throw NullPointerException when null comes back.
     */
    Integer getYstzZt(String slbh, String sqid);

    /**
     * Takes the same slbh and sqid pair as getYstzZt, plus the new zt value. saveYstzZt below
     * takes a whole GxYyYstzzt entity instead.
     */
    void updateYstzZt(String slbh, String sqid, Integer zt);

    void saveYstzZt(GxYyYstzzt ystzzt);

    void updateSqxxJfztBySlbh(Map updateMap);

    void updateYstzztSfqyykqOrSfqyycslBySlbh(HashMap updateMap);

    GxYyYstzzt getYstzByMap(Map map);

    List<GxYyYstzzt> getYstzListByMap(Map paramsMap);

    void saveSqxxJfxx(List<WctJyDjxx> wctJyDjxxList);

    void cancelDeclare(Map<String, String> paramsMap);

    void updateSqxxSlztBySlbh(Sqxx sqxx);

    void updateSqxxYkqztBySlbh(Sqxx sqxx);

    /**
     * Returns the document as raw bytes, so setting content type and headers on any HTTP response
     * is up to the caller.
     */
    byte[] pdfPrint(Map<String, String> paramsMap);

    Sqxx querySqxxBySqid(String sqid);

    Map selectGhxxDetail(Map<String, String> map);

    void ghxxsh(Map<String, String> map);

    Sqxx getsqxxbyBdcdyhAndSqlx(String bdcdyh, String sqlx);

    void updateSqxxSwzt(String slbh, String swzt);

    Map getsqxxSwxxBySlbh(String slbh);

    Map getJktzs(String slbh);

    List<Sqxx> getYbSqxxByBdcdyh(String bdcdyh);

    List<Map> queryYbdcqzhGgzfxx(Map paramsMap);

    void updateZssfyggzf(HashMap hashMap);

    void insertCxcqsq(GxYyCxcqsq gxYyCxcqsq);

    String getBelongRoleBySlbh(String slbh);

    void djzxryCxsqys(SqxxModel sqxxModel);

    List<Sqxx> queryYhbmrySqxxList(HashMap hashMap);

    void saveSqxxAndQlrBySlbh(Map sqxxMap);

    Map wsyz(Map params);

    List<Map> queryBankApplyListBySlbhList(HashMap map);

    List<Map> selectMyVerify(Map map);

    List<Map> getJktzsByMap(Map params);

    Map getYcDzMmhtByhtbh(HashMap hashMap);

    List<Sqxx> getSqxxByParamByPage(HashMap hashMap);

    List<HashMap> bjysQueryByPage(HashMap hashMap);

    String lygslbh();

    String selectMaxSlbhByNf(String nf);

    int updateSlztBySdqghid(Map paramMap);

    /**
     * Takes two boolean flags, sfzh and sfdy, after the model. Because both are plain booleans,
     * swapping them still compiles, so argument order matters at each call site.
     */
    String autoSaveSfxx(SqxxModel sqxxModel, boolean sfzh, boolean sfdy);

    void saveNtHsxx(String slbh);

    void updateSlxxBackBatch(Map map);

    void updateSlxxBackJy(Map map);

    List<Sqxx> getSqidsBySlbhJy(String slbh);

    Sqxx selectByPrimaryKey(String sqid);

    void updateSqxxKzSfxsjs(String sqid);

    String saveSqxxByTzDjTycjData(RequestPushTzDjTycjData tzDjTycjData);

    List<Sqxx> getDjSaveSkxxSlbh(Map map);

    List<Sqxx> getSqxxWjfWjk(Map map);

    List<ResponseSlztDataEntity> getSqxxsByBdcdyh(Map map);

    List<String> getSqxxSlbhBySlztAndCjsj(Map map);

    List<Sqxx> getSqxxByDate(Map map);

    void updateGxYySqxxZfBySlbh(String slbh);

    Map getApplyDelCountModelByPageByTypeLyg(Map pjmap);

    List<Sqxx> getSqxxListByMap(HashMap hashMap);

    /**
     * Returns an int, unlike the void update methods above. It takes a HashMap, so an argument
     * whose static type is only Map will not compile.
     */
    int updateSelectiveKzBySlbh(HashMap map);

}
