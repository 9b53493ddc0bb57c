<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>批量修改抵押权信息</title></head>
<body>
<h3>批量修改抵押权信息</h3>
<form method="post" action="updateMulBdcDyaq">
    <input type="hidden" name="wiid" value="${wiid!}"> <input type="hidden" name="proids" value="${proids!}">
    抵押方式 <input name="dyfs">
    被担保主债权数额 <input name="bdbzzqse">
    最高债权确定数额 <input name="zgzqqdse">
    债务履行开始期限 <input name="zwlxksqx">
    债务履行结束期限 <input name="zwlxjsqx">
    抵押顺位 <input name="dysw">
    <button type="submit">保存</button>
</form>
</body>
</html>
