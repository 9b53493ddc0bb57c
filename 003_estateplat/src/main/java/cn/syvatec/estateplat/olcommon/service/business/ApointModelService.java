/*
 * Declares thirty-two operations. Several take a GxyyYyxx, while many take raw Map or HashMap
 * arguments whose expected keys these signatures do not fix.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.GxYyYyxxTxr;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.GxyyYysd;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.collections.map.LinkedMap;

/**
 * 由实现类的方法整理出的接口
 */
public interface ApointModelService {

    /**
     * check is a primitive boolean, so a caller must pass a value. The token is a plain string, as
     * in checkYyxx and checkYyxxAndYzm.
     */
    HashMap saveGxyyYyxx(GxyyYyxx gxyyYyxx, String token, boolean check);

    Integer getApointPersonNum(GxyyYyxx gxyyYyxx);

    String cancelGxyyYyxx(Map yyh);

    String checkYyxx(GxyyYyxx gxyyYyxx, String token);

    /**
     * The only method here that takes an HttpServletRequest, so it can be called only where such a
     * request object is at hand.
     */
    String checkYyxxAndYzm(HashMap hashMap, String token, HttpServletRequest request);

    GxyyJjr getGxyyJjr(Date yysj);

    String getSqlxMc(String sqlxdm);

    List<Map> getSyGxyyYyxx();

    void updateGxYyYyxx(GxyyYyxx gxyyYyxx);

    void updateGxYyYyxxYyh(Map map);

    List<String> getYyDate(String daynum);

    String checkYySdByDate(HashMap hashMap);

    List<GxyyYysd> getYysd(HashMap hashMap);

    String checkYysd(HashMap hashMap);

    String checkYysdBySqlx(Map map);

    List<HashMap> queryYyxxByPage(HashMap hashMap);

    void sendYyMsg(String yyh,String phone,String yyModel);

    List<HashMap> queryYyxxByslbh(Map map);

    String getDjzxdmByShorgid(String orgid);

    /**
     * Returns a commons-collections LinkedMap, which keeps insertion order, rather than a plain
     * HashMap.
     */
    LinkedMap manageYyxx(HashMap hashMap);

    Map getJyyysj(String slbh);

    void cashYy(String yyh);

    List<GxyyYyxx> noticeYyxx(Map map);

    List<HashMap> selectGqYyxx(Map map);

    Map getYysdBySqlx(Map map);

    Map getYysdForAdmin(Map map);

    void examineYyxx(GxyyYyxx yyxx);

    List<GxyyYyxx> getYyxxByZjh(GxyyYyxx gxyyYyxx);

    List<Map> checkSfyyBySlbh(ArrayList<String> list);

    List<Map> queryIsYyWithDjzxBySlbh(ArrayList<String> list);

    Map getPddhCount ();

    HashMap saveGxYyYyxxTxr(GxYyYyxxTxr yyxxTxr);
}
