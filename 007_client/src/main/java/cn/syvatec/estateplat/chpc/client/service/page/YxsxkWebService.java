package cn.syvatec.estateplat.chpc.client.service.page;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;

import java.util.List;
import java.util.Map;

import org.springframework.ui.Model;

/**
 * 预销售许可相关
 *
 */
public interface YxsxkWebService {

    /**
     * 初始化预销售许可
     *
     * @param model
     * @param xkid  许可ID
     * @param xmid  项目id
     * @param lpbid  楼盘表ID
     * @param lx
     */
    void initYxsxkCzxx(Model model, String xkid, String xmid, String lpbid, String lx);

    /**
     * 楼幢其他信息相关的公共属性
     *
     * @param model
     * @param ljzList
     */
    void yxsxkQtxx(Model model, List<FcjyXjspfLjz> ljzList );

    /**
     * 检查楼幢是否被占用
     *
     * @param xmid
     * @param ljzids
     * @return
     */
    List<String> checkLjz(String xmid, String ljzids);

    /**
     * 检查楼幢下是否有户信息
     *
     * @param ljzids
     * @return
     */
    List<String> checkLjzHasHxx(String ljzids);

    /**
     * 校验户信息
     *
     * @param xkids
     * @param xmid
     * @param params
     * @return
     */
    List<String> checkHxx(List<String> xkids, String xmid, Map params);

    /**
     * 检查楼幢所属项目是否与本次申请的项目一致
     *
     * @param ljzids
     * @param xmid
     * @return
     */
    String checkLjzXm(String ljzids, String xmid);

    /**
     * 楼幢选择
     *
     * @param lpbid
     * @param xmid
     * @param ljzids
     * @param xkid
     * @return
     */
    public String selectLjz(String lpbid, String xmid, String ljzids, String xkid);

    /**
     * 查询预销售许可
     *
     * @param model
     * @param xmid  项目id
     * @param lpbid  楼盘表ID
     * @param lx
     */
    void initgetYxsxk(Model model, String xmid, String lpbid, String lx);

    /**
     * 判断选中的楼幢是否属于相同的项目
     *
     * @param ljzids
     * @return
     */
    String checkLjzsHaveSameXmid(String ljzids);

    /**
     * 清空楼幢、户与项目关联信息
     * @param ljzids
     * @param params
     */
    void clearLjzHXmGl(String ljzids, Map params);

    /**
     * 根据楼幢清空楼幢、户与项目关联信息
     *
     * @param ljzid
     * @param params
     */
    void clearLjzHXmGlByLjz(String ljzid, String params);

    /**
     * 根据ljzid申请
     *
     * @param ljzids
     * @param lpbids
     * @param xmid
     * @return
     */
    String applyYzxByljzid(String[] ljzids,String[] lpbids, String xmid);

    /**
     * 获取备注信息
     *
     * @param xkid
     * @return
     */
    String getBzInfo(String xkid);

    /**
     * 历史预销售许可查询
     *
     * @param model
     * @param xmid 项目id
     * @param lpbid 楼盘表id
     * @param lx
     */
    void initLsYxsxk(Model model, String xmid, String lpbid, String lx);

    /**
     * 根据项目id获取土地证状态
     * @param model
     * @param xmid
     */
    void getTdzzt(Model model, String xmid);

    /**
     * 删除许可与楼幢的数据关联
     * @param searString
     */
    void deleteDateByXkidAndLjz(String searString);

    /**
     * Takes a FcjyXjspfYxsxk, a list of FcjyXjspfLjz and the string ly, and returns a
     * FcjyXjspfYxsxk. The signature does not show whether the result is the same object passed in
     * or a new one, so callers should use the returned value. The method has no documentation in
     * this interface, so the meaning of ly and how the building list is applied come only from the
     * implementing class. Check that class before changing arguments or relying on any side effect
     * on yxsxk or ljzList.
     */
    FcjyXjspfYxsxk setKDYfxq(FcjyXjspfYxsxk yxsxk, List<FcjyXjspfLjz> ljzList, String ly);
}
