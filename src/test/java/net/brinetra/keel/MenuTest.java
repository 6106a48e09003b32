/*
 * Checks the menu in two ways. The first test reads the rendered /menu/show.do page, where
 * categories, modules with their links and operations nest as ul lists. The second reads the
 * Config that MenuLoaderPlugIn hands out statically, in which a module or operation is found by
 * package name and action name. The second test calls ExampleServer.start itself and reads the
 * console text, while the first only calls ExampleServer.get.
 */
package net.brinetra.keel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.brinetra.keel.menu.Config;
import net.brinetra.keel.menu.Module;
import net.brinetra.keel.menu.Operation;
import net.brinetra.keel.plugin.MenuLoaderPlugIn;

import org.junit.Test;

/**
 * MenuLoaderPlugIn loads menuConfig.xml at start, and a page lists the menu.
 */
public class MenuTest
{
    @Test
    public void pageListsMenuCategoriesModulesAndOperations() throws Exception
    {
        ExampleServer.Response response = ExampleServer.get("/menu/show.do");
        assertEquals(200, response.status);
        // The body is passed as the failure message, so a missing fragment prints the whole page.
        // Modules with an action show an anchor relative to the page, while operations appear as
        // plain list text under their module.
        assertTrue(response.body, response.body.contains("<h2 id=\"main\">Main</h2>\n<ul><li>Users<ul><li>"
                + "<a href=\"../user/list.do\">User list</a><ul><li>Add user</li><li>Remove user</li></ul></li></ul></li>"
                + "<li>Examples<ul><li>Remote calls<ul><li><a href=\"../rpc/greet.do\">Greeting as JSON</a></li></ul></li>"
                + "<li>More<ul><li><a href=\"../spring/greet.do\">Greeting</a></li>"
                + "<li><a href=\"../menu/show.do\">This menu</a></li></ul></li></ul></li></ul>"));
    }

    @Test
    public void loadsAtStartAndFindsModulesAndOperationsByPackageAndAction() throws Exception
    {
        ExampleServer.start();
        // The line names the config path and then the menu's name in brackets. PlugInTest counts
        // lines with this same prefix to see a reload.
        assertTrue(ExampleServer.console().contains("Menu [/WEB-INF/menuConfig.xml] [main] loaded"));

        Config config = MenuLoaderPlugIn.getConfig();
        // One module answers to several actions. list and search give the very same Module
        // instance, and save gives the Add user operation as well as the User list module.
        Module list = config.getModule("user", "list");
        assertEquals("User list", list.getName());
        assertArrayEquals(new String[] { "page=1" }, list.getParameters());
        assertSame(list, config.getModule("user", "search"));
        Operation add = config.getOperation("user", "add");
        assertEquals("Add user", add.getName());
        assertSame(add, config.getOperation("user", "save"));
        assertSame(list, config.getModule("user", "save"));

        // a module of a category nested in the abstract one, and a module naming its own package
        assertTrue(config.getModule("rpc", "greet").getCategory().getParent().isAbstract());
        assertEquals("Greeting", config.getModule("spring", "greet").getName());
        // An unknown package gives null rather than an exception. The greeting module sits in the
        // More category but names its own package spring, so a lookup under more finds nothing.
        assertNull(config.getModule("more", "greet"));
    }
}
