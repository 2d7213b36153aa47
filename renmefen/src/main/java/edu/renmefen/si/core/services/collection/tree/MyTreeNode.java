/*
 * Tree node for Swing's TreeNode interface whose parent and children share the node's own subtype
 * T, so getParent and getChildAt return T without casts. Children live in a Vector that
 * getChildren hands out directly. add only appends, and removal only drops the child, so the
 * caller keeps the child's parent field in step through the constructor or setParent.
 */
package edu.renmefen.si.core.services.collection.tree;

import edu.renmefen.si.core.definition.NamedID;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class MyTreeNode<T extends MyTreeNode<T>> implements TreeNode, NamedID {
	private String name;
	protected T parent;
	protected Vector<T> children = new Vector<T>();

	public MyTreeNode(String name, T parent) {
		this.name = name;
		this.parent = parent;
	}

	protected void setName(String name) { this.name=name; }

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
	 * Returns the first child with an equal name, or null; a child whose name is null throws
	 * NullPointerException.
	 */
	public T findChildNode(String name) {
		for (T node : children)
			if (node.name().equals(name))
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
