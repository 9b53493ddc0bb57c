package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores a building record; saving a whole list goes through saveFcjyXjspfLjzList.
 */
public interface FcjyXjspfLjzService {
    public void saveFcjyXjspfLjz(FcjyXjspfLjz fcjyXjspfLjz);

    /**
     * 根据id查找楼盘信息
     * @param ljzid
     * @return
     */
    public FcjyXjspfLjz getFcjyXjspfLjzByLjzid(String ljzid);

    /**
     * 根据幢号查找楼盘信息
     * @param ljzh
     * @return
     */
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByLjzh(String ljzh);

    /**
     * 根据幢id集合查询许可证号
     * @param ljzidList
     * @return
     */
    public List<String> getXkidByLjzidList(List<String> ljzidList);

    /**
     * 根据项目id查询幢号
     * @param xmidArr
     * @return
     */
    List<String> getFcjyXjspfLjzListByXmids(String[] xmidArr);

    /**
     * 根据幢号查询宗地信息
     * @param xkid
     * @return
     */
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByXkid(String xkid);

    /**
     * 根据项目id查询楼栋信息
     * @param xmid
     * @return
     */
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByXmid(String xmid);

    /**
     * 根据工程许可证查询楼栋信息
     * @param xkzid
     * @return
     */
    public List<FcjyXjspfLjz> getFcjyXjspfLjzBysgXkzid(String xkzid);

    /**
     * 根据工程许可证查询楼栋信息
     * @param xkzid
     * @return
     */
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByghXkzid(String xkzid);

    /**
     * Lists the buildings that are linked to one construction land use right id.
     */
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByJsydsyqid(String jsydsyqid);

    /**
     * 批量保存楼栋表信息
     * @param fcjyXjspfLjzList
     */
    public void saveFcjyXjspfLjzList(List<FcjyXjspfLjz> fcjyXjspfLjzList);

    /**
     * 通过地产企业ID获取楼盘表相关信息
     * @param fdckfqybh
     * @return
     */
    List<FcjyXjspfLjz> getFcjyXjspfLjzByFdckfqybh(String fdckfqybh);

    /**
     * 通过楼盘表获取信息
     * @param fcjyXjspfLjz
     * @return
     */
    List<FcjyXjspfLjz> getFcjyXjspfLjz(FcjyXjspfLjz fcjyXjspfLjz);

    /**
     * 根据幢id获取中介机构信息,返回值:Map<中介机构类型,中介机构名称>
     * @param ljzid
     * @return
     */
    Map getZjjjxxByLjzid(String ljzid);

    /**
     * 检查四要素是否存在
     * @param szfwzh
     * @return
     */
    String checkLjzExistZjjgzh(String szfwzh);
    /**
     * 流程查询楼盘数据
     * @param map
     */
    void queryFcjyXjspfLjzRz(HashMap map);

    /**
     * 楼盘变更更新楼盘表数据
     * @param fcjyXjspfLjz
     */
    void synchroLpbRz(FcjyXjspfLjz fcjyXjspfLjz);

    /**
     * 查询相关人员楼栋对照表数据
     * @param fcjyXjspfLjz
     */
    void queryXsryListRz(HashMap fcjyXjspfLjz);
/**
     * 更新相关人员楼栋对照表数据
     * @param fcjyXjspfLjz
     */
    void sqXsryRz(HashMap fcjyXjspfLjz);

    /**
     * 根据幢id清除地产企业编号
     *
     * @param ljzid
     */
    void clearFcjyXjspfLjzQybhByLjzid(String ljzid);

    /**
     * 根据建设用地规划许可证查询幢表信息
     * @param xkzid
     * @return
     */
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByJsydghxkzid(String xkzid);

    /**
     * 根据建设用地批准书查询幢表信息
     * @param pzsid
     * @return
     */
    public List<FcjyXjspfLjz> getFcjyXjspfLjzByJsydpzsid(String pzsid);

    /**
     * 根据项目id和幢号模糊查询幢表信息
     * @param zh
     * @return
     */
    List<FcjyXjspfLjz> getFcjyXjspfLjzByHByXkid(String zh);

    // called by 007_client
    List<FcjyXjspfLjz> getAllFcjyXjspfLjzByHByXkid(String xkid);
    List<FcjyXjspfLjz> getFcjyXjspfLjzsByLjzids(List<String> ljzids);
}
