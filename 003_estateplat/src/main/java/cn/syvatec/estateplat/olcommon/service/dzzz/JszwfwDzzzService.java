/*
 * Declares two operations: one builds a raw Map from DzzzxxCxEntity entries plus a xmid, the other
 * returns a String from ids and qlr fields.
 */
package cn.syvatec.estateplat.olcommon.service.dzzz;

import cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx.DzzzxxCxEntity;

import java.util.List;
import java.util.Map;

public interface JszwfwDzzzService {

    Map geJszwfwDzzzFjxx(List<DzzzxxCxEntity> dzzzxxCxEntityList,String xmid);

    String saveFjxx(String jszwfwXmid, String xmid, String zzbs, String qlrmc, String qlrid);
}
