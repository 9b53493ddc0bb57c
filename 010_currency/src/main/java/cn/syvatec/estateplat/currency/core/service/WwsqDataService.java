package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxJg;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxYgxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhReturn;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhTxXx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhYwXx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;
import java.util.Map;

/**
 * Looks up rights, mortgage and status data; most methods return raw maps whose keys are set by
 * the implementation. The organize...ByProid methods key on a project ID, while the
 * organizeGd...ByQlid methods key on a rights ID, so the two must not be swapped. getCqData takes
 * ten strings in a fixed order, and passing arguments in the wrong place still compiles because
 * they are all String. getCfCqDataForFy follows its strings with two flags, hfcf and xpdg, and
 * then proid and qlid; getBdcdyxxFromDjsj puts the same two flags in the other order, xpdg before
 * hfcf. The import methods each take a different key, wwslbh, htbh or the full set, and return
 * their result as a String.
 */
public interface WwsqDataService {

    /**
     * 通过权利人信息获取产权数据，正常、注销类型
     *
     * @param qlrmc
     * @param zjh
     * @param glxx
     * @param bdcdyh
     * @param bdcqzh
     * @return
     */
    public Map getCqData(String qlrmc, String zjh, String glxx, String bdcdyh, String bdcqzh,String cqzh,String sqr,String sqrzjh, String qlrlx, String lx);

    /**
     * 通过权利人信息获取产权数据，正常、注销类型
     *
     * @param qlrmc
     * @param zjh
     * @param glxx
     * @param bdcdyh
     * @param bdcqzh
     * @return
     */
    public Map getCqDataV2(String qlrmc, String zjh, String glxx, String bdcdyh, String bdcqzh);

    /**
     * 根据项目id获取产权状态现状数据
     *
     * @param proid
     * @param bdcdyh
     * @return
     */
    public Map<String, Object> organizeCqDataByProid(String proid, String bdcdyh);

    /**
     * 根据项目id获取产权状态，国有房产现状数据
     *
     * @param proid
     * @return
     */
    public Map<String, Object> organizeGdFwCqDataByProid(String proid);

    /**
     * 根据项目id获取产权状态，国有土地现状数据
     *
     * @param proid
     * @return
     */
    public Map<String, Object> organizeGdTdCqDataByProid(String proid);

    /**
     * 根据产权号获取产权数据
     *
     * @param param
     * @return
     */
    public List<Map> getCqzDataByCqhAndQlrInfo(Map param);

    /**
     * 根据项目id，获取证明状态现状数据
     *
     * @param proid
     * @return
     */
    public Map organizeCqzDataByProid(String proid);

    /**
     * 根据权利id，获取国有房，证明状态现状数据
     *
     * @param qlid
     * @return
     */
    public Map organizeGdFwCqzDataByQlid(String qlid);

    /**
     * 根据权利id，获取国有土地，证明状态现状数据
     *
     * @param qlid
     * @return
     */
    public Map organizeGdTdCqzDataByQlid(String qlid);

    /**
     * 通过权利人信息，获取抵押数据
     *
     * @param param
     * @return
     */
    public List<Map> getDyInfoByZmhAndQlrInfo(Map param);

    /**
     * 查询项目，获取抵押数据格式化
     *
     * @param proid
     * @return
     */
    public Map organizeDyDataByProid(String proid);

     /**
     * 查询项目，获取抵押数据格式化
     *
     * @param qlid
     * @return
     */
    public Map organizeGdFwDyDataByQlid(String qlid);

      /**
     * 查询项目，获取抵押数据格式化
     *
     * @param qlid
     * @return
     */
    public Map organizeGdTdDyDataByQlid(String qlid);

    /**
     * 导入网上申请信息通过网位申请编号
     *
     * @param wwslbh
     * @return
     */
    public String importWwsqxxByWwslbh(String wwslbh, BdcXm bdcXm);

    /**
     * 导入网上申请信息通过合同编号
     *
     * @param htbh
     * @return
     */
    public String importWwsqxxByHtbh(String htbh, BdcXm bdcXm,String sqlx);

    /**
     * 导入网上申请信息
     *
     * @param wwslbh
     * @param proid
     * @param sqxxid
     * @return
     */
    public String importWwsqxx(String wwslbh, String htbh, String sqlx, String proid, String sqxxid);

    /**
     * 通过权利id获取底层宗地信息，不存在宗地库信息，获取现状库宗地或者不动产单元号数据
     *
     * @param qlid
     * @return
     */
    public Map getTdzxxByQlid(String qlid);

    /**
     * 通过权利人信息，获取房屋交易合同数据, 土地出让合同数据
     *
     * @param param
     * @return
     */
    public Map getHsQlxxInfo(Map param);

    /**
     * 通过不动产单元号，获取现状库宗地ID
     *
     * @param bdcdyh
     * @return
     */
    public Map getXzqlxxByBdcdyh(String bdcdyh);

    /**
     * 翻译csv文件
     *
     * @param qlrmc
     * @param zjh
     * @param glxx
     * @param bdcdyh
     * @param bdcqzh
     * @return
     */
    public List<Map<String,Object>> getCqDataForFy(String qlrmc,String zjh,String glxx,String bdcdyh,String bdcqzh);

    /**
     * 翻译被查封处理文件
     *
     * @param qlrmc
     * @param zjh
     * @param glxx
     * @param bdcdyh
     * @param bdcqzh
     * @param cqzjh
     * @param sqr
     * @param sqrzjh
     * @param hfcf
     * @param xpdg
     * @param proid
     * @param qlid
     * @return
     */
    public List<Map<String,Object>> getCfCqDataForFy(String qlrmc, String zjh, String glxx, String bdcdyh,
                                                     String bdcqzh,String cqzjh,String sqr, String sqrzjh,boolean hfcf,boolean xpdg,String proid,String qlid);

    /**
     * 一窗数据归档，获取不动产单元数据
     *
     * @param bdcdyh
     * @return
     */
    public Map getZdxxByBdcdyh(String bdcdyh);

    /**
     * 获取网上查询受理信息
     * @param wwslbh
     * @return
     */
    public Map getWwcxSfxx(String wwslbh);

    /**
     * 组装一窗模拟交易（产权）信息
     * @param map
     * @return
     */
    public YhCxJg getYhCxOrganizeData(Map map);

    /**
     * 组装一窗用户思维协议公证信息
     * @param map
     * @return
     */
    public YhCxYgxx getYhCxYhYgxx(Map map);

    /**
     * 一窗用户思维抵押信息请求
     * @param mapList
     * @return
     */
    public YhReturn organizeYzhnDyBdcxx(List<Map> mapList);

    /**
     * 一窗用户思维查询封信息请求
     * @param map
     * @return
     */
    public YhReturn organizeYzhnDyGdxx(Map map);

    /**
     * 获取不动产单元信息
     */
    List<Map<String, Object>> getBdcdyxxFromDjsj(String qlrmc, String zjh, String zl, String bdcdyh, String bdcqh,boolean xpdg, boolean hfcf, String cfjg);

    /**
     * 根据权利人名称、证件号码、坐落、不动产单元号、不动产权证号获取查封信息，Excel模糊返填
     *
     * @param qlrmc
     * @param zjh
     * @param zl
     * @param bdcdyh
     * @param bdcqzh
     * @return
     */
    public List<Map<String, Object>> getCfData(String qlrmc, String zjh, String zl, String bdcdyh, String bdcqzh,String sqr, String cfjg);


    /**
     * 记录一窗推送data
     * @param bdcXm
     * @return
     */
    YhTxXx initYhtxXx(BdcXm bdcXm);

    /**
     * 记载一次后台与app交互记录
     * @param bdcXm
     * @return
     */
    YhYwXx initYhywXx(BdcXm bdcXm);

    /**
     * Takes a GxWwSqxx and returns one; the caller should use the returned object rather than
     * assume it was filled in place.
     */
    GxWwSqxx initGxWwSqxxZdbField(GxWwSqxx gxWwSqxx);

    /**
     * Keyed by proid; organizeGdFwqkByQlid is the rights-ID form and returns a list rather than
     * one map.
     */
    public Map organizeFwqkByProid(String proid);

    /**
     * 通过qlid，获取单元状况数据
     * @param qlid
     * @return
     */
    List<Map> organizeGdFwqkByQlid(String qlid);

    /**
     * 通过qlid，获取土地状况数据
     * @param qlid
     * @return
     */
    Map organizeGdTdqkByQlid(String qlid);

    /** the property data of a project (its certificate zsid when given), with its holders and the rights on it as asked */
    Map<String, Object> queryCqDataByProid(String proid, String zsid, boolean queryQlr, boolean checkTxq);
}
