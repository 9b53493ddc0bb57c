package cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2;


public interface GxYySqxxZjxxDao {

}
