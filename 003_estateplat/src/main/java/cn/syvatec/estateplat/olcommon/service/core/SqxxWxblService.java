/*
 * Declares reads, saves and updates of SqxxWxbl rows and two print methods that return Spring
 * ResponseEntity bodies of bytes. It also declares saving of qlrgyfe maps for one slbh.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.http.ResponseEntity;

/**
 * The service that SqxxWxblServiceImpl implements (its methods as the implementation has them).
 */
public interface SqxxWxblService {

    SqxxWxbl selectSqxxWxbl(SqxxWxbl sqxxWxbl);

    List<SqxxWxbl> querySqxxWxblByMap(Map sqxxWxbl);

    String insertSqxxWxbl(HashMap hashMap, HttpServletRequest request);

    void updateSqxxWxblSfrlrz(HashMap<String, String> hashMap);

    void saveSqxxWxblDmDa(SqxxWxbl sqxxWxbl);

    void saveSqxxWxbl(SqxxWxbl sqxxWxbl);

    void updateGxYySqxxWxbl(SqxxWxbl sqxxWxbl);

    ResponseEntity<byte[]> printSqxxWlbl(String sqlx, String slbh, String userGuid, String qlrlx, HttpServletResponse response, HttpServletRequest request);

    /**
     * Takes the same six arguments as printSqxxWlbl but in another order, with qlrlx first. The
     * four String arguments share one type, so a mixed-up order still compiles and silently passes
     * the wrong values.
     */
    ResponseEntity<byte[]> printSqxxWxblByNm(String qlrlx, String sqlx, String slbh, String userGuid, HttpServletResponse response, HttpServletRequest request);

    String selectSqxxWxblGyfs(SqxxWxbl sqxxWxbl);

    List<Map> selectSqxxWxblWhthTk(String slbh);

    void saveQlrgyfe(List<Map> qlrgyfe,String slbh);

}
