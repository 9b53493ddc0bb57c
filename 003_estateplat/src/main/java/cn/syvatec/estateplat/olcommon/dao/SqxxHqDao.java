/*
 * Reads and writes SqxxHq records, many of them keyed by slbh. It offers single and batch inserts,
 * several updates that each touch a named field, deletion by slbh, filtered selects, and three
 * counts that differ by name only in Hq, DlrHq and JhrHq.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import java.util.*;

public interface SqxxHqDao {

    int updateSqxxHq(SqxxHq arg0);

    List<SqxxHq> querySqxxHqByMap(Map arg0);

    int deleteBySlbh(String arg0);

    int insertSqxxHq(SqxxHq arg0);

    SqxxHq selectSqxxHq(Map<String,String> arg0);

    List<Map> getSqxxHqList(HashMap<String,String> arg0);

    /**
     * Returns void, so the caller learns nothing about how many rows changed; the same holds for
     * updatSmsSendStatusFaill.
     */
    void updatSmsSendStatus(HashMap<String,String> arg0);

    List<SqxxHq> selectApplyHqData(Map arg0);

    List<SqxxHq> selectApplyQzData(Map arg0);

    List<SqxxHq> selectApplyBjztData(Map arg0);

    List<Map> getApplyHqBySlbh(Map arg0);

    void updatSmsSendStatusFaill(HashMap<String,String> arg0);

    /**
     * Takes the whole list in one call; an empty list passes straight to the implementation with
     * no check here.
     */
    int saveSqxxHqBatch(List<SqxxHq> arg0);

    List<SqxxHq> selectSqxxHqSfrzIsNull(String arg0);

    int updateSqxxHqSfrz(String arg0);

    int updateSqxxHqSfqz(SqxxHq arg0);

    int updateSqxxHqSfqzDhy(SqxxHq arg0);

    int updateSqxxHqSfqzWrz(SqxxHq arg0);

    int selectApplyHqCount(Map arg0);

    int selectApplyDlrHqCount(Map arg0);

    int selectApplyJhrHqCount(Map arg0);

    List<SqxxHq> selectApplyDbDataForHarbin(Map arg0);

    int updateSqxxHqSfcksfqd(SqxxHq arg0);

    List<Map> selectApplyQzBySlbh(Map arg0);

    List<Map> getApplyHqRzBySlbh(Map arg0);

}
