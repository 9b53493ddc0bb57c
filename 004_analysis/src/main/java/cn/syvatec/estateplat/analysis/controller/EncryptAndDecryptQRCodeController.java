/*
 * Decrypts QR code content with DESUtils and a fixed key, then splits the plain text on "$" into
 * positional fields: operator, query time, owners with their ID numbers, floor area, house count
 * and proof type. Fields are read only as far as the text reaches. The result map carries
 * success=false when decryption fails, and otherwise the parsed fields with success=true.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.utils.DESUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/encryptAndDecryptQRCode")
public class EncryptAndDecryptQRCodeController extends BaseController {
    private Logger logger = Logger.getLogger(getClass());
    /**
     * The constant key that is passed to DESUtils.decrypt for every request.
     */
    private static final String CRYPT_KEY = "CRYPT_KEY_PLACEHOLDER";

    /**
     * 解密二维码内容，按"$"分隔解析各字段
     * @param ps
     * @return
     */
    @RequestMapping(value = "/decrypt",method = RequestMethod.POST)
    @ResponseBody
    public Object decryptQRCode(@RequestBody Map<String, Object> ps) {
        // A missing "content" entry becomes the empty string, which is then handed to the decrypt
        // call.
        String content = ps.get("content") != null ? ps.get("content").toString() : "";
        Map<String, Object> rowData = new HashMap();
        try {
            // All whitespace is removed first, so line breaks added by scanners or clients do not
            // break decryption. Any decrypt exception ends the request with only success=false.
            content = DESUtils.decrypt(StringUtils.deleteWhitespace(content), CRYPT_KEY);
        } catch (Exception e) {
            logger.error("Exception："+e);
            rowData.put("success", false);
            return rowData;
        }
        // "$" is escaped because split takes a regex. Field 0 is CZR, 1 is CXSJ, 2 is the owners,
        // 3 is JZMJ, 4 is FWTS and 5 is CDZMLX.
        String [] rowDatas = content.split("\\$");
        List<Map<String, Object>> rows=new ArrayList<Map<String, Object>>();
        if (rowDatas.length > 0) {
            rowData.put("CZR", rowDatas[0]);
            rows.add(rowData);
        }
        if (rowDatas.length > 1) {
            // Field 1 must be epoch milliseconds. A non-numeric value makes Long.parseLong throw
            // outside the try block.
            rowData.put("CXSJ", new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒").format(new Date(Long.parseLong(rowDatas[1]))));
        }
        if (rowDatas.length > 2) {
            // Owners are separated by "@" and each is "name,idNumber". A missing part becomes "/".
            // For example, "A,1@B" gives QLR ["A","B"] and QLRZJH ["1","/"], so the two arrays
            // stay aligned by index.
            String [] qlrxxs = rowDatas[2].split("@");
            String qlr = "",qlrzjh = "";
            String[] qlrInfo = null;
            for(int i=0; i<qlrxxs.length; i++){
                qlrInfo = qlrxxs[i].split(",");
                if(i>0){
                    qlr+=",";
                    qlrzjh+=",";
                }
                if(qlrInfo.length > 0){
                    qlr+=qlrInfo[0];
                }else{
                    qlr+="/";
                }

                if(qlrInfo.length > 1){
                    qlrzjh+=qlrInfo[1];
                }else{
                    qlrzjh+="/";
                }
            }
            // An empty field 2 splits to one empty entry: qlrzjh gets "/" in the loop, and qlr
            // ends up empty, so it is set to "/" here.
            if(qlrzjh.length() == 0){
                qlrzjh = "/";
            }
            if(qlr.length() == 0){
                qlr = "/";
            }

            rowData.put("QLR", qlr.split(","));
            rowData.put("QLRZJH", qlrzjh.split(","));
        }
        if (rowDatas.length > 3) {
            rowData.put("JZMJ", rowDatas[3]);
        }
        if (rowDatas.length > 4) {
            rowData.put("FWTS", rowDatas[4]);
        }
        if (rowDatas.length > 5) {
            rowData.put("CDZMLX", rowDatas[5]);
        }
        rowData.put("success", true);
        return rowData;
    }
}
