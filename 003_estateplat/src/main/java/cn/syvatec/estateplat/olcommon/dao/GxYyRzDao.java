package cn.syvatec.estateplat.olcommon.dao;

import java.util.*;

public interface GxYyRzDao {

    String getTotalNumByMap(Map arg0);

}
