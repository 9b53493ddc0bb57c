/*
 * Declares save and update operations for one service. Every method except the two updatSqxxSwzt
 * overloads takes the caller's UserAndOrganize with the data. Five of them also take a pdf path
 * string, while saveLzsqApply takes a returnSlbh in that place.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.CqxxModel;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxYlqh;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ApplySaveModelService {

    String saveZhApply(List<SqxxModel> sqxxModels, UserAndOrganize userAndOrganize,String pdfpath);

    void updatSqxxSwzt(String sqid);

    /**
     * Overload of the sqid-only form that passes swzt explicitly. The signature of the
     * one-argument form does not show which value it uses.
     */
    void updatSqxxSwzt(String sqid,String swzt);

    String updatyeZhApply(List<SqxxModel> sqxxModels,UserAndOrganize userAndOrganize,String pdfpath);
    // 批量保存方法
    String savePlApply(List<SqxxModel> sqxxList, UserAndOrganize userAndOrganize, String pdfpath);

    /**
     * This is the only save here that takes a flat HashMap<String, String> of parameters instead
     * of entity lists, and it returns a raw Map.
     */
    Map saveTjApply(HashMap<String, String> paramsMap, UserAndOrganize userAndOrganize, String pdfPath);

    Map saveYlqhApply(List<GxYySqxxYlqh> ylqhList, UserAndOrganize userAndOrganize, String pdfpath);

    String saveLzsqApply(List<Sqxx> sqxxList, UserAndOrganize userAndOrganize, String returnSlbh);

    Map saveTyymPlApply(CqxxModel cqxxModel,UserAndOrganize userAndOrganize);
}
