/*
 * Declares reads, writes and deletes of Qlr rows and of the QlrJtcy and QlrJhr rows tied to them,
 * keyed by sqid, slbh or qlrid. Single, list and batch variants sit side by side. Several queries
 * take an untyped Map, so the signature fixes no keys and caller and implementation must agree on
 * them.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.ResponseQlr;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJhr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import java.util.List;
import java.util.Map;

/**
 * The service that QlrServiceImpl implements (its methods as the implementation has them).
 */
public interface QlrService {

    List<Qlr> selectQlrList(Qlr queryQlr);

    List<Qlr> getQlrListBySqid(String sqid);

    void saveQlr(List<Qlr> qlrList);

    void saveSingleQlr(Qlr qlr);

    Qlr getQlrByQlrid(String qlrid);

    void updateQlr(Qlr qlr);

    void deleteQlrByQlrid(String qlrid);

    void deleteQlrBySqid(String sqid);

    void deleteYwrBySqid(String sqid, String qlrlx);

    void deleteQlrBySlbh(String slbh);

    List<Qlr> selectQlrBySqidTm(String sqid);

    List<Qlr> selectQlrBySqid(String sqid);

    void saveQlrJtgx(QlrJtcy qlrJtcy);

    void saveGxYyQlrJhrBatch(List<QlrJhr> qlrJhrList);

    List<QlrJhr> selectGxYyQlrJhr(Map map);

    void updateQlrShByPrimaryKey(Qlr qlr);

    void updateQlrGyfsByPrimaryKey(Qlr qlr);

    List<QlrJtcy> selectQlrJtgx(Map map);

    void saveQlrBatch(List<Qlr> qlrList);

    void saveQlrJtcyBatch(List<QlrJtcy> qlrJtcies);

    List<Qlr> selectQlrBySlbhGroupByQlrZjh(String slbh);

    List<Qlr> selectQlrBySlbh(Map map);

    /**
     * Works on a list the caller already holds rather than on a key. It returns a boxed Integer,
     * so the type allows null, and unboxing a null result into an int would throw.
     */
    Integer groupByQlrByQlrlx(List<Qlr> qlrList);

    void updateQlrDlrxx(Qlr qlr);

    List<Qlr> getQlrListBySqidNotTm(String sqid);

    /**
     * Returns one int for the whole list of qlrid values, not one value per id.
     */
    int selectQlrByQlridList(List<String> qlridList);

    List<Qlr> selectQlrxxBySqidTs(String sqid);

    List<ResponseQlr> queryQlrBySqid(String sqid);

    List<Qlr> selectQlrBySqidAndLx(String sqid, String qlrlx);

    /**
     * Removes by qlrid only the QlrJtcy side. removeQlrJhrByQlrId below does the same for QlrJhr
     * rows, so clearing both kinds for one qlrid takes both calls.
     */
    void removeQlrJtcyByQlrId(String qlrid);

    void removeQlrJhrByQlrId(String qlrid);

    List<Map> getSqxxHqQzQlrListBySlbh(String slbh);

    List<Map> getAllSqxxHqQzQlrListBySlbh(String slbh);

    List<Map> getSqxxHqQzQlrDlr(String slbh);

    List<Map> getSqxxHqQzQlrJhr(String slbh);

    List<Map> getSqxxHqQzQlrListBySqid(String sqid);

    List<Map> getSqxxQzQlrListBySqid(Map map);

    List<Map> getQlrGyfsBySlbh(String slbh);

    int updateQlrSfjbgfzg(Qlr qlr);

    int updateQlrmc(String sqid, String qlrmc);

    String updateQlrAndJtcyxx(Qlr qlr);

}
