package cn.biceng.service;

/** Stand-in for the biceng e-seal SDK (cn.biceng), which no open registry serves; the seal platform is not rebuilt: the seal of a user. */
public interface IBicengUserService {
    String getSealByMobile(String id, String sealplatUrl, boolean b, String s1, String s2);
}
