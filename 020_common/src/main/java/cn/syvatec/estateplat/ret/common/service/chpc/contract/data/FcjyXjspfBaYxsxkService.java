/*
 * Reads, a save and a delete for FcjyXjspfBaYxsxk records by xkid, hid or yxsxkid, plus
 * initYxsxkbgxx, which takes a Spring Model and returns nothing.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import java.util.Map;
import java.util.List;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaYxsxk;

import org.springframework.ui.Model;

public interface FcjyXjspfBaYxsxkService {


    FcjyXjspfBaYxsxk getFcjyXjspfBaYxsxkByXkid(String yxsxkid, String htid);

    String saveFcjyXjspfBaYxsxk(FcjyXjspfBaYxsxk xssl);

    void initYxsxkbgxx(Model model, String yxsxkid);

    FcjyXjspfBaYxsxk getFcjyXjspfBaYxsxkByHid(String hid);

    void deleteFcjyBayxsxk(String xkid);

    // called by 007_client
    FcjyXjspfBaYxsxk getFcjyXjspfBaYxsxkByXkidAndSxh(String xkid, String lcdl, String sxh);
    /**
     * Returns a boxed Integer rather than int, so unboxing it in arithmetic throws if the result
     * is null.
     */
    Integer getMaxSxhByXkidAndLjzid(String xkid, String ljzid);
    List<Map> getSbjgByXkidAndLjzid(String xkid, String ljzid);
    /**
     * Takes raw Map rows, the same element type that getSbjgByXkidAndLjzid returns.
     */
    void insertLsHsSbjg(List<Map> sbjgList);
}
