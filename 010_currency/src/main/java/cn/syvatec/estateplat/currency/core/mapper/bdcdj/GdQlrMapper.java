package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxQlr;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The holders of the archived (过渡) rights (gd_qlr), statements in mapper/currency/GdQlrMapper.xml.
 */
@Repository
public interface GdQlrMapper {

    List<GdQlr> queryGdQlrList(Map map);

    List<YgxxQlr> queryYgxxQlrByProid(String proid);

    List<String> queryGdQlidList(Map map);
}
