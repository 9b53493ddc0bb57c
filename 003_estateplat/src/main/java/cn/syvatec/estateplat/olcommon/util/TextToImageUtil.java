/*
 * Renders lines of text as black characters on white JPEG images of a fixed size and returns the
 * paths of the files it writes. createImage first wraps each input string into pieces no longer
 * than the number of characters that fit across the width, measured by the width of one CJK glyph.
 * It then cuts the wrapped lines into pages of every_line lines and writes one image per page.
 * When no folder is given, it builds one under the configured upload.path, or under the
 * catalina.home system property, and puts a per-call random prefix on the file names. main runs
 * one sample conversion.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;

import sun.font.FontDesignMetrics;

/**
 * @description: 将文本转换成图片并生成存储路径
 */
public class TextToImageUtil {
    /**
     * 示例：将一段文本生成图片
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        String content = "\u201c\u4e24\u56fd\u4ea4\u5175\uff0c\u4e0d\u65a9\u6765\u4f7f\u201d\u5728\u540e\u4e16\u6d41\u4f20\u4e0b\u6765\u7684\u4ea4\u6218\u89c4\u5219\u4e3b\u8981\u53ea\u6709\u201c\u4e24\u56fd\u4ea4\u5175\uff0c\u4e0d\u65a9\u6765\u4f7f\u201d\u3002\u6625\u79cb\u65f6\u671f\u8bf8\u4faf\u6d3e\u51fa\u7684\u5916\u4ea4\u4f7f\u8282\u662f\u4e0d\u53ef\u4fb5\u72af\u7684\u3002\u516c\u5143\u524d596\u5e74\u695a\u56fd\u6d3e\u51fa\u7533\u821f\u51fa\u4f7f\u9f50\u56fd\uff0c\u695a\u5e84\u738b\u7279\u610f\u5631\u5490\u4e0d\u8981\u4ece\u5b8b\u56fd\u7ecf\u8fc7\u3002\u5b8b\u56fd\u6267\u653f\u534e\u5143\u542c\u8bf4\u4e86\uff0c\u89c9\u5f97\u8fd9\u662f\u5bf9\u5b8b\u56fd\u7684\u83ab\u5927\u4fae\u8fb1\uff0c\u5c31\u8bbe\u4f0f\u51fb\u6740\u6b7b\u695a\u56fd\u4f7f\u8005\u3002\u695a\u5e84\u738b\u4e3a\u6b64\u201c\u6295\u8882\u800c\u8d77\u201d\uff0c\u51fa\u52a8\u5927\u519b\u5305\u56f4\u5b8b\u56fd\u56fd\u90fd\u6574\u65749\u4e2a\u6708\u3002\u5b8b\u56fd\u6d3e\u51fa\u4f7f\u8005\u5230\u664b\u56fd\u544a\u6025\uff0c\u664b\u56fd\u4e0a\u4e00\u5e74\u521a\u88ab\u695a\u519b\u6253\u8d25\uff0c\u4e0d\u6562\u5192\u4e0e\u695a\u56fd\u5168\u9762\u51b2\u7a81\u7684\u5371\u9669\uff0c\u53ea\u662f\u6d3e\u89e3\u626c\u4e3a\u4f7f\u8005\u529d\u5b8b\u56fd\u575a\u5b88\uff0c\u4e0d\u8981\u6295\u964d\u3002\u89e3\u626c\u7ecf\u8fc7\u90d1\u56fd\uff0c\u88ab\u90d1\u56fd\u6293\u8d77\u6765\u4ea4\u7ed9\u695a\u56fd\u3002\u695a\u5e84\u738b\u4eb2\u81ea\u63a5\u89c1\u89e3\u626c\uff0c\u4f01\u56fe\u4e70\u901a\u4ed6\uff0c\u8981\u4ed6\u5411\u5b8b\u519b\u558a\u8bdd\uff0c\u8bf4\u664b\u519b\u4e0d\u518d\u63d0\u4f9b\u6551\u63f4\uff0c\u65ad\u7edd\u5b8b\u519b\u7684\u5e0c\u671b\uff0c\u89e3\u626c\u4e0d\u540c\u610f\u3002\u7ecf\u695a\u5e84\u738b\u51e0\u6b21\u5a01\u903c\u5229\u8bf1\uff0c\u89e3\u626c\u624d\u7b54\u5e94\u4e0b\u6765\u3002\u53ef\u662f\u5f53\u89e3\u626c\u6765\u5230\u4e86\u671b\u57ce\u4e2d\u7684\u697c\u8f66\u4e0a\uff0c\u5c31\u5927\u58f0\u75be\u547c\uff0c\u8bf4\u664b\u56fd\u63f4\u519b\u4e0d\u65e5\u5c31\u5230\uff0c\u8bf7\u5b8b\u56fd\u65e0\u8bba\u5982\u4f55\u8981\u575a\u6301\u4e0b\u53bb\u3002\u695a\u5e84\u738b\u5927\u6012\uff0c\u89e3\u626c\u8bf4\uff1a\u201c\u6211\u7b54\u5e94\u4f60\u7684\u6761\u4ef6\u53ea\u662f\u4e3a\u4e86\u5b9e\u73b0\u4f7f\u547d\uff0c\u73b0\u5728\u4f7f\u547d\u5b9e\u73b0\u4e86\uff0c\u8bf7\u7acb\u523b\u5904\u6b7b\u6211\u3002\u201d\u695a\u5e84\u738b\u65e0\u8bdd\u53ef\u8bf4\uff0c\u53cd\u800c\u91ca\u653e\u4ed6\u56de\u664b\u56fd\u3002\u957f\u671f\u56f4\u56f0\u800c\u65e0\u6218\u679c\uff0c\u695a\u5e84\u738b\u6253\u7b97\u9000\u5175\uff0c\u53ef\u7533\u821f\u7684\u7236\u4eb2\u62e6\u5728\u8f66\u524d\uff0c\u8bf4\uff1a\u201c\u6211\u513f\u5b50\u4e0d\u60dc\u751f\u547d\u4ee5\u5b8c\u6210\u56fd\u738b\u7684\u4f7f\u547d\uff0c\u96be\u9053\u56fd\u738b\u8981\u98df\u8a00\u4e86\u5417\uff1f\u201d\u695a\u5e84\u738b\u65e0\u8a00\u4ee5\u5bf9\u3002\u7533\u821f\u7236\u4eb2\u5efa\u8bae\u5728\u5b8b\u56fd\u5efa\u9020\u4f4f\u623f\u3001\u8015\u79cd\u571f\u5730\uff0c\u8868\u793a\u8981\u957f\u671f\u5360\u9886\u5b8b\u56fd\uff0c\u5b8b\u56fd\u5c31\u4f1a\u8868\u793a\u5c48\u670d\u3002\u5b8b\u56fd\u89c1\u695a\u519b\u4e0d\u80af\u64a4\u9000\uff0c\u5c31\u6d3e\u534e\u5143\u4e3a\u4f7f\u8005\u6765\u8c08\u5224\u3002\u534e\u5143\u534a\u591c\u91cc\u6f5c\u5165\u695a\u519b\u5927\u8425\uff0c\u52ab\u6301\u4e86\u695a\u519b\u7edf\u5e05\u5b50\u53cd\uff0c\u8bf4\uff1a\u201c\u6211\u7684\u56fd\u541b\u8981\u6211\u4e3a\u4f7f\u8005\u6765\u8c08\u5224\uff0c\u73b0\u5728\u57ce\u5185\u786e\u5b9e\u5df2\u662f\u2018\u6613\u5b50\u800c\u98df\uff0c\u6790\u9ab8\u4ee5\u7228\u2019\uff0c\u4f46\u662f\u5982\u679c\u8ba2\u7acb\u57ce\u4e0b\u4e4b\u76df\u5219\u60c5\u613f\u4e3e\u56fd\u727a\u7272\u3002\u8d35\u519b\u9000\u5230\u4e09\u5341\u91cc\u5916\uff0c\u6211\u56fd\u552f\u547d\u662f\u542c\u3002\u201d\u5b50\u53cd\u5c31\u5728\u7761\u5e8a\u4e0a\u4fdd\u8bc1\u505a\u5230\u3002\u7b2c\u4e8c\u5929\u62a5\u544a\u4e86\u695a\u5e84\u738b\uff0c\u695a\u519b\u771f\u7684\u900030\u91cc\u5916\uff0c\u548c\u5b8b\u56fd\u505c\u6218\uff0c\u53cc\u65b9\u4fdd\u8bc1\u4e0d\u518d\u4e92\u76f8\u6b3a\u7792\uff0c\u534e\u5143\u4f5c\u4e3a\u8fd9\u9879\u548c\u7ea6\u7684\u4eba\u8d28\u5230\u695a\u56fd\u5c45\u4f4f\u3002\n\u540e\u4e16\u5c06\u8fd9\u4e00\u4ea4\u6218\u89c4\u5219\u79f0\u4e4b\u4e3a\u201c\u4e24\u56fd\u4ea4\u5175\uff0c\u4e0d\u65a9\u6765\u4f7f\u201d\u3002\u5386\u53f2\u4e0a\u6700\u8457\u540d\u7684\u6218\u65f6\u4e24\u56fd\u4f7f\u8282\u4ee5\u793c\u76f8\u89c1\u7684\u6545\u4e8b\u662f\u201c\u5f6d\u57ce\u76f8\u4f1a\u201d\u3002450\u5e74\u5357\u671d\u5218\u5b8b\u4e0e\u5317\u9b4f\u53d1\u751f\u6218\u4e89\uff0c\u5218\u5b8b\u53d1\u8d77\u5317\u4f10\uff0c\u5148\u80dc\u540e\u8d25\uff0c\u6218\u7565\u636e\u70b9\u5f6d\u57ce\u88ab\u5305\u56f4\u3002\u6c5f\u590f\u738b\u5218\u4e49\u606d\u7387\u9886\u519b\u961f\u6b7b\u5b88\u5f6d\u57ce\uff08\u4eca\u5f90\u5dde\uff09\uff0c\u5317\u9b4f\u592a\u6b66\u5e1d\u60f3\u4e00\u4e3e\u6253\u8fc7\u957f\u6c5f\uff0c\u6d3e\u51fa\u674e\u5b5d\u4f2f\u4e3a\u4f7f\u8282\u8fdb\u5f6d\u57ce\u529d\u964d\u3002\u5218\u4e49\u606d\u6d3e\u4e86\u5f20\u7545\u4e3a\u4ee3\u8868\u4e0e\u674e\u5b5d\u4f2f\u8c08\u5224\u3002\u4e24\u4eba\u90fd\u662f\u5f53\u65f6\u7684\u201c\u540d\u58eb\u201d\uff0c\u4e92\u76f8\u4ee3\u8868\u5404\u81ea\u7684\u541b\u4e3b\u8d60\u9001\u793c\u54c1\uff0c\u5c3d\u7ba1\u5904\u5728\u6781\u5176\u6b8b\u9177\u7684\u6218\u4e89\u73af\u5883\uff0c\u4f46\u4ed6\u4eec\u5728\u8c08\u5224\u4e2d\u5374\u4ecd\u7136\u662f\u6587\u8d28\u5f6c\u5f6c\u3001\u793c\u8c8c\u5468\u5168\u3002\u8fd9\u6b21\u8c08\u5224\u672c\u8eab\u5e76\u6ca1\u6709\u4ec0\u4e48\u5b9e\u8d28\u6027\u7684\u7ed3\u679c\uff0c\u53ef\u53cc\u65b9\u7684\u793c\u8282\u53ca\u8a00\u8f9e\uff0c\u4e00\u76f4\u88ab\u540e\u4e16\u8a89\u4e3a\u6218\u573a\u4f73\u8bdd\u3002";
        // Each newline-separated piece starts on a fresh line in the output, and createImage wraps
        // each piece further to fit the width.
        String[] arr = content.split("\n");
        int image_height=700;
        int line_height=30;
        // 每张图片的行数
        int every_line=(image_height%line_height==0)?image_height/line_height:image_height/line_height;
        Font font = new Font("宋体",Font.PLAIN, 22);
        // A non-blank folder is passed here, so createImage writes 0.jpg, 1.jpg and so on straight
        // into it, without the default folder or the random prefix.
        createImage(arr ,font,350,image_height,every_line,line_height,"e:");

    }

    /**
     * Function: 把文字转化为JPG图片
     * @param strings 字符数组
     * @param font 字体
     * @param width 图片宽
     * @param image_height 图片高
     * @param every_line 每张图片的行数
     * @param line_height 每行间隔
     * @param filePath 存储图片路径
     */
    public  static List<String> createImage(String[] strings,Font font,int width,int image_height,int every_line,int line_height,String filePath) throws Exception {
        List<String> fileNames=new ArrayList<>();
        // Every character is treated as being as wide as one CJK glyph in this font. Characters
        // narrower than that leave unused space at the right of a line, and wider ones could run
        // past the edge.
        FontMetrics fm = FontDesignMetrics.getMetrics(font);
        int stringWidth = fm.charWidth('字');
        // This rounds down, so a leftover part-width is not used, but at least one character is
        // kept. For example, a glyph width of 22 on a width of 350 gives 15 characters per line.
        int line_string_num=Math.max(1, width/stringWidth);   //每行的汉字个数
        List<String> listStr=new ArrayList<>();
        List<String>newList=new ArrayList<>();
        //把字符数组变为一个list便于操作
        for (int h = 0; h < strings.length; h++) {
            listStr.add(strings[h]);
        }
        //遍历list长度，超出图片的宽度部分设为下一行的字符
        for (int j=0;j<listStr.size();j++) {
            if (listStr.get(j).length()>line_string_num){
                newList.add(listStr.get(j).substring(0, line_string_num));
                // The remainder has to be inserted before listStr.set shortens the element,
                // because both substring calls read the full string at j.
                listStr.add(j+1, listStr.get(j).substring(line_string_num));
                listStr.set(j, listStr.get(j).substring(0, line_string_num));
            }else {
                newList.add(listStr.get(j));
            }
        }
        //计算图片数量
        int newListSize = newList.size();
        int linesPerImage=every_line;
        // This rounds up: 50 wrapped lines at 23 per image give 3 images, and the last one holds 4
        // lines. An empty input array gives 0 images and an empty result, while an every_line of 0
        // makes this throw ArithmeticException.
        int imgNum=(newListSize%linesPerImage==0)?newListSize/linesPerImage:newListSize/linesPerImage+1;

        String namePrefix="";
        // This branch runs only when the caller gives no folder. The folder root comes from
        // upload.path when it is set, and otherwise from a fixed path under the catalina.home
        // system property.
        if(StringUtils.isBlank(filePath)) {
            namePrefix=UUID.randomUUID().toString()+"_";
            String floderPath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "static" + File.separator + "images", "fileCenter");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath=null;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + File.separator + floderPath);
            } else {
                parentPath = new File(System.getProperty("catalina.home")+ File.separator +"egov-home"+ File.separator +"bdc"+ File.separator +"data"+ File.separator + floderPath);
            }
            // Missing folders are created before any image is written, because the write further
            // down would fail without them.
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            filePath=parentPath.getPath();
        }
        for (int m=0;m<imgNum;m++) {
            // For a given filePath, names restart at 0.jpg on each call, so earlier files with the
            // same name there are overwritten. The default folder uses a unique prefix per call.
            String fileName=namePrefix+m+".jpg";
            // The recorded path is the same one written below, so the returned list follows page
            // order and entry m holds wrapped lines from m*every_line onward.
            fileNames.add(filePath + File.separator +fileName);
            File outFile = new File(filePath + File.separator +fileName);
            // TYPE_INT_BGR has no alpha channel, which suits JPEG output. Every image is the full
            // width by image_height, even when its page holds fewer lines.
            BufferedImage image = new BufferedImage(width, image_height, BufferedImage.TYPE_INT_BGR);
            Graphics g = image.getGraphics();
            g.setClip(0, 0, width, image_height);
            g.setColor(Color.white);
            g.fillRect(0, 0, width, image_height);      // 先用白色填充整张图片,也就是背景
            g.setColor(Color.black);
            g.setFont(font);               // 设置字体
            // Line i of page m is wrapped line i + m*every_line, drawn from the left edge with its
            // baseline at line_height*(i+1). With a line_height of 30, the first baseline is at
            // y=30. The index check skips the empty tail of the last page.
            for (int i=0;i<every_line;i++){
                int index=i+(m*every_line);
                if(newList.size()-1>=index){
                g.drawString(newList.get(index), 0, line_height*(i+1));
                }
            }
            // The Graphics is released before writing, and the drawn pixels stay in the
            // BufferedImage.
            g.dispose();
            // If a write fails, the exception propagates: pages already written stay on disk and
            // no list is returned.
            ImageIO.write(image, "jpg", outFile);   //输出jpg图片并写入文件
        }
        return  fileNames;
    }
}
