package cn.biceng.service.impl;

import cn.biceng.service.IBicengUserService;

/** Stand-in for the biceng e-seal SDK (cn.biceng), which no open registry serves; the seal platform is not rebuilt: asking for a seal fails (IllegalStateException), so the callers answer their failure code. */
public class BiengUserServiceImpl implements IBicengUserService {
    @Override
    public String getSealByMobile(String id, String sealplatUrl, boolean b, String s1, String s2) {
        throw new IllegalStateException("no biceng seal platform at " + sealplatUrl);
    }
}
