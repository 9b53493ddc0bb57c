package cn.syvatec.estateplat.olcommon.dao;

import java.util.*;

public interface GxYyRzDao {

    Integer getTotalNumByMap(Map arg0);

}
