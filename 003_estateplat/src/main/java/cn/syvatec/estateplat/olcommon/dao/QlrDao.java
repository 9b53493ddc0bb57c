/*
 * Declares the MyBatis mapper for Qlr records tied to an application by sqid or slbh, together
 * with their QlrJtcy and QlrJhr rows. Single records go through saveQlr and the primary-key update
 * and delete methods. saveQlrBatch, saveQlrJtcyBatch and saveGxYyQlrJhrBatch take lists bound to
 * the names given in @Param. Several list queries have a "Tm" variant beside a plain one. The
 * getSqxx queries return raw Maps, and the ones with @Crypt list qlrmc, dlrmc and similar fields
 * as decrypt keys.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.ResponseQlr;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJhr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface QlrDao {


    /**
     * 查询多个权利人属性
     *
     * @param qlr
     * @return
     */
    public List<Qlr> selectQlrList(Qlr qlr);


    /**
     * 删除权利人信息
     *
     * @param qlrid
     * @return
     */
    public int delSelectByPrimaryKey(String qlrid);


    /**
     * 删除申请权利人中间表数据
     *
     * @param qlrid
     * @return
     */
    public int deleteByPrimaryKey(String qlrid);

    /**
     * 保存申请权利人中间表
     *
     * @param qlr
     * @return
     */
    public int saveQlr(Qlr qlr);

    /**
     * 查询申请权利人信息
     *
     * @param qlrid
     * @return
     */
    public Qlr selectByPrimaryKey(String qlrid);

    /**
     * 更新权利人信息
     *
     * @param qlr
     * @return
     */
    public int updateByPrimaryKeySelective(Qlr qlr);

    /**
     * 更新权利人信息
     *
     * @param qlr
     * @return
     */
    public int updateByPrimaryKey(Qlr qlr);

    /**
     * 根据申请id删除
     *
     * @param sqid
     * @return
     */
    public int deleteBySqid(String sqid);

    /**
     * 根据申请id删除
     *
     * @param sqid
     * @return
     */
    public int deleteJtcyBySqid(String sqid);

    /**
     * 根据申请id和权利人类型删除
     *
     * @param sqid
     * @param qlrlx
     * @return
     */
    public int deleteYwrBySqid(@Param("sqid") String sqid, @Param("qlrlx") String qlrlx);

    /**
     * 根据申请id和权利人类型查询权利信息
     *
     * @param sqid
     * @param qlrlx 权利人类型  qlrlx=权利人：qlr=1;  qlrlx=共有人：qlrlx=2
     * @return
     */
    public List<Qlr> selectQlrBySqidAndLx(String sqid, String qlrlx);

    /**
     * 根据申请id查询附属权利人信息
     *
     * @param sqid
     * @return
     */
    public List<Qlr> selectQlrBySqidTm(String sqid);


    /**
     * 根据申请id查询附属权利人信息
     *
     * @param sqid
     * @return
     */
    public List<Qlr> selectQlrBySqidTmData(String sqid);

    /**
     * Returns ResponseQlr rather than Qlr, unlike selectQlrBySqid, which takes the same sqid.
     */
    List<ResponseQlr> queryQlrBySqid(String sqid);

    List<Qlr> selectQlrBySqid(String sqid);

    /**
     * Returns the affected row count for one QlrJtcy insert, whereas saveQlrJtcyBatch returns
     * nothing.
     */
    int saveQlrJtgx(QlrJtcy qlrJtcy);

    void saveGxYyQlrJhrBatch(@Param("qlrJhrList") List<QlrJhr> qlrJhrList);

    /**
     * Reads QlrJhr rows by Map criteria; removeQlrJhrByQlrId deletes them by qlrid.
     */
    List<QlrJhr> selectGxYyQlrJhr(Map map);

    /**
     * A narrow primary-key update kept apart from updateByPrimaryKeySelective, like
     * updateQlrGyfsByPrimaryKey and updateQlrSfjbgfzgByPrimaryKey; the columns each one writes are
     * set in its mapping statement.
     */
    int updateQlrShByPrimaryKey(Qlr qlr);

    int updateQlrGyfsByPrimaryKey(Qlr qlr);

    List<QlrJtcy> selectQlrJtgx(Map map);

    /**
     * Takes the same Map criteria as selectQlrJtgx; the two differ only in their mapping
     * statements.
     */
    List<QlrJtcy> selectQlrJtgxTm(Map map);

    void saveQlrBatch(@Param("qlrList") List<Qlr> qlrlist);

    /**
     * Bound as qlrJtcies for the mapping statement.
     */
    void saveQlrJtcyBatch(@Param("qlrJtcies") List<QlrJtcy> qlrJtcies);

    /**
     * 根据slbh查询权利人列表，不包含相同权力人
     *
     * @param slbh
     * @return
     */
    List<Qlr> selectQlrBySlbhGroupByQlrZjh(String slbh);

    /**
     * Map-based, unlike selectQlrBySlbhGroupByQlrZjh, which takes the slbh string alone.
     */
    List<Qlr> selectQlrBySlbh(Map map);


    void updateQlrDlrxx(Qlr qlr);

    List<Qlr> getQlrListBySqidNotTm(String sqid);

    /**
     * 通过前排受理编号查询权利人id
     *
     * @return
     */
    int selectQlrByQlridList(@Param("qlridList") List<String> qlridList);

    List<Qlr> selectQlrxxBySqidTs(String sqid);

    void removeQlrJtcyByQlrId(@Param("qlrid") String qlrid);

    void removeQlrJhrByQlrId(@Param("qlrid") String qlrid);

    /**
     * encrypt = false turns off the encrypt side, leaving qlrmc, dlrmc and fddbrhfzr as the Map
     * fields listed for decryption.
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,dlrmc,fddbrhfzr\"}", encrypt = false, separator = ",")
    List<Map> getSqxxHqQzQlrListBySlbh(@Param("slbh") String slbh);

    /**
     * 根据slbh查询全部权利人+代理人信息
     * @param slbh
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,dlrmc,fddbrhfzr\"}", encrypt = false, separator = ",")
    List<Map> getAllSqxxHqQzQlrListBySlbh(@Param("slbh") String slbh);

    List<Map> getSqxxHqQzQlrDlr(@Param("slbh") String slbh);

    List<Map> getSqxxHqQzQlrJhr(@Param("slbh") String slbh);

    /**
     * Lists qlrmc and dlrmc but not fddbrhfzr, unlike the slbh-keyed versions.
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,dlrmc\"}", encrypt = false, separator = ",")
    List<Map> getSqxxHqQzQlrListBySqid(@Param("sqid") String sqid);

    /**
     * Takes a Map and omits encrypt = false, unlike the other getSqxx queries.
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,dlrmc\"}", separator = ",")
    List<Map> getSqxxQzQlrListBySqid(Map param);

    List<Map> getQlrGyfsBySlbh(@Param("slbh") String slbh);

    int updateQlrSfjbgfzgByPrimaryKey(Qlr qlr);

    /**
     * 根据申请编号和权利人名称修改权利人
     *
     * @param sqid
     * @param qlrmc
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc\"}", separator = ",")
    int updateQlrmc(@Param("sqid") String sqid, @Param("qlrmc") String qlrmc);

    /**
     * 更新家庭关系数据库id为申请id
     *
     * @param param
     */
    void updatJtcyJtgx(Map param);
}
