package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import java.util.List;
import java.util.Map;

public interface ApointQueryDao {

    /** The appointments of the applications (受理编号), with their registration centre's address (djzxdz). */
    List<Map> queryYyxxBySlbhs(List<String> slbhs);
}
