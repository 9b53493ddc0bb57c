package cn.syvatec.estateplat.reconstruction.olcommon.dao;


public interface ApointQueryDao {

}
