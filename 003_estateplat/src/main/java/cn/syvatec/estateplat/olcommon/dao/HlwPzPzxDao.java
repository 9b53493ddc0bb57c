package cn.syvatec.estateplat.olcommon.dao;

import java.util.*;

public interface HlwPzPzxDao {

    String getHlwPzPzxByPzxKey(Map arg0);

}
