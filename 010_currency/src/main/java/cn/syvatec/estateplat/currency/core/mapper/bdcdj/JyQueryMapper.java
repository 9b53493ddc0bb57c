package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.model.jy.std.yz.BdcCf;
import cn.syvatec.estateplat.currency.core.model.jy.std.yz.BdcDy;
import cn.syvatec.estateplat.currency.core.model.jy.std.yz.GdCf;
import cn.syvatec.estateplat.currency.core.model.jy.std.yz.GdDy;
import cn.syvatec.estateplat.currency.core.model.jy.std.zscx.Qlr;
import cn.syvatec.estateplat.currency.core.model.jy.std.zscx.ZscxData;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The certificate query and check of the transaction exchange (证书查询, 验证): the register's house rights and the old
 * (过渡) ones, their holders and restrictions; statements in mapper/currency/JyQueryMapper.xml.
 */
@Repository
public interface JyQueryMapper {

    List<ZscxData> getBdcFdcq(Map map);

    List<Qlr> getBdcQlr(String proid);

    List<BdcCf> getBdcCf(String qlid);

    List<BdcDy> getBdcDy(String qlid);

    List<ZscxData> getGdFwsyq(Map map);

    List<ZscxData> getGdfw(String qlid);

    List<Qlr> getGdQlr(String qlid);

    List<GdCf> getGdCf(Map map);

    List<GdDy> getGdDy(Map map);
}
