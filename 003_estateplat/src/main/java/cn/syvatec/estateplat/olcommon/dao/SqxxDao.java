package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYzSdqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.ResponseSlztDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseSqxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.excel.TjJfxxTz;
import cn.syvatec.estateplat.olcommon.entity.ghxx.YjQueryGhxx;
import cn.syvatec.estateplat.olcommon.model.ApplyDelCountModel;
import cn.syvatec.estateplat.olcommon.model.ReviewApplyModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf.CqplsfCcSqxxDTO;
import cn.syvatec.estateplat.register.common.entity.GxYyCxcqsq;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.model.CreateInfo;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import com.github.miemiedev.mybatis.paginator.domain.PageBounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface SqxxDao {


    /**
     * 获取办件
     *
     * @param slbh
     * @return
     */
    List<Sqxx> getSqxxPushBySlbh(String slbh);

    /**
     * 根据申请ID删除申请信息
     *
     * @param sqid
     */
    int delSelectByPrimaryKey(String sqid);

    /**
     * 根据申请ID删除申请信息
     *
     * @param sqid
     * @return
     */
    int deleteByPrimaryKey(String sqid);

    /**
     * 插入一条申请信息
     *
     * @param sqxx
     * @return
     */
    int insert(Sqxx sqxx);

    /**
     * 根据申请id有值的属性插入一条申请信息
     *
     * @param sqxx
     * @return
     */
    int insertSelective(Sqxx sqxx);


    /**
     * 根据申请id有值的属性插入一条扩展申请信息
     *
     * @param sqxxKz
     * @return
     */
    int insertSelectiveKz(GxYySqxxKz sqxxKz);

    /**
     * 根据申请id有值的属性更新一条扩展申请信息
     *
     * @param sqxxKz
     * @return
     */
    int updateSelectiveKz(GxYySqxxKz sqxxKz);

    /**
     * 根据申请id有值的属性更新一条扩展申请信息
     *
     * @param paramMap
     * @return
     */
    int updateSelectiveKzBySlbh(HashMap paramMap);

    /**
     * 根据申请ID删除扩展申请信息
     *
     * @param sqid
     * @return
     */
    int deleteSqxxKzByPrimaryKey(String sqid);


    /**
     * 根据申请ID查询一条申请信息
     *
     * @param sqid
     * @return
     */
    Sqxx selectByPrimaryKey(String sqid);

    /**
     * 根据申请id有值的属性更新申请信息
     *
     * @param sqxx
     * @return
     */
    int updateByPrimaryKeySelective(Sqxx sqxx);


    /**
     * 根据申请id更新申请信息
     *
     * @param sqxx
     * @return
     */
    int updateByPrimaryKey(Sqxx sqxx);

    /**
     * 根据map 查找申请列表信息
     *
     * @param paramaterMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc,orgName,ywrmc\"}", separator = ",")
    List<Sqxx> getSqxxByMap(Map paramaterMap);

    /**
     * 根据map 查找申请列表单表信息
     *
     * @param paramaterMap
     * @return
     */
    List<Sqxx> getGxYySqxxByMap(Map paramaterMap);

    /**
     * 根据map 查找申请列表信息
     *
     * @param paramaterMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName,ywrmc\"}", separator = ",")
    List<Sqxx> getSqxxByMapNotTm(Map paramaterMap);

    /**
     * 根据map 查找申请列表信息
     *
     * @param paramaterMap
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> getSqxxListByslbh(Map paramaterMap);

    /**
     * 根据申请id更新申请信息
     * @param sqxx
     * @return
     */
    int updateSqxxYhDyZhByPrimaryKey(Sqxx sqxx);

    /**
     * 高级查询
     *
     * @param map
     * @param pageBounds
     * @return
     */
    List<Sqxx> searchSqxx(Map<String, Object> map, PageBounds pageBounds);

    /**
     * 详情页
     *
     * @param sqid
     * @return
     */
    SqxxModel getSqxx(String sqid);

    /**
     * 根据申请号获取数量
     *
     * @param sqh
     * @return
     */
    int selectBySqh(String sqh);


    /**
     * 网点查询方法
     *
     * @param yhm
     * @return
     */
    List<SqxxModel> selectWdc(String yhm);

    /**
     * 验证失败
     *
     * @param sqxx
     * @return
     */
    int updateYzzt(Sqxx sqxx);

    /**
     * 抽取后状态改变
     *
     * @param sqxxModel
     * @return
     */
    int updateDczt(SqxxModel sqxxModel);

    /**
     * 抽取反馈
     *
     * @param list
     */
    void feedback(List<CreateInfo> list);

    /**
     * 反馈之后修改时间
     *
     * @param sqid
     * @param slyj
     * @param slsj
     * @param bllx
     * @return
     */
    int updateSlxx(String sqid, String slyj, String slsj, String bllx);

    /**
     * 批量撤回修改Sqxx中的slzt、slsj
     *
     * @param param
     * @return
     */
    int updateSlxxBySqid(Map param);

    /**
     * 修改brzbzh
     *
     * @param param
     * @return
     */
    int updateDcztBySqid(Map param);

    /**
     * @param param
     * @return
     */
    List<Map<String, Object>> getSqxxBySqh(Map param);

    /**
     * A single Map is returned for one sqid. MyBatis gives null when no row matches and throws
     * when the statement yields more than one row, so the statement must stay keyed to one
     * application.
     */
    Map<String, Object> getSqxxInfo(String sqid);

    /**
     * 更新审核数据
     */
    int updateSlxxBackBatch(Map param);

    /**
     * 批量删除
     *
     * @param slbh
     */
    void deleteBySlbh(String slbh);

    /**
     * 删除申请扩展信息(办件专用)
     */
    void deleteSqxxHqBySlbh(String slbh);

    /**
     * 根据受理编号获取sqid
     *
     * @param slbh
     * @return
     */
    List<Sqxx> getSqidsBySlbh(String slbh);

    /**
     * 根据受理编号获取sqid
     *
     * @param slbh
     * @return
     */
    List<Sqxx> getSqidsBySlbhJy(String slbh);

    /**
     * 根据受理编号获取sqid(农天)
     *
     * @return
     */
    List<Sqxx> getSqidsBySlbhNt(String slbh);

    /**
     * 获取受理编号列表
     */
    List<String> getWdcSlbh();

    /**
     * 根据map 查找申请列表信息 分页
     *
     * @param paramaterMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName,ywrmc\"}", separator = ",")
    List<Sqxx> getSqxxByMapByPage(Map paramaterMap);

    /**
     * 根据map 查找申请列表信息 分页
     *
     * @param paramaterMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"orgName,ywrmc\"}", separator = ",")
    List<Sqxx> getSqxxByMapNotTmByPage(Map paramaterMap);

    /**
     * The only parameter is an unannotated String, so the statement may bind it under any
     * placeholder name. The Java name does not have to match the one in the XML.
     */
    List<Sqxx> getSqxxByslbh(String sqid);

    /**
     * A list is returned because several application rows may carry the same ywxtslbh. An
     * unmatched value gives an empty list, not null.
     */
    List<Sqxx> getSqxxByYwxtslbh(String ywxtslbh);

    /**
     * Rows come back as plain maps whose keys are the statement's column names or aliases.
     * Changing an alias in the XML changes the key every caller reads.
     */
    List<Map> getApplyByMap(Map param);

    /**
     * 根据map 查找申请列表信息数量
     *
     * @param paramaterMap
     * @return
     */
    int getSqxxNumByMap(Map paramaterMap);

    /**
     * 获取申请人和权利人电话号码
     *
     * @param sqid
     * @return
     */
    List<String> getSqrAndQlrPhone(String sqid);

    /**
     * 获取权利人和义务人电话号码
     *
     * @param sqid
     * @return
     */
    List<String> getQlrYwrPhone(String sqid);

    /**
     * 根据受理状态获取申请
     *
     * @param paramMap
     * @return
     */
    List<Map> manageApplyBySlzt(HashMap paramMap);

    /**
     * 根据申请类型获取申请
     *
     * @param paramMap
     * @return
     */
    List<Map> manageApplyBySqlx(HashMap paramMap);

    /**
     * 根据审核员获取申请
     *
     * @param paramMap
     * @return
     */

    List<Map> manageApplyByAuditor(HashMap paramMap);

    /**
     * 根据申请人获取申请
     *
     * @param paramMap
     * @return
     */
    List<Map> manageApplyByProposer(HashMap paramMap);

    /**
     * 根据企业代码获取申请
     *
     * @param paramMap
     * @return
     */

    List<Map> manageApplyByQydm(HashMap paramMap);

    /**
     * 缓存中心退回数据查询
     *
     * @param condition
     * @return
     */
    List<Sqxx> getSqxxHfByUserGuidAndSlbh(Map<String, String> condition);

    /**
     * 用来审核申请信息的修改
     */
    void examineSqxx(Sqxx sqxx);

    /**
     * 高级查询 权限 包括本机构的,有orgdz_guid的
     *
     * @return
     */
    List<Map> selectOrganizeSqxxListHasOrgDzByPage(Map paramMap);


    /**
     * Both lists name qlrmc and ywrmc, so these fields are covered both as parameter keys and as
     * result keys. A filter value and the returned value go through the same annotation handling.
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectOrganizeSqxxListByPage(Map paramMap);


    /**
     * The parameter list names realName while the result list names qlrmc and ywrmc. The filter
     * key and the returned fields are therefore different sets, and adding a qlrmc filter here is
     * not covered by the parameter list.
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"realName\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectPersonalSqxxListByPage(HashMap paramMap);

    /**
     * 逻辑定义:保存申请信息
     *
     * @param sqxxZjxx:申请材料信息
     * @return：result 返回类型:void
     **/
    void insertGxYySqxxZjxx(SqxxZjxx sqxxZjxx);

    /**
     * 逻辑定义:修改申请信息
     *
     * @param sqxxZjxx:申请材料信息
     * @return：result 返回类型:void
     **/
    void updateGxYySqxxZjxx(SqxxZjxx sqxxZjxx);

    /**
     * 逻辑定义:获取申请信息
     *
     * @param sqid:申请id
     * @return：result 返回类型:类型SqxxZjxx
     **/
    SqxxZjxx getSqxxZjxxBySqid(String sqid);

    /**
     * 逻辑定义:获取不带密码的申请信息
     *
     * @param sqid:申请id
     * @return：result 返回类型:类型SqxxZjxx
     **/
    SqxxZjxx getSqxxZjxxBySqidNotTm(String sqid);


    /**
     * 代码生成器
     * 逻辑定义：根据电子证明号获取申请信息
     *
     * @param dzzmh:电子证明号
     * @return：Sqxx
     **/
    Sqxx getSqxxByDyzmh(String dzzmh);

    /**
     * 代码生成器
     * 逻辑定义：根据电子证明号，其它条件获取申请信息
     *
     * @param sqxx
     * @return：Sqxx
     **/
    Sqxx getSqxxByDyzmhOrUpdate(Map sqxx);


    /**
     * 逻辑定义：根据map获取申请信息
     *
     * @param param
     * @return：Sqxx
     **/
    Sqxx getDyzmhBdcdybhBdcdyh(Map param);


    /**
     * 逻辑定义：根据不动产单元号 和 申请类型获取申请信息
     *
     * @param
     * @return：Sqxx
     **/
    Sqxx getSqxxByBdcdyh(Map param);


    /**
     * 逻辑定义：根据不权利证号，不动产单元号或不动产权证号和登记原因获取申请信息
     *
     * @param param
     * @return：Sqxx
     **/
    Sqxx getSqxxByCqzh(Map param);


    /**
     * 个人中心 查询当前办理中的业务分页信息 
     *
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"realName\"}", separator = ",")
    List<Map> selectMyPersonalShSqxxListByPage(HashMap paramMap);

    /**
     * 个人中心 查询当前受理和审核的申请，用于银行待审核和退回查询   分页
     *
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectBankShSqxxListByPage(HashMap paramMap);


    /**
     * The return is void, so the affected-row count is discarded. A sqid that matches nothing
     * completes silently, and callers cannot tell an update from a no-op.
     */
    void updateSqxxRyzdBySqid(Sqxx sqxx);

    /**
     * The method name is used as the statement id and must stay spelled exactly as in the XML. The
     * return is void, so a zero-row match goes unreported.
     */
    void updateSqxxUapdateOrgIdBySqid(Sqxx sqxx);

    /**
     * The update is keyed by slbh, and one slbh can map to several Sqxx rows (getSqidsBySlbh
     * returns a list). Every row under that slbh is changed, not just the one the passed Sqxx came
     * from.
     */
    void updateSqxxDjyyBySlbh(Sqxx sqxx);

    /**
     * 个人中心 查询当前受理和审核的申请，用于通知    分页
     *
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectOrganizeSqTzListByPage(HashMap paramMap);

    /**
     * 批量保存申请
     */
    void saveSqxxBatch(@Param("list") List<Sqxx> sqxxList);


    /**
     * 个人中心 批量共享页面
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"realName\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectMyPlShSqxxListByPage(HashMap paramMap);

    /**
     * @param cqzh
     * @return
     */
    List<Sqxx> checkSqxxByCqzh(String cqzh);

    /**
     * 批量保存SqxxZjxx
     *
     * @param sqxxZjxxList 证件信息list
     */
    void saveSqxxZjxxBatch(@Param("list") List<SqxxZjxx> sqxxZjxxList);

    /**
     * 受理审核查询
     *
     * @param paramaterMap
     * @return
     */
    List<ReviewApplyModel> queryReviewApply(Map paramaterMap);


    /**
     * 申请查询
     *
     * @param slbh
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", encrypt = false, separator = ",")
    List<Sqxx> querySqxxBySlbh(String slbh);


    /**
     * 申请查询
     *
     * @param paramMap
     * @return
     */
    List<Map> queryBankApplyList(Map paramMap);

    /**
     * 查询申请信息
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Sqxx> selectSqxxForZhdj(Map paramMap);

    /**
     * 根据地籍号获取所有收费完成申请
     *
     * @return
     */
    List<Sqxx> selectSqxxBySdqghid(Map paramMap);


    /**
     * 个人中心 查询当前受理和审核的申请，用于银行批量共享页面保存   分页
     *
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectOrganizeSqTzList(HashMap paramMap);


    /**
     * 个人中心 查询当前受理和审核的申请，用于银行批量共享页面保存   分页
     *
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectBankShSqxxList(HashMap paramMap);

    /**
     * 申请信息导出
     *
     * @return
     */
    List<Map> selectOrganizeSqxxListHasOrgDz(Map paramMap);

    /**
     * 个人中心 批量共享页面  列表
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"realName\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectMyPlShSqxxList(HashMap paramMap);

    /**
     * 申请信息导出
     *
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectOrganizeSqxxList(Map paramMap);

    /**
     * Only result keys are listed. The paged variant selectPersonalSqxxListByPage also lists
     * realName as a parameter key, so the same filter map is not handled identically by the two
     * calls.
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectPersonalSqxxList(HashMap paramMap);

    /**
     * 辖区分局   - 个人中心 查询当前受理和审核的申请，用于通知  列表
     *
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"realName\"}", separator = ",")
    List<Map> selectMyPersonalShSqxxList(HashMap paramMap);

    /**
     * 个人中心 查询当前受理和审核的申请，用于通知  列表
     *
     * @return
     */
    List<Map> selectMyPersonalSqxxList(HashMap paramMap);


    /**
     * 更新申请信息的SWZT
     */
    void updatSqxxSwzt(Sqxx sqxx);


    /**
     * 更新申请信息的权证印刷流水号
     */
    void updateSqxxQzysxlh(Sqxx sqxx);

    /**
     * map查找
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Sqxx> checkSqxxByMap(Map paramaterMap);

    /**
     * mmhth信息的修改
     */
    void updateSqxxMmhthByPrimaryKey(Sqxx sqxx);

    /**
     * 修改申请人修改信息
     */
    void updateSqxxEditUserBySlbh(Sqxx sqxx);

    /**
     * 更新Gx_yy_sqxx_sw
     *
     * @param param
     */
    void updateGxYySqxxSwBySlbh(Map param);
    
    /**
     * 根据受理编号更新申请金额总额和缴费状态
     * @param param
     */
    void updateGxYySqxxSwztJfztBySlbh(Map param);

    /**
     * 根据案件Id或受理编号更新Gx_Yy_Sqxx_Sw
     *
     * @param param
     */
    void updateGxYySqxxSwByXmid(Map param);

    /**
     * 根据申请id更新Gx_Yy_Sqxx_Sw
     *
     * @param param
     */
    void updateGxYySqxxSwBySqid(Map param);

    /**
     * 根据XmId查询该项目下所有申请
     *
     * @param param
     * @return
     */
    List<Sqxx> getGxYySqxxByXmidOrSqid(Map param);

    /**
     * 根据时间查询申请数量 添加申请编号
     *
     * @return
     */
    int selectCountByDate();

    /**
     * 查询申请编号最大值
     *
     * @return
     */
    String selectMaxSlbh(String date);

    /**
     * 新增申请编号
     *
     * @param date
     */
    void insertSqxxSlbh(HashMap date);

    /**
     * 删除申请编号
     *
     * @param date
     */
    void deleteSqxxSlbh(HashMap date);


    /**
     * 手机平台修改权利人的只能获取当前自然人用户下的数据
     *
     * @param parmeterMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc,dlrmc,fddbrhfzr\"}", separator = ",")
    List<Map> queryMySqxxForPhoneByPage(Map parmeterMap);


    /**
     * 手机平台连接银行,银行不仅看到自己机构下的申请，还看到其他的申请
     *
     * @param parmeterMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc,dlrmc,fddbrhfzr\"}", separator = ",")
    List<Map> querySqxxForPhoneByPage(Map parmeterMap);

    /**
     * 解封查询
     *
     * @param paramaterMap
     * @return
     */
    List<Sqxx> getSqxxxListByMap(Map paramaterMap);

    /**
     * This is a single-row lookup. It returns null when the map's criteria match nothing and
     * throws if they match more than one row, so the map must narrow to one application.
     */
    Sqxx getSqxxBySqid(HashMap sqidMap);

    /**
     * The list is bound as "slztList", so the statement's foreach must name that collection. The
     * Java variable slzt is not visible to the XML.
     */
    List<Sqxx> getSqxxSlbhBySlzt(@Param("slztList") List<String> slzt);

    List<Map> getSqxxQlr(Map qlrMap);

    /**
     * The update is keyed by slbh, so it applies to every application row sharing that slbh. With
     * a void return, the number of rows touched is not reported.
     */
    void updateSqxxDyxxBySlbh(Sqxx sqxx);


    /**
     * 一窗通取审核通过状态的申请
     *
     * @return
     */
    List<Map> selectSqxxByYwxtslbhs(@Param("params") List<String> params);


    /**
     * 一窗通用于更新全程监督状态
     *
     * @param stringMap
     */
    void updateSqxxJfztByYwxtslbh(Map stringMap);


    /**
     * 根据受理编号查询申请信息
     *
     * @param sqxx
     * @return
     */
    List<ResponseSqxx> getSqxxByslbhLyg(HashMap sqxx);

    /**
     * 申请查询
     *
     * @param paramMap
     * @return
     */
    List<Map> queryBankApplyListByPage(Map paramMap);

    /**
     * @param sqxx
     * @return
     */
    List<Map> getSfxyyyBySqlx(HashMap sqxx);

    /**
     * 实体楼房 查询
     * @param paramaterMap
     * @return
     */
    List<GxYySqxxGhxx> queryGhxx(Map paramaterMap);

    /**
     * 预约登记查询申请，预约证护送信息查询
     * @param queryModel
     * @return
     */
    List<ResponseYzSdqxxMainEntity> queryYzSdqqxx(Map queryModel);

    /**
     * 获取异地登记的申请信息
     *
     * @param queryModel
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc\"}", separator = ",")
    List<Map<String, String>> getYjdSqxx(Map queryModel);

    /**
     * 获取开启异步推送过程的数据
     *
     * @return
     */
    List<Map<String, String>> isYjts(@Param("slbhList") List<String> slbhList);

    /**
     * 根据规划系统信息更新成交（自然资源）
     * @param param
     */
    void updateSqxxZlByGhxx(Map param);

    /**
     * 查询申请附件的id,多个逗号分隔。
     *
     * @param sqid
     * @return
     */
    String getFjBySqid(@Param("sqid") String sqid);

    void updateYwxtslbhBySlbh(@Param("ywxtslbh") String ywxtslbh, @Param("slbh") String slbh, @Param("createUser") String createUser, @Param("createDate") String createDate);

    /**
     * 根据map查找申请
     * @param map
     * @return
     */
    List<Sqxx> querySqxxByMap(Map map);

    /**
     * 根据受理编号删除相关信息
     * @param slbh
     */
    void deleteFjYqBySlbh(String slbh);
    /**
     * This is one of a set of per-table deletes keyed by slbh that clears every row for that slbh
     * in its table. Each returns void, so an slbh with no rows is a silent no-op. The interface
     * fixes no order between these calls; the caller decides it.
     */
    void deleteSqxxKzBySlbh(String slbh);
    /**
     * This removes the main application rows for the slbh. Side-table deletes that look rows up
     * through the application row rather than by slbh need to run before it.
     */
    void deleteSqxxBySlbh(String slbh);

    /**
     * This pair clears the Bg rows and their Bg rights-holder rows for one slbh. A caller deleting
     * one of them normally needs both, so neither set is left behind.
     */
    void deleteSqxxBgBySlbh(String slbh);
    void deleteSqxxBgQlrBySlbh(String slbh);

    void deleteSqxxCfxxBySlbh(String slbh);

    void deleteSqxxDyxxBySlbh(String slbh);

    void deleteSqxxDzqmBySlbh(String slbh);

    void deleteSqxxFpxxBySlbh(String slbh);

    void deleteSqxxFyzxrBySlbh(String slbh);

    void deleteSqxxGhxxBySlbh(String slbh);

    void deleteSqxxHtxxBySlbh(String slbh);

    void deleteSqxxRzdaBySlbh(String slbh);

    void deleteSqxxSfxxBySlbh(String slbh);

    void deleteSqxxSpxxBySlbh(String slbh);

    void deleteSqxxSwBySlbh(String slbh);

    void deleteSqxxTdxxBySlbh(String slbh);

    void deleteSqxxWlxxBySlbh(String slbh);

    void deleteSqxxYsBySlbh(String slbh);

    void deleteSqxxZjxxBySlbh(String slbh);

    void deleteYyxxBySlbh(String slbh);

    void deleteSqxxFsxxBySlbh(String slbh);

    /**
     * 根据多个受理编号查询受理状态
     * @param slbhs
     * @return
     */
    List<Map> getSqxxSlztBySlbhs(@Param("slbhs") List<String> slbhs);

    /**
     * 联动更新收费信息
     * @param map
     */
    void updateSqxxBySfxx(Map map);

    /**
     * 根据申请主键和受理编号查询额停状态
     * @param slbh
     * @param sqid
     * @return
     */
    Integer getYstzZt(@Param("slbh") String slbh,@Param("sqid")String sqid);

    /**
     * 根据申请主键和受理编号,所有人证件号，所有人证件类型 查询额停状态
     * @return
     */
    Integer getYstzZtByMap(Map map);

    /**
     * 根据申请主键更新停车状态
     * @param sqid
     * @param zt
     */
    void updateYstzZt(@Param("sqid") String sqid,@Param("zt")Integer zt);

    /**
     * 根据受理编号更新停车状态
     * @param map
     */
    void updateYstzZtBySlbh(Map map);

    /**
     * 保存停车状态
     * @param ystzzt
     */
    void saveYstzZt(GxYyYstzzt ystzzt);

    /**
     * 更新征费状态
     * @param map
     */
    void updateSqxxJfztBySlbh(Map map);
    /**
     * This is keyed by sqid, so it changes one application. updateSqxxJfztBySlbh changes every row
     * sharing the slbh. The keys the statement reads from the map differ between the two.
     */
    void updateSqxxJfztBySqid(HashMap map);
    /**
     * 更新是否启用二维码或是否允许额停
     * @param map
     */
    void updateYstzztSfqyykqOrSfqyycslBySlbh(HashMap map);

    /**
     * 根据参数查询列表
     * @param map1
     * @return
     */
    GxYyYstzzt getYstzByMap(Map map1);
    /**
     * 根据参数查询列表
     * @param num
     * @return
     */
    List<GxYyYstzzt> getYstzListByMap(Map num);

    /**
     * 根据受理编号更新受理状态
     * @param sqxx
     */
    void updateSqxxSlztBySlbh(Sqxx sqxx);

    /**
     * 根据受理编号更新ykqzt
     * @param sqxx
     */
    void updateSqxxYkqztBySlbh(Sqxx sqxx);

    /**
     * The single parameter is bound as "sqid". The call returns null when no row matches and
     * throws if more than one does.
     */
    Sqxx querySqxxBySqid(@Param("sqid")String sqid);

    /**
     * 抵押权注销/权利人变更（国有建设用地使用期限届满后）评价 一窗通
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc\"}", separator = ",")
    List<Map> queryDzpjByPage(HashMap paramMap);

    /**
     * 获取防伪图层信息
     *
     * @param map
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc\"}", separator = ",")
    List<Map> queryAhFwtc(Map map);

    /**
     * 根据受理编号删除防伪图层
     *
     * @param slbh
     */
    void deleteAhFwtc(@Param("slbh") String slbh, @Param("qlrlx") String qlrlx);

    /**
     * 保存防伪图层
     *
     * @param list
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmcing\"}", separator = ",")
    void saveAhFwtc(@Param("list") List<Map> list);

    /**
     * 根据不动产单元号和申请类型获取申请信息
     *
     * @param bdcdyh
     * @param sqlx
     * @return
     */
    Sqxx getsqxxbyBdcdyhAndSqlx(@Param("bdcdyh") String bdcdyh, @Param("sqlx") String sqlx);

    /**
     * 根据受理编号更新SWZT
     *
     * @param slbh
     * @param swzt
     */
    void updateSqxxSwzt(@Param("slbh") String slbh, @Param("swzt") String swzt);

    /**
     * 根据受理编号查询申请的收费信息
     *
     * @param slbh
     * @return
     */
    Map getsqxxSwxxBySlbh(@Param("slbh") String slbh);

    /**
     * 获取解押通知书数量
     * @param slbh
     * @return
     */
    Map getJktzs(@Param("slbh") String slbh);

    /**
     * 查询该不动产单元号的银行的历史办件
     * @param map
     * @return
     */
    List<Sqxx> getYbSqxxByBdcdyh(Map map);

    /**
     * 查询异地不动产权证号管岗征费信息
     * @param map
     * @return
     */
    List<Map> getYbdcqzhGgzfxx(Map map);

    /**
     * 部分使用管岗时，更新质押收费额为异地征费额
     * @param map
     */
    void updateZssfyggzf(HashMap map);

    /**
     * 根据受理编号获取申请所属角色
     * @param slbh 受理编号
     * @return
     */
    String getBelongRoleBySlbh(@Param("slbh") String slbh);

    /**
     * 查询银行数据
     * @param parmeterMapLoad
     * @return
     */
    List<Sqxx> queryYhbmrySqxxList(HashMap parmeterMapLoad);

    /**
     * 根据受理编号查询申请信息
     * @param paramMap
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> queryBankApplyListBySlbhList(HashMap paramMap);

    /**
     * 个人中心-我的核验
     * @param map
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectMyVerify(Map map);

    /**
     * 获取解押通知书数量
     * @param paramMap
     * @return
     */
    List<Map> getJktzsByMap(Map paramMap);

    /**
     * 查询申请列表
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Sqxx> getSqxxByParamByPage(HashMap paramMap);

    /**
     * 银行系统查询单个办件的数据
     * @param parmeterMapLoad
     * @return
     */
    List<HashMap> bjysQueryByPage(HashMap parmeterMapLoad);

    /**
     * 获取年份申请订单编号的最大值
     *
     * @return
     */
    String selectMaxSlbhByNf(String substring);

    /**
     * 根据申请主键更新申请状态
     *
     * @param sqlMap
     */
    int updateSlztBySdqghid(Map sqlMap);

    /**
     * 根据受理编号删除zjjg信息
     *
     * @param slbh
     */
    void deleteSqxxZjjgByslbh(String slbh);

    /**
     * 调用场景申请确认后，将SQXX_KZ的扩展字段标识为先声得结，用于消息推送
     * @param sqid
     */
    void updateSqxxKzSfxsjs(String sqid);

    /**
     * 线上缴费统计
     *
     * @param parmeterMapLoad
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc\"}", separator = ",")
    List<Map<String, Object>> queryXsjfTjxxByPage(Map parmeterMapLoad);


    /**
     * 新增GxYyCxcqsq记录
     * @param cxcqsq
     */
    void insertCxcqsq(GxYyCxcqsq cxcqsq);

    /**
     * 根据创建人统计申请数量
     * @param paramMap
     * @return
     */
    int getCountSqxxByCreateUser(Map paramMap);

    /**
     * 服务大厅  预约信息查询
     * @param slbh
     * @return
     */
    List<Map> getSqxxFwxxBySlbh(String slbh);

    /**
     * 3,6号地商品房登记缴费获取缴费完成但未向省系统申请的申请
     * @param param
     * @return
     */
    List<Sqxx> getDjSaveSkxxSlbh(Map param);

    /**
     * 主要用于回调更新SWZT状态，使SWZT只在0(未缴费)、1(已缴费未申请)、2(已缴费已申请)间循环
     * @param paramMap
     * @return
     */
    List<Sqxx> getSqxxWjfWjk(Map paramMap);

    /**
     * Rows are mapped onto ResponseSlztDataEntity. The statement's columns or result map must line
     * up with that type's properties, or those properties stay unset. Several applications may
     * share a bdcdyh, hence the list.
     */
    List<ResponseSlztDataEntity> getSqxxsByBdcdyh(Map paramMap);

    /**
     * Only a list of strings is returned, so the statement must select exactly one column.
     * Duplicate slbh values are kept unless the statement removes them.
     */
    List<String> getSqxxSlbhBySlztAndCjsj(Map paramMap);


    /**
     * 根据创建时间和slzt获取申请信息
     * @param map
     * @return
     */
    List<Sqxx> getSqxxByDate(Map map);

    /**
     * Results are mapped onto CqplsfCcSqxxDTO. Renaming a column or alias in the statement
     * silently leaves the matching DTO property unset.
     */
    List<CqplsfCcSqxxDTO> cqplsfCqcx(Map paramMap);

    /**
     * 银行端查询业务共享信息
     * @param map
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"ywrmc,qlrmc,orgNameList\"}", versionDecryptKeys = "{\"v1.0\": \"ywrmc,qlrmc\"}", separator = ",")
    List<Map> queryBankApplicationByPage(Map map);

    /**
     * 个人中心 查询当前待办事宜
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"realName\"}", separator = ",")
    List<Map> selectMyPersonalSqxxListByPage(HashMap paramMap);

    /**
     * 查询评审服务企业
     * @param map
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"dyr,qlrmc,ywrmc\"}", separator = ",")
    List<ReviewApplyModel> queryReviewApplyByPage(Map map);


    /**
     * 分页查询申请信息
     * @param map
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> getSqxxByPage(Map map);


    /**
     * 分页查询申请信息
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> getJsysSqxxByPage(Map paramMap);

    /**
     * 现场审核
     *
     * @param map
     * @return
     */
    List<ReviewApplyModel> queryReviewApplySlztByPage(Map map);

    /**
     * 流转到房交所的办件审核
     *
     * @param map
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"dyr,qlrmc,ywrmc\"}", separator = ",")
    List<ReviewApplyModel> queryReviewApplyFjglyByPage(Map map);

    /**
     * 现场审核 不包括审核通过的办件
     *
     * @param paramaterMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"dyr,qlrmc,ywrmc\"}", separator = ",")
    List<ReviewApplyModel> queryReviewApplyBbByPage(Map paramaterMap);

    /**
     * 个人中心 查询当前持证售房户的申请
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectSqlxSqxxListByPage(Map paramMap);

    /**
     * 申请查询 银行获取共享信息
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"ywrmc,qlrmc,dlrmc\"}", separator = ",")
    List<Map> queryBankApplySqidListByPage(HashMap paramMap);

    /**
     * 分页查询审核列表
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc\"}", separator = ",")
    List<ReviewApplyModel> queryAllSwReviewByPage(Map paramMap);

    /**
     * 个人中心 委托中心 - 委托下单
     *
     * @param paramMap
     * @return
     */
    List<ApplyDelCountModel> getApplyDelCountModelByPage(Map paramMap);

    /**
     * 个人中心 委托中心 - 委托下单
     *
     * @param paramMap
     * @return
     */
    List<HashMap> getApplyDelCountModelByPageByTypeLyg(Map paramMap);


    List<HashMap> getApplyDelCountModelTjtjByPage(Map paramMap);

    /**
     * 个人中心-缴费统计
     *
     * @param paramMap
     * @return
     */
    List<HashMap> getPersonApplyDelCountModelByPageLyg(Map paramMap);

    /**
     * 个人中心-缴费统计
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc\"}", separator = ",")
    List<Map> selectJfxxTzListByPage(HashMap paramMap);

    List<TjJfxxTz> getTjJfxxByPage(Map parmeterMap);

    /**
     * 基建联办平台-统计分析
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"sqrssbm\"}", separator = ",")
    List<Map> getTjtjxxByPage(Map paramMap);

    /**
     * 个人中心-功率缴费情况
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionDecryptKeys = "{\"v1.0\": \"qlrmc\"}", separator = ",")
    List<Map> selectGljfqkListByPage(Map paramMap);

    /**
     * 基建登记平台-获取非首次登记建筑面积和规划信息
     *
     * @param paramaterMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"ywrmc,qlrmc\"}", separator = ",")
    List<YjQueryGhxx> getGhxxByParamByPage(HashMap paramaterMap);

    /**
     * 银行专办员 抵押权登记统计
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc\"}", versionDecryptKeys = "{\"v1.0\": \"ywrmc\"}", separator = ",")
    List<Map> statisticsDyqdjByPage(Map paramMap);

    /**
     * 银行专办员 抵押权登记统计 统计
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc\"}", separator = ",")
    List<Map> statisticsDyqdjCount(Map paramMap);


    /**
     * 银行专办员 贷后待审核
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmcList\"}", versionDecryptKeys = "{\"v1.0\": \"ywrmc\"}", separator = ",")
    List<Map> statisticsPostloanByPage(Map paramMap);

    /**
     * 银行专办员 贷后待审核，统计
     *
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmcList\"}", separator = ",")
    List<Map> statisticsPostloanCount(Map paramMap);

    /**
     * 新版银行端申请查询
     * @param paramMap
     * @return
     */
    @Crypt(versionEnCryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", versionDecryptKeys = "{\"v1.0\": \"qlrmc,ywrmc\"}", separator = ",")
    List<Map> selectMySqxxBankListByPage(Map paramMap);

    /**
     * 更新申请的缴费状态和缴费金额
     *
     * @param paramMap
     */
    void updateGxYySqxxZfBySlbh(Map paramMap);

    /**
     *  usb可视化证书系统调用场景审核，提供接口小程序申请过的接口
     * @param paramMap
     * @return
     */
    List<ReviewApplyModel> queryJfxxApplyByPage(Map paramMap);

    List<Sqxx> getSqxxListByMap(Map getYzsl);
}
