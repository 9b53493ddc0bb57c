/*
 * Operations mostly keyed by xkid, kfxmid, ljzid or xmid strings; most return nothing, while
 * checkLjz returns a List of strings, initFileFolder an Integer, and qxglYsxk and bgxssjss a
 * String.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import java.util.List;

public interface YsxxkGlService {
    void deleteYsxxk(String xkzhm);

    void selectXm(String kfxmid, String xkid);

    void selectLjz(String ljzid, String kfxmid, String xkid);

    List<String> checkLjz(String ljzid, String kfxmid);

    void changeYxsSj(String xkid);

    String qxglYsxk(String xkid, String xmid);

    void refreshYsxkxx(String kfxmid);

    void setXmidToLjzAndH(String xmid);

    void changeFcjyXjspfYxsxkXkmjYzx(String xkid, String xkzt);

    Integer initFileFolder(String id);

    String bgxssjss(String xkid);

    void clearLjzHXmGl(String xmid);
}
