package cn.syvatec.estateplat.olcommon.service.swxt.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouse;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseYxwjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs.ResquestZlfRwjsHouse;
import cn.syvatec.estateplat.olcommon.service.query.impl.QueryJsswFcjyClfrwjsServiceImpl;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

/**
 * The Jiangsu tax system's (江苏税务) requests of a transfer's tax assessment (任务接收), built from an application: the
 * houses of a new-house (增量房) or second-hand (存量房) transfer and their attachments. They are built as
 * {@link QueryJsswFcjyClfrwjsServiceImpl} builds its own, which this hands on to.
 */
@Service
public class JsSwxtServiceImpl {

    @Autowired
    QueryJsswFcjyClfrwjsServiceImpl queryJsswFcjyClfrwjsService;

    public List<ResquestZlfRwjsHouse> convertResquestZlfRwjsHouseList(String slbh, Sqxx zySqxx, Sqlx sqlx, String zlfclfbz) {
        return queryJsswFcjyClfrwjsService.convertResquestZlfRwjsHouseList(slbh, zySqxx, sqlx, zlfclfbz);
    }

    public List<ResquestClfRwjsHouse> convertResquestClfRwjsHouseList(String slbh, Sqxx zySqxx, Sqlx sqlx, String zlfclfbz) {
        return queryJsswFcjyClfrwjsService.convertResquestClfRwjsHouseList(slbh, zySqxx, sqlx, zlfclfbz);
    }

    /** The attachments merged into one file each (fjfs 1). */
    public List<ResquestClfRwjsHouseYxwjxx> convertRwjsHouseYxwjxxList(String slbh, String tableDz, String zlfclfbz) {
        return queryJsswFcjyClfrwjsService.convertRwjsHouseYxwjxxList(slbh, tableDz, zlfclfbz);
    }

    /** The attachments one file each (fjfs 2 or blank). */
    public List<ResquestClfRwjsHouseYxwjxx> convertResquestClfRwjsHouseYxwjxxList(String slbh, String tableDz, String zlfclfbz) {
        return queryJsswFcjyClfrwjsService.convertResquestClfRwjsHouseYxwjxxList(slbh, tableDz, zlfclfbz);
    }
}
