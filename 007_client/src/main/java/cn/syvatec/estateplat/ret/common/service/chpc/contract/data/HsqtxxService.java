package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

/**
 * Other facts of a house: the permits it is sold under.
 */
public interface HsqtxxService {

    /** The pre-sale permit (预售许可) of the house. */
    String getXkidByhid(String hid);

    /** The sale permit (现售许可) of the house. */
    String getXsXkidByhid(String hid);
}
