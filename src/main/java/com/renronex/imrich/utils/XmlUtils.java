/*
 * Dom2Map parses the whole text into a DOM first and then hands each top-level element to
 * element2Map, which recurses down the tree. Text that fails to parse is printed and gives an
 * empty map. Text content between tags is never kept, only attributes and elements.
 */
package com.renronex.imrich.utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the map's configuration XML into maps: each child of the root element is a map under its
 * tag; within it, attributes are strings and child elements are lists of such maps by tag.
 */
public class XmlUtils {
	public static Map<String, Object> Dom2Map(String xml) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// Whitespace and other non-element nodes are skipped, and a repeated top-level tag
				// keeps only its last element because put overwrites.
				if (node instanceof Element) {
					map.put(node.getNodeName(), element2Map((Element) node));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> element2Map(Element e) {
		Map<String, Object> map = new HashMap<String, Object>();
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			map.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		NodeList children = e.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node instanceof Element) {
				Object existing = map.get(node.getNodeName());
				// A child tag named like an attribute replaces the attribute's string with a list,
				// since only a List value is appended to: <a x="1"><x/></a> gives {x=[{}]}.
				List<Object> list = existing instanceof List ? (List<Object>) existing : null;
				if (list == null) {
					list = new ArrayList<Object>();
					map.put(node.getNodeName(), list);
				}
				list.add(element2Map((Element) node));
			}
		}
		return map;
	}
}
