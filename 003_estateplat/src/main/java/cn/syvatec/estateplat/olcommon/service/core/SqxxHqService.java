/*
 * Declares reads, updates and counts of SqxxHq rows, most keyed by slbh or by untyped maps, plus
 * methods that send or reject and return a String. Some parameters are typed HashMap, so callers
 * must pass that class and not just any Map.
 */
package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service that SqxxHqServiceImpl implements (its methods as the implementation has them).
 */
public interface SqxxHqService {

    void deleteBySlbh(String slbh);

    void insertSqxxHq(SqxxHq hq);

    SqxxHq selectSqxxHq(Map<String, String> map);

    List<Map> getSqxxHqList(HashMap<String, String> map);

    void updatSmsSendStatus(HashMap<String, String> smsMap);

    void updateSqxxHq(SqxxHq hq);

    void updateSqxxHqSfrz(SqxxHq hq);

    List<SqxxHq> selectApplyHqData(Map qlrMap);

    List<SqxxHq> selectApplyQzData(Map qlrMap);

    List<SqxxHq> selectApplyBjztData(Map qlrMap);

    List<Map> getApplyHqBySlbh(Map map);

    String sendSqxxHqSmx(Map map);

    String rejectSqxx(Map<String, String> map);

    void updatSmsSendStatusFaill(HashMap<String, String> smsMap);

    void saveSqxxHqBatch(List<SqxxHq> hqList);

    List<SqxxHq> selectSqxxHqSfrzIsNull(String slbh);

    /**
     * Overloads updateSqxxHqSfrz(SqxxHq). The compiler picks the overload from the argument's
     * static type: a String selects this slbh form and an SqxxHq selects the entity form.
     */
    void updateSqxxHqSfrz(String slbh);

    void updateSlztByHqzt(String slbh);

    List<SqxxHq> querySqxxHqByMap(Map map);

    void updateSqxxHqSfqz(SqxxHq sqxxHq);

    void updateSqxxHqSfqzDhy(SqxxHq sqxxHq);

    void updateSqxxHqSfqzWrz(SqxxHq sqxxHq);

    int selectApplyHqCount(Map qlrMap);

    int selectApplyDlrHqCount(Map dlrMap);

    int selectApplyJhrHqCount(Map jhrMap);

    List<SqxxHq> selectApplyDbDataForHarbin(Map map);

    void updateSqxxHqSfcksfqd(SqxxHq sqxxHq);

    List<Map> selectApplyQzBySlbh(Map qlrMap);

    List<Map> getApplyHqRzBySlbh(Map qlrMap);

}
