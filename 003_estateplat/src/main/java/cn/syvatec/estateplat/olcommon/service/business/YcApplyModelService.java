/*
 * Declares one operation that takes an SqxxModel and answers a loosely typed HashMap.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import java.util.HashMap;

/**
 * 由实现类的方法整理出的接口
 */
public interface YcApplyModelService {

    HashMap deleteAndsaveSqxx(SqxxModel sqxxModel);
}
