<p>${xm}</p>
<@js path="app.js" charset="utf-8"/>
<@img path="/logo.png" version=3/>
