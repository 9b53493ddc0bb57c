/*
 * Bank-side registration contract covering the life of a bank business record: saving registration
 * data from the personal-loan, batch and maximum-amount VOs, checking a case before registration,
 * reading entry data back, listing and paging records, and deleting all data for one ywxxid. It
 * also supplies lookups that turn display names into codes, and an Excel import whose verification
 * step takes the same three string lists. It also reads holder and obligor lists. Most parameters
 * are untyped Maps and most results are Object, so the keys and result shapes are set only by the
 * implementation and its callers.
 */
package cn.syvatec.estateplat.bank.service.bank;

import cn.syvatec.estateplat.bank.model.GxYhCqxxVO;
import cn.syvatec.estateplat.bank.model.GxYhDyxxVO;
import cn.syvatec.estateplat.bank.model.GxYhPldyxxVO;
import cn.syvatec.estateplat.bank.model.GxYhZhdxxVO;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Pageable;

/**
 * 银行登记服务
 */
public interface BankRegisterService {
    //保存个贷登记信息
    Object saveRegisterInfo(GxYhDyxxVO gxYhDyxxVO);
    //保存批量登记信息
    Object saveRegisterInfoPldy(GxYhPldyxxVO gxYhPldyxxVO);
    //保存最高额登记信息
    Object saveRegisterInfoZhd(GxYhZhdxxVO gxYhPldyxxVO);
    //一般件抵押登记检查
    Object examineDyazxRegisiter(Map paramMap);
    //获取登记信息
    Object getLrxx(Map paramMap);
    //获取登记信息（扬州特殊处理）
    Object getLrxxYangzhou(Map paramMap);
    //获取银行业务列表 table
    List<Map> getYwxx(Map map);
    /**
     * 保存商品房贷款登记的流程 table,node title
     */
    Object getWorkSpaceAndNodes(Map paramMap);
    //获取流水号
    String getYwxxLsh();
    //根据ywxxid删除数据
    void deleteAllDataById(String ywxxid);
    //导入excel
    public String impExcel2Data(List<String> list, List<String> list1, List<String> list2) throws Exception;
    //验证excelTableXh
    public String verifyImpExcel(List<String> list, List<String> list1, List<String> list2) throws Exception;
    //根据证件类型名称 获取证件类型代码
    String getZjzlDmByMC(String mc);
    //获取银行-业务类型代码
    List<Map<String, String>> getGxYhZdYwlx(Map paramsMap);
    //获取银行-贷款方式列表
    List<Map<String, String>> getGxYhZdDyfs(Map paramsMap);
    //获取注销银行业务类型
    List<Map<String, String>> getGxYhZdZxYwlx(Map paramsMap);
    /**
     * 根据银行证号，权利人名称获取银行业务信息
     *
     * @param paramsMap (qlrmc & qzbh)
     * @return
     */
    List<GxYhYwxx> getYwxxByQlrAndCqzh(Map paramsMap);
    /**
     * 银行业务类型-登记
     *
     * @param mc
     * @return
     */
    String getYwlxDmByMC(String mc);
    //查询业务信息 table
    Map queryYwxx(Pageable pageabl, String ywbh, String ywzt,String qlrmc,String djzxh, String ywlx,
                  String danweing, String qsrq,String zzrq,String xmlx,String dkfsdm,String djyy,String ptbh,String ywlsh);
    //获取登记状态  select
    List getDjzt();
    //获取银行业务类型
    List<Map> getYwlx();
    //保存质押信息
    String saveZyxx(GxYhCqxxVO yhCqxxVO);
    //保存预告信息
    String saveYgxx(GxYhCqxxVO yhCqxxVO);
    //根据银行id和业务id从集控系统获取接口信息
    Object getJkrxx(Map paramMap);
    //银行从交易下载成功后的权利人信息
    List<Map<String, String>> getQlrxxList(Map paramMap);
    //银行从交易下载成功后的义务人信息
    List<Map<String, String>> getYwrxxList(Map paramMap);
    //获取银行从交易中下载的质押权人义务人列表
    List<Map<String, String>> getZyYwrxxList(Map paramMap);
    //获取证件类型
    List<Map<String, String>> getZjlx();
    //保存受理信息
    Object saveSpxx(Map paramMap);
    //校验并更新订单状态
    String checkAndUpdateShyj(String ywid, String sfdc, String shyj, String slyj);
    //保存批量登记信息(质权)
    Object saveRegisterInfoPldyzx(GxYhPldyxxVO gxYhPldyxxVO);

    /**
     * Takes no arguments and returns one String, like getYwxxLsh. How that value is produced or
     * looked up is left to the implementation.
     */
    String getYjdh();
}
