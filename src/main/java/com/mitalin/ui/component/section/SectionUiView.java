package com.mitalin.ui.component.section;

/**
 * The view of a section; its tag names the section it shows.
 */
public interface SectionUiView {

  Object getSectionTag();
}
