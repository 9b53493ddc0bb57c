<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>外网申请关联</title></head>
<body>
<h3>外网申请关联</h3>
<p>项目 ${xmid!} 受理编号 ${(wwslbh)!} 不动产单元号 ${(bdcdyh)!} 不动产权证号 ${(bdcqzh)!} 房产证号 ${(fczh)!} 土地证号 ${(tdzh)!}</p>
<form action="wwsqgl/getDjsjBdcdyByPage" method="get">坐落 <input name="zl"> 不动产单元号 <input name="bdcdyh"> 权利人 <input name="qlr"> <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询单元</button></form>
<form action="wwsqgl/getGdFczByPage" method="get">房产证号 <input name="fczh"> 坐落 <input name="zl"> 权利人 <input name="qlr"> <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询房产证</button></form>
<form action="wwsqgl/getGdTdzByPage" method="get">土地证号 <input name="tdzh"> 坐落 <input name="zl"> 权利人 <input name="qlr"> <input type="hidden" name="page" value="0"> <input type="hidden" name="size" value="10"> <button type="submit">查询土地证</button></form>
<form action="wwsqgl/qrgl" method="post"><input type="hidden" name="xmid" value="${xmid!}"> 不动产单元号 <input name="bdcdyh"> 不动产权证号 <input name="bdcqzh"> 房产证号 <input name="fczh"> 土地证号 <input name="tdzh"> <button type="submit">确认关联</button></form>
</body>
</html>
