/*
 * Declares forty operations. Each takes rows of report data, and some also take a file or sheet
 * name, a parameter map or a flag. All but getDyxxTj return void, so results can only leave
 * through what implementations do. Three of them also receive the HttpServletResponse.
 */
package cn.syvatec.estateplat.olcommon.service.excel;

import cn.syvatec.estateplat.olcommon.entity.BatchDycxDataXc;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDqDycxExcel;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDycxExcel;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDyxxAndYgdyxxExcel;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintFinancialInstitutionRecordExcel;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintYwcxExcel;
import cn.syvatec.estateplat.olcommon.entity.excel.TjBjjdTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjDaxxTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjDydjxxcxCz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjJfxxTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjSqxxJfTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjSqxxTz;
import cn.syvatec.estateplat.olcommon.entity.ghxx.YjQueryGhxx;
import cn.syvatec.estateplat.olcommon.model.ApplyDelCountModel;
import cn.syvatec.estateplat.olcommon.model.ApplySisDetailModel;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public interface ExcelService {
    /**
     * Unlike the other list exports, this one takes the output file name from the caller.
     */
    void exportYwcxExcel(List<PrintYwcxExcel> printYwcxList, String fileName);

    void exportDycxExcel(List<PrintDycxExcel> printDycxList);

    void exportDqDycxExcel(List<PrintDqDycxExcel> printDqDycxList);

    void exportDyxxAndYgdyxx(List<PrintDyxxAndYgdyxxExcel> printDycxList);

    void exportXjxx(List<JSONObject> printDycxList);

    /**
     * Raw Map and HashMap types here and below leave keys and values unchecked at compile time.
     */
    void exportJfxx(List<Map> printDycxList);

    /**
     * exportTjDaxxTz and exportTjBjjdTz share this shape of rows plus the HTTP response.
     */
    void exportTjSqxxTz(List<TjSqxxTz> data, HttpServletResponse response);

    void exportTjDaxxTz(List<TjDaxxTz> data, HttpServletResponse response);

    void exportTjBjjdTz(List<TjBjjdTz> data, HttpServletResponse response);

    void exportFinancialInstitutionRecord(List<PrintFinancialInstitutionRecordExcel> printFinancialInstitutionRecordList);

    void exportDjdelcxExcel(List<ApplyDelCountModel> printDycxList);

    void exportApplstatisExcel(List<Map> data, HashMap params);

    /**
     * Takes a single Map instead of the row list of exportApplstatisExcel, with the same params
     * argument.
     */
    void exportApplstatisExcelStd(Map roomNumMap, HashMap params);

    void exportApplySisDetailExcel(List<ApplySisDetailModel> data, HashMap params);

    void exportApplySisDetailExcelStd(List<ApplySisDetailModel> data, HashMap params);

    /**
     * This is the only declared method with a return value, built from a list of account ids and
     * the two strings kssj and jssj.
     */
    Map getDyxxTj(List<String> bankaccountidList, String kssj, String jssj);

    void exportDyxxTj(List<Map> data, String flag);

    void exportJfxxTjExcel(List<TjJfxxTz> data);

    void exportTzbjysExcel(List<HashMap> data);

    void exportDydjxxcxTjExcel(List<TjDydjxxcxCz> dydjxxcxTjResultCz, Map map);

    void exportSqxxJftzExcel(List<TjSqxxJfTz> sqxxTzResultCz);

    void exportDycxtjxx(List<JSONObject> dycxtjTzResultCz);

    void exportBankPushInfo(JSONObject bodyInfo);

    void exportGrdyqdjTjExcel(List<Map> datas, Map map);

    void exportBankdjfxxcxTj(List<Map> dataList, Map map);

    void exportPostLoanTjExcel(List<Map> dataList, Map map);

    /**
     * isPjl is a boxed Boolean, so null is a legal argument. exportJfglJfxx declares the same
     * three parameters.
     */
    void exportYjjfxx(Map yjfxxForFile, Map map, Boolean isPjl);

    void exportXcExcelMortgageQuery(List<BatchDycxDataXc> dataList);

    void exportXcExcelPldy(List<BatchDycxDataXc> dataList);

    void exportShbjTjExcel(List<Map> datas);

	void exportCqxxQueryExcel(List<ResponseCqzxxFyDataDetailEntity> cqxxList);

	/**
	 * Here the flag is a primitive boolean, so callers cannot pass null.
	 */
	void exportDycxNtdsExcel(List<Map> datas, HashMap map, boolean isLfys);

	void exportWdsqNmgExcel(List<Map> datas, HashMap map, boolean b);

	void exportDdxxQueryExcel(List<Map> dataList);

	void exportGhxxCxExcel(List<Map> dataList);

	void exportTjtjxxExcel(List<HashMap> dataList);

	void exportDqGhxxCxExcel(List<Map> ghxx, String bdcdyh);

	/**
	 * The caller supplies the sheet name.
	 */
	void exportCzGhxxQueryExcel(List<YjQueryGhxx> ghxxList,String sheetName);

	void exportExcelBankApply(HashMap hashMap);

	void exportJfglJfxx(Map yjfxxForFile, Map map, Boolean isPjl);
}
