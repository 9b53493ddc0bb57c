<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>数据交换</title></head>
<body>
<h3>数据交换</h3>
<ul>
    <li><a href="/etl/fw">TE-ETL 房屋项目</a></li>
    <li><a href="/etl/zjjzw">TE-ETL 在建建筑物</a></li>
    <li><a href="/etl/gx/fw">共享交易业务</a></li>
    <li><a href="/etl/gx/lq">共享林权业务</a></li>
</ul>
<form action="/etl/pushData" method="get">项目ID <input name="proid"> <button type="submit">推送数据</button></form>
</body>
</html>
