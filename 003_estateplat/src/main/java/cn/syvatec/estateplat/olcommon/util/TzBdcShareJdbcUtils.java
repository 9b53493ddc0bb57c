package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class TzBdcShareJdbcUtils implements Serializable {

}
