<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator, net.brinetra.keel.menu.Category, net.brinetra.keel.menu.Menu, net.brinetra.keel.menu.Module, net.brinetra.keel.menu.Operation, net.brinetra.keel.plugin.MenuLoaderPlugIn" %>
<%!
    /**
     * Lists a category: its nested categories, then its modules, each linked to its action and
     * followed by its operations.
     */
    private String category(Category category)
    {
        StringBuffer html = new StringBuffer("<li>").append(category.getName()).append("<ul>");
        for (Iterator i = category.getChildren().iterator(); i.hasNext();)
        {
            html.append(category((Category) i.next()));
        }
        for (Iterator i = category.getModuleList().iterator(); i.hasNext();)
        {
            Module module = (Module) i.next();
            html.append("<li><a href=\"../").append(module.getPackageName()).append('/')
                    .append(module.getActionName()).append(".do\">").append(module.getName()).append("</a>");
            if (!module.getOperationList().isEmpty())
            {
                html.append("<ul>");
                for (Iterator j = module.getOperationList().iterator(); j.hasNext();)
                {
                    html.append("<li>").append(((Operation) j.next()).getName()).append("</li>");
                }
                html.append("</ul>");
            }
            html.append("</li>");
        }
        return html.append("</ul></li>").toString();
    }
%>
<html>
<head><title>Menu</title></head>
<body>
<% for (Iterator i = MenuLoaderPlugIn.getConfig().getMenuList().iterator(); i.hasNext();) { Menu menu = (Menu) i.next(); %>
<h2 id="<%= menu.getId() %>"><%= menu.getName() %></h2>
<ul><% for (Iterator j = menu.getTopCategoryList().iterator(); j.hasNext();) { %><%= category((Category) j.next()) %><% } %></ul>
<% } %>
</body>
</html>
