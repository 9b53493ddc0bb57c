/*
 * Declares the operations on Fjxm and Fjxx records and on GxYyFjxxZxgl rows, keyed by sqid, slbh,
 * xmid, fjid or a parameter map. Besides reads and writes, it parses uploaded files: three methods
 * take a MultipartFile and answer a Map. It also reads a spreadsheet cell through POI. Several
 * names are overloaded by parameter type, so which one runs is settled at compile time by the
 * argument's declared type.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.FjxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjxxZxgl;
import cn.syvatec.estateplat.register.common.model.FjModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.springframework.web.multipart.MultipartFile;

/**
 * The service that FjServiceImpl implements (its methods as the implementation has them).
 */
public interface FjService {

    void saveFjxm(Fjxm fjxm);

    void updateFjxxByFjid(Fjxx fjxx);

    void updateFjxxWscByFjid(String fjid);

    void updateFjxxBySqid(Fjxx fjxx);

    void saveFjxx(Fjxx fjxx, String slbh);

    void saveGxYyFjxx(Fjxx fjxx);

    void saveGxYyFjxxZxgl(GxYyFjxxZxgl fjxxZxgl);

    void saveThirdFjxx(Fjxx fjxx, String slbh);

    String getCurrenyFtpUrl(String slbh, String bytestr, String fjmc);

    String getFourRandomNum();

    void deleteFj(String sqid);

    void deleteFjxxZxglById(String id);

    void deleteFjXm(String xmid);

    void deleteOnlyFjXm(String xmid);

    void deleteFjxx(String fjid);

    void deleteGxYyFjxxBySqid(Map fjxxMap);

    void deleteGxYyFjxxBySlbh(Map fjxxMap);

    void deleteFjxmNotFjxxBySqid(Map fjxmMap);

    List<Fjxm> getFjxmBySqid(String sqid, String fjlx);

    /**
     * An overload of the method above with a getHis flag added.
     */
    List<Fjxm> getFjxmBySqid(String sqid, String fjlx, boolean getHis);

    List<Fjxm> getFjxmBySqidAndFjlxmc(String sqid, String fjlxmc);

    List<Fjxm> getFjxmBySlbh(String slbh);

    void updateFjxmByMap(Map hashMap);

    List<Fjxx> getFjxxByXmid(String xmid);

    List<Fjxx> getGxYyFjxxJsswFcjyBySlbh(Map cxMap);

    Fjxm getFjxmByXmid(String xmid);

    Fjxx getFjxxByFjid(String fjid);

    List<GxYyFjxxZxgl> selectGxYyFjxxZxglByNewsId(String id);

    List<GxYyFjxxZxgl> selectGxYyFjxxZxglByMap(Map map);

    GxYyFjxxZxgl selectGxYyFjxxZxglById(String id);

    Fjxm getFjxmByFjid(String fjid);

    List<String> getClmcs(String sqid);

    /**
     * Overloaded with getFjxxByMap(Map). An argument declared as HashMap binds here, and one
     * declared only as Map binds to the other, even when it holds a HashMap.
     */
    List<Fjxx> getFjxxByMap(HashMap hashMap);

    /**
     * Overloads getFjxmBySlbh(String) by parameter type, so a bare null argument is ambiguous
     * between the two and needs a cast.
     */
    List<Fjxm> getFjxmBySlbh(HashMap hashMap);

    List<Fjxm> getFjxmPdfBySlbh(HashMap hashMap);

    List<Fjxx> getFjxxBySqidAndFjlx(String sqid, String fjlx);

    List<Fjxx> getFjxxBySlbhAndFjlx(String sqid, String fjlx);

    List<Fjxx> getFjxxByMap(Map map);

    void updateFjxmBySqid(String sqid, String slbh);

    List<Fjxm> getFjxmBySlbhAndFjlx(String slbh, String fjlx);

    List<Fjxm> getFjxmBySlbhFjlxMap(Map map);

    List<FjxModel> getFjListBySlbh(Map map);

    List<FjxModel> getFjListBySlbhFdx(Map map);

    List<Map> querySqxxByMap(Map<String, String> paramsMap);

    List<Fj> getFjxxBySlbhAndQsrwid(Map params);

    void updateFjxxSqidBySqid(String sqid, String slbh);

    List<Map> queryFjYqxxList(HashMap params);

    List<Map> queryFjYqFromFjxxList(HashMap params);

    List<Fjxm> getFjlxBySlbh(String slbh);

    /**
     * Takes an uploaded file and answers a Map, like getXjcxInfo and getFcxxInfo.
     */
    Map getZjgcdyInfo(MultipartFile files);

    Map getXjcxInfo(MultipartFile files);

    void insertSelective(Fjxx fjxx);

    List<FjXmModule> getOrgFj(HashMap map);

    Map updateFjData(String fjmc, String fjid);

    /**
     * Turns one POI XSSFCell into a String.
     */
    String getCellValue(XSSFCell xssfCell);

    void deleteByxmid(String xmid);

    List<FjModel> getFjInfoBySlbh(String slbh);

    Map getFcxxInfo(MultipartFile files);

    List<Fjxm> getZxppFjxmBySlbh(String slbh);

    void updateFjxxYsxBySqid(String sqid);

    List<Fjxm> getDjFjxmBySlbh(String slbh);

    void saveFjxmByKong(Fjxm fjxm);

}
