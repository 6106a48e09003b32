<%@ page contentType="text/html; charset=UTF-8" import="net.brinetra.keel.util.ActionUtils, net.brinetra.keel.page.PageStyle, net.brinetra.keel.page.FormTamper, net.brinetra.keel.example.ViewAction" %>
<% ViewAction view = (ViewAction) ActionUtils.getLastAction(); PageStyle style = new PageStyle();
   FormTamper tamper = new FormTamper(); tamper.setFormName("userForm"); tamper.setValueObject(view.hasErrors() ? request.getParameterMap() : view); %>
<html>
<head><title>User</title></head>
<body>
<%= ActionUtils.successMessage("Saved", style) %>
<div id="errors"><%= ActionUtils.actionErrors(style) %></div>
<div id="messages"><%= ActionUtils.actionMessages(style) %></div>
<form name="userForm" method="post" action="save.do">
  <div id="first"><%= ActionUtils.firstActionError(view, style) %></div>
  Name <input name="name"/>
  Age <input name="age"/>
  VIP <input type="checkbox" name="vip" value="true"/>
  <input type="submit" value="Save"/>
</form>
<script type="text/javascript">
<%= tamper.getScript() %></script>
</body>
</html>
