<%@ page contentType="text/html; charset=UTF-8" import="net.brinetra.keel.util.ActionUtils, net.brinetra.keel.page.PageStyle, net.brinetra.keel.example.UserAction" %>
<% UserAction user = (UserAction) ActionUtils.getLastAction(); PageStyle style = new PageStyle();
   String name = user.getOriginalData() == null ? "" : user.getParameter("name"); %>
<html>
<head><title>Edit user</title></head>
<body>
<div id="errors"><%= ActionUtils.allErrors(user, style) %></div>
<form name="userForm" method="post" action="save.do">
  Name <input name="name" value="<%= name == null ? "" : name %>"/><%= ActionUtils.fieldErrors(user, "name", style) %>
  Age <input name="age"/><%= ActionUtils.fieldErrors(user, "age", style) %>
  VIP <input type="checkbox" name="vip" value="true"/>
  <input type="submit" value="Save"/>
</form>
</body>
</html>
