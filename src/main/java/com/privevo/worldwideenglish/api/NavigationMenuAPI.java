package com.privevo.worldwideenglish.api;

import android.content.Context;
import android.os.Environment;

import com.privevo.worldwideenglish.data.NavigationMenuData;
import com.privevo.worldwideenglish.viewinfo.ViewInfoNavigationMenu;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the rows of the three menus. The course's levels and their modules come from the asset
 * navigation_menu.xml; a module's lessons come from its downloaded module.xml.
 */
public class NavigationMenuAPI {
	private static final String COURSE_ASSET = "navigation_menu.xml";

	/**
	 * data is {id, level, item, extra}. With an id: the lessons of that module (menu 3), read from
	 * <storage>/ames/<id>/module.xml, which needs no context. Else with a level: the modules of that
	 * level (menu 2). Else: the levels (menu 1), numbered from 0 in their order.
	 */
	public static NavigationMenuData getNavigationMenuData(Context context, String... data) throws Exception {
		String id = data[0];
		String level = data[1];
		String extra = data[3];
		NavigationMenuData menuData = new NavigationMenuData();
		if (!isEmpty(id)) {
			Element module = parse(new FileInputStream(Environment.getExternalStorageDirectory() + "/ames/" + id + "/module.xml"));
			if (module.hasAttribute("dataAmount")) {
				menuData.setDataAmountTitle(module.getAttribute("dataAmount"));
			}
			NodeList lessons = module.getElementsByTagName("lesson");
			for (int i = 0; i < lessons.getLength(); i++) {
				Element lesson = (Element) lessons.item(i);
				menuData.getRaws().add(new ViewInfoNavigationMenu(id, level, lesson.getAttribute("name"), lesson.getAttribute("target"), extra));
			}
		} else {
			NodeList levels = parse(context.getAssets().open(COURSE_ASSET)).getElementsByTagName("level");
			if (isEmpty(level)) {
				for (int i = 0; i < levels.getLength(); i++) {
					String name = ((Element) levels.item(i)).getAttribute("name");
					menuData.getRaws().add(new ViewInfoNavigationMenu("", String.valueOf(i), name, "", extra));
				}
			} else {
				NodeList modules = ((Element) levels.item(Integer.parseInt(level))).getElementsByTagName("module");
				for (int i = 0; i < modules.getLength(); i++) {
					Element module = (Element) modules.item(i);
					menuData.getRaws().add(new ViewInfoNavigationMenu(module.getAttribute("id"), level, module.getAttribute("name"), "", extra));
				}
			}
		}
		return menuData;
	}

	private static Element parse(InputStream in) throws Exception {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} finally {
			in.close();
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
