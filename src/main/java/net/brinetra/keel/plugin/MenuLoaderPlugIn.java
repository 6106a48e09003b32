/*
 * Reads /WEB-INF/menuConfig.xml when the plug-in starts and builds a tree of Menu, Category,
 * Module and Operation objects held in a static Config. parseConfig creates one Menu per top-level
 * menu element, and parseNode walks the XML recursively, choosing what to build from the type of
 * the parent it receives. Modules and operations are also registered by action name in both their
 * Menu and the Config. getConfig returns the latest result, which is null if parsing failed.
 */
package net.brinetra.keel.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brinetra.keel.action.ActionServlet;
import net.brinetra.keel.action.PlugIn;
import net.brinetra.keel.config.action.ActionConfig;
import net.brinetra.keel.menu.Category;
import net.brinetra.keel.menu.Config;
import net.brinetra.keel.menu.Menu;
import net.brinetra.keel.menu.Module;
import net.brinetra.keel.menu.Operation;
import net.brinetra.keel.util.ArrayUtils;
import net.brinetra.keel.util.FileUtils;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 菜单配置项加载
 * 	载入菜单配置文件,此文件为/WEB-INF/menuConfig.xml
 */
public class MenuLoaderPlugIn implements PlugIn {

	private static final String MENU_CONFIG = "/WEB-INF/menuConfig.xml";
	private static Logger logger = Logger.getLogger(MenuLoaderPlugIn.class);

	//用于表示menu元素
	private static final int MENU_LEVEL = 1;

	//用于表示category元素
	private static final int CATEGORY_LEVEL = 2;

	//用于表示module元素
	private static final int MODULE_LEVEL = 3;
	
	/**
	 * Replaced on every init, so getConfig returns the last parse. It is null before init and
	 * after a failed parse.
	 */
	private static Config config;

	/**
	 * 返回解析后的配置
	 * @return	Config
	 */
	public static Config getConfig(){
		return config;
	}

	/**
	 * 初始化菜单配置文件
	 */
	public void init(ActionServlet actionServlet, ActionConfig actionConfig) {
		// The stream comes from the web application resources, and parseConfig closes it.
		InputStream in = actionServlet.getServletContext().getResourceAsStream(MENU_CONFIG);
		config = parseConfig(in);
		if(config!=null){
			System.out.println("Menu ["+MENU_CONFIG+"] "+ArrayUtils.toString(config.getMenuIds())+" loaded");
		}
	}

	private Config parseConfig(InputStream in){
		SAXReader reader = new SAXReader(false);
		Document doc=null;
		try {
			doc=reader.read(in);
		} catch (DocumentException e) {
			e.printStackTrace();
			// On a malformed file the stack trace is printed and null is returned, while the
			// finally block still closes the stream.
			return null;
		}finally{
			FileUtils.close(in);
		}
		Element root= doc.getRootElement();
		List<Element> menuNodeList=root.elements("menu");
		Config config=new Config();
		for(Element menuNode:menuNodeList){
			Menu menu=new Menu();
			config.addMenu(menu);
			// Passing the Config as the parent makes parseNode treat this element as a menu.
			parseNode(config,menu,config,menuNode);
		}
		return config;
	}
	
	private void parseNode(Config config,Menu menu,Object parentObject,Element element){
		// The parent's type sets the level: a Config parent means a menu, a Menu parent means a
		// category, an abstract Category parent means another category, and any other Category
		// parent means a module.
		int nodeLevel=0;
		if(parentObject instanceof Config){
			nodeLevel=MENU_LEVEL;
		}else if(parentObject instanceof Menu){
			nodeLevel=CATEGORY_LEVEL;
		}else if(parentObject instanceof Category){
			Category parentCategory=(Category)parentObject;
			if(parentCategory.isAbstract()){
				nodeLevel=CATEGORY_LEVEL;
			}else{
				nodeLevel=MODULE_LEVEL;
			}
		}
		
		List<Element> elements=null;
		switch(nodeLevel){
		case MENU_LEVEL:
			//<menu></menu>
			menu.setId(element.attributeValue("id"));
			menu.setName(element.attributeValue("name"));
			menu.setAlias(element.attributeValue("alias"));
			logger.debug("Menu["+menu.getId()+"]["+menu.getName()+"]");
			elements=element.elements();
			for(Element e:elements){
				parseNode(config,menu,menu,e);
			}
			break;
		case CATEGORY_LEVEL:
			Category category=new Category();
			// The tag name becomes the package name. A tag named abstract marks a grouping
			// category whose children are categories rather than modules, as in
			// <abstract><sys><user.list/></sys></abstract>.
			category.setPackageName(element.getName());
			if("abstract".equals(category.getPackageName())){
				category.setAbstract(true);
			}
			category.setName(element.attributeValue("name"));
			category.setAlias(element.attributeValue("alias"));
			category.setAuth(element.attributeValue("auth"));
			category.setGroup(element.attributeValue("group"));
			category.setAttributes(getAttributes(element));
			category.setMenu(menu);
			// Every category, nested or not, is added directly to the menu. Nesting is recorded
			// separately through addChild and setParent.
			menu.addCategory(category);
			logger.debug("Category["+category.getPackageName()+"]["+category.getName()+"]");
			if(parentObject instanceof Category){
				Category parentCategory=(Category)parentObject;
				parentCategory.addChild(category);
				category.setParent(parentCategory);
			}
			elements=element.elements();
			for(Element e:elements){
				parseNode(config,menu,category,e);
			}
			break;
		case MODULE_LEVEL:
			Category categoryOfModule=(Category)parentObject;
			Module module=new Module();
			String elementName=element.getName();
			// Only the first dot splits the tag. For example, user.list gives package user and
			// action list, a.b.c gives package a and action b.c, and list alone sets just the
			// action name.
			int pointIndex=elementName.indexOf(".");
			if(pointIndex==-1){
				module.setActionName(elementName);
			}else{
				module.setPackageName(elementName.substring(0,pointIndex));
				module.setActionName(elementName.substring(pointIndex+1));
			}
			module.setName(element.attributeValue("name"));
			module.setAlias(element.attributeValue("alias"));
			module.setAuth(element.attributeValue("auth"));
			// A module without its own auth inherits the category's auth. Operations below do the
			// same from the module, so a value can pass down two levels.
			if(module.getAuth()==null){
				module.setAuth(categoryOfModule.getAuth());
			}
			// alone is true only for the exact text true, while href and visible stay true unless
			// the attribute is exactly false. Missing attributes therefore give alone false and
			// href and visible true.
			module.setAlone("true".equals(element.attributeValue("alone")));
			module.setHref(!"false".equals(element.attributeValue("href")));

			module.setVisible(!"false".equals(element.attributeValue("visible")));
			module.setPre(element.attributeValue("pre"));
			module.setGroup(element.attributeValue("group"));
			module.setAttributes(getAttributes(element));
			module.setCategory(categoryOfModule);
			categoryOfModule.addModule(module);
			menu.putModule(module.getActionName(), module);
			config.putModule(module.getActionName(), module);
			logger.debug("Module["+elementName+"]["+module.getName()+"]");
			
			ArrayList<String> moduleParameters=new ArrayList<String>();
			ArrayList<String> moduleActionParters=new ArrayList<String>();
			
			List<Element> operationNodeList=element.elements();
			for(Element operationNode:operationNodeList){
				// Child elements fall into three kinds. The text of param or parameter becomes a
				// module parameter, action text names an extra action mapped to this module, and
				// any other tag is an operation named by that tag.
				if("param".equals(operationNode.getName())||"parameter".equals(operationNode.getName())){
					moduleParameters.add(operationNode.getText());
				}else if("action".equals(operationNode.getName())){
					String actionName=operationNode.getText();
					moduleActionParters.add(actionName);
					menu.putModule(actionName, module);
					config.putModule(actionName, module);
				}else{
					Operation operation=new Operation();
					operation.setActionName(operationNode.getName());
					operation.setName(operationNode.attributeValue("name"));
					operation.setAlias(operationNode.attributeValue("alias"));
					operation.setAuth(operationNode.attributeValue("auth"));
					if(operation.getAuth()==null){
						operation.setAuth(module.getAuth());
					}
					operation.setAttributes(getAttributes(operationNode));
					operation.setModule(module);
					module.addOperation(operation);
					menu.putModule(operation.getActionName(), module);
					menu.putOperation(operation.getActionName(), operation);
					config.putModule(operation.getActionName(), module);
					config.putOperation(operation.getActionName(), operation);
					
					ArrayList<String> operationActionParters=new ArrayList<String>();
					
					// Only the action children of an operation are read. Each maps an extra action
					// name to both this module and this operation.
					List<Element> children=operationNode.elements();
					for(Element child:children){
						if("action".equals(child.getName())){
							String actionName=child.getText();
							operationActionParters.add(actionName);
							menu.putModule(actionName, module);
							menu.putOperation(actionName, operation);
							config.putModule(actionName, module);
							config.putOperation(actionName, operation);
						}
					}
					
					operation.setActionParters(operationActionParters.toArray(new String[0]));
				}
			}
			
			module.setParameters(moduleParameters.toArray(new String[0]));
			module.setActionParters(moduleActionParters.toArray(new String[0]));
			
			break;
		}

	}
	
	/**
	 * 销毁菜单配置文件
	 */
	public void destroy() {
	}
	
	/**
	 * Copies every attribute into a new map, including those already stored in dedicated fields.
	 * An element without attributes yields an empty map.
	 */
	private Map<String,String> getAttributes(Element element){
		List attributeList=element.attributes();
		HashMap<String,String> attributes=new HashMap<String,String>();
		for(Object obj:attributeList){
			Attribute attribute=(Attribute)obj;
			attributes.put(attribute.getName(), attribute.getValue());
		}
		return attributes;
	}
}
