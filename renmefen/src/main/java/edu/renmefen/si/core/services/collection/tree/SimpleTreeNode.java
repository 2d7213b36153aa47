/*
 * Named tree node for Swing's TreeNode interface whose children may be any TreeNode type T. Parent
 * and children are not cross-linked: add only appends to the Vector that getChildren exposes, and
 * setParent and the remove methods each change one side only.
 */
package edu.renmefen.si.core.services.collection.tree;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class SimpleTreeNode<T extends TreeNode> implements NamedTreeNode {
	String name;
	protected T parent;
	protected Vector<T> children = new Vector<T>();

	public SimpleTreeNode(String name, T parent) {
		this.name = name;
		this.parent = parent;
	}

	public Vector<T> getChildren() {
		return children;
	}

	@Override
	public Enumeration<T> children() {
		return children.elements();
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public T getChildAt(int childIndex) {
		return children.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return children.size();
	}

	/**
	 * Matches by identity, not equals, and returns -1 when node is not a direct child.
	 */
	@Override
	public int getIndex(TreeNode node) {
		for (int i = 0; i < getChildCount(); i++)
			if (node == getChildAt(i))
				return i;
		return -1;
	}

	@Override
	public T getParent() {
		return parent;
	}

	protected void setParent(T parent) {
		this.parent = parent;
	}

	protected void add(T node) {
		children.add(node);
	}

	@Override
	public boolean isLeaf() {
		return children.size() == 0;
	}

	@Override public String name() { return name; }

	/**
	 * Children that are not a NamedTreeNode are skipped, so only named children can match; the
	 * first match wins, otherwise null.
	 */
	public T findChildNode(String name) {
		for (T node : children)
			if (node instanceof NamedTreeNode namedNode && namedNode.name().equals(name))
				return node;
		return null;
	}

	public void remove(T node) {
		children.remove(node);
	}

	public void remove(int index) {
		children.remove(index);
	}

	public void removeAllElements() {
		children.removeAllElements();
	}
}
