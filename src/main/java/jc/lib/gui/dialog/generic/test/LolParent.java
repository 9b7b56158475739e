package jc.lib.gui.dialog.generic.test;

/**
 * The demo's superclass, showing that the editor also lists inherited fields; it has none.
 */
public class LolParent {}
