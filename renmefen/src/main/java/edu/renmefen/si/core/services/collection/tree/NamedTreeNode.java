/*
 * Combines Swing's TreeNode with NamedID so tree nodes carry names.
 */
package edu.renmefen.si.core.services.collection.tree;

import edu.renmefen.si.core.definition.NamedID;

import javax.swing.tree.TreeNode;

public interface NamedTreeNode extends TreeNode, NamedID {

}
