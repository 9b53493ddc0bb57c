<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8">
    <title>购房补贴受理</title>
</head>
<body>
<h3>购房补贴受理</h3>
<form id="slForm">
    <fieldset><legend>补贴</legend>
        <input type="hidden" name="tbGfhtbtb.btid">
        补贴编号 <input name="tbGfhtbtb.btbh">
        合同号 <input name="tbGfhtbtb.hth">
        收储规范 <input name="tbGfhtbtb.scgf">
        补贴类型 <input name="tbGfhtbtb.btlx">
        补贴金额 <input name="tbGfhtbtb.btje">
        家庭补贴限额 <input name="tbGfhtbtb.jtbtx">
        户名 <input name="tbGfhtbtb.hm">
        开户银行 <input name="tbGfhtbtb.yh">
        补贴账号 <input name="tbGfhtbtb.zh">
        备注 <input name="tbGfhtbtb.bz">
    </fieldset>
    <fieldset><legend>权利人</legend>
        <input type="hidden" name="tbFwqlr.qlrid">
        权利人名称 <input name="tbFwqlr.qlrmc">
        证件号 <input name="tbFwqlr.qlrzjh">
    </fieldset>
    <fieldset><legend>房屋</legend>
        <input type="hidden" name="tbFwxx.fwxxid">
        项目名称 <input name="tbFwxx.xmmc">
        房屋坐落 <input name="tbFwxx.fwzl">
        建筑面积 <input name="tbFwxx.jzmj">
        房屋用途 <input name="tbFwxx.fwyt">
        不动产单元号 <input name="tbFwxx.bdcdyh">
    </fieldset>
    <button type="submit">保存</button>
</form>
<p id="result"></p>
<script>
    document.getElementById("slForm").onsubmit = function (e) {
        e.preventDefault();
        var vo = {tbGfhtbtb: {}, tbFwqlr: {}, tbFwxx: {}};
        var inputs = this.querySelectorAll("input");
        for (var i = 0; i < inputs.length; i++) {
            var name = inputs[i].name.split(".");
            vo[name[0]][name[1]] = inputs[i].value;
        }
        var btbh = vo.tbGfhtbtb.btbh;
        vo.tbFwqlr.btbh = btbh;
        vo.tbFwxx.btbh = btbh;
        fetch("../existHome/addOrUpdate", {method: "POST", headers: {"Content-Type": "application/json"}, body: JSON.stringify(vo)})
            .then(function (r) { document.getElementById("result").textContent = r.ok ? "已保存" : "保存失败"; });
    };
</script>
</body>
</html>
