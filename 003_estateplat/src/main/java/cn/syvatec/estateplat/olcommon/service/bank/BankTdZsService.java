package cn.syvatec.estateplat.olcommon.service.bank;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.DzzxxCxFyEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * bank
 * 登记证书相关的
 *
 */
public interface BankTdZsService {

    /**
     * 获取出证信息通过秘钥
     *
     * @param secretKey
     * @return
     */
    public Map queryZsxx(String secretKey);

    /**
     * 获取出证信息通过秘钥（事项）
     *
     * @param qydm
     * @param secretKey
     * @return
     */
    public Map queryZsxxByqydm(String qydm, String secretKey);

    /**
     * 获取登记证书 成都模版
     *
     * @param req
     * @return
     */
    public DataToPrintXml getDjzs(Map req);


    /**
     * 获取登记证明 成都模版
     *
     * @param req
     * @return
     */
    public DataToPrintXml getTdzs(Map req);


    /**
     * 获取不动产证
     *
     * @param req
     * @return
     */
    public DataToPrintXml getTdzsHa(Map req);

    /**
     * 房屋查封登记信息查询
     *
     * @param req
     * @return
     */
    public List<Map> houseStatusQuery(Map req);

    /**
     * 获取打印Pdf xml map
     *
     * @param req
     * @return
     */
    DataToPrintXml getZsPrintXml(HashMap req);

    /**
     * 思创商品房抵押数据
     *
     * @param sqxxList
     * @return
     */
    DataToPrintXml getDySjdBySqxxList(List<Sqxx> sqxxList);

    /**
     * 思创商品房抵押数据
     *
     * @param sqxxList
     * @return
     */
    DataToPrintXml getDySqsBySqxxList(List<Sqxx> sqxxList);

    /**
     * 思创商品房抵押数据
     *
     * @param slbh
     * @return
     */
    DataToPrintXml getDyFzjlBySqxxList(String slbh);

    /**
     * 保存证书信息
     *
     * @param map
     */
    public void saveZsxx(Map map);

    /**
     * 获取委托书 雨购台账
     *
     * @param map
     * @return
     */
    DataToPrintXml getDywqd(Map map);

    /**
     * 凭证打印
     *
     * @param map
     * @return
     */
    DataToPrintXml getZsZmTd(Map map);

    /**
     * 获取委托书 南天台账
     *
     * @param map
     * @return
     */
    byte[] getDywqdNt(Map map);


    /**
     * 获取住房贷款银行批量二维码信息
     *
     * @param map
     * @return
     */
    List<DataToPrintXml> getZhdkFr3(Map map);


    /**
     * 新建抵押受理单
     *
     * @param map
     * @return
     */
    List<DataToPrintXml> getDyspbData(Map map);


    /**
     * 新建抵押告知单(中行)
     *
     * @param map
     * @return
     */
    List<DataToPrintXml> getDyzxspbData(Map map);

    /**
     * 新建抵押告知单(中行)
     *
     * @param slbh
     * @return
     */
    List<DataToPrintXml> getDyzxzmBySlbh(Map slbh);


    /**
     * 根据抵押权人简称获取抵押申请书
     *
     * @param map
     * @return
     */
    public List<DataToPrintXml> getSingleDySqsBySqxxList(Map map);


    /**
     * 根据抵押权人简称获取抵押申请书 浦发（一窗式）
     *
     * @param map
     * @return
     */
    public List<DataToPrintXml> getZhDySqsBySqxxList(Map map);


    /**
     * 根据抵押权人简称获取抵押申请书 浦发（一窗式）
     *
     * @param sqxxList
     * @return
     */
    public DataToPrintXml getZySqsBySlbh(List<Sqxx> sqxxList);

    /**
     * 抵押登记受理单凭证（工商银行使用）
     *
     * @param sqxxList
     * @return
     */
    DataToPrintXml getBdcdjspbBySlbh(List<Sqxx> sqxxList);

    /**
     *
     * @param dzzxx
     * @param jsonObject
     * @return
     */
    public DataToPrintXml getCcZsZmTd(DzzxxCxFyEntity dzzxx,Map jsonObject);
}
